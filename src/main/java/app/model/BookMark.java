/*
 * Holds one bookmarked page as title, URL, time and date strings, with value equality over those
 * four; the settable index is left out of equals, hashCode and toString, so two bookmarks with
 * equal text compare equal whatever their index.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class BookMark {
    /**
     * Settable after construction and not part of identity, so changing it leaves the hash of a
     * stored bookmark unchanged.
     */
    public int index;

    public final String title;

    public final String url;

    public final String time;

    public final String date;

    /**
     * Each argument goes through Intrinsics first, so a null fails here before any field is set.
     */
    public BookMark(String title, String url, String time, String date) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(time, "time");
        Intrinsics.checkNotNullParameter(date, "date");
        this.title = title;
        this.url = url;
        this.time = time;
        this.date = date;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof BookMark) {
                BookMark bookMark = (BookMark) other;
                if (Intrinsics.areEqual(title, bookMark.title) && Intrinsics.areEqual(url, bookMark.url) && Intrinsics.areEqual(time, bookMark.time) && Intrinsics.areEqual(date, bookMark.date)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String field = title;
        // Folds the four hashes with multiplier 31, e.g. hashes 1, 2, 3, 4 give
        // ((1*31+2)*31+3)*31+4 = 31810.
        int hash = (field != null ? field.hashCode() : 0) * 31;
        field = url;
        hash = (hash + (field != null ? field.hashCode() : 0)) * 31;
        field = time;
        hash = (hash + (field != null ? field.hashCode() : 0)) * 31;
        field = date;
        return hash + (field != null ? field.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "BookMark(title=" + title + ", url=" + url + ", time=" + time + ", date=" + date + ")";
    }
}
