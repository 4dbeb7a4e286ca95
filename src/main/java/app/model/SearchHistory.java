/*
 * Stores one history entry as title, URL, time and date strings, compared by value on those four;
 * index is settable and kept out of equals, hashCode and toString, so entries with equal content
 * match wherever they sit.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class SearchHistory {
    /**
     * Not part of identity, so reassigning it never changes the hash of an entry held in a HashSet
     * or used as a map key.
     */
    public int index;

    public final String title;

    public final String url;

    public final String time;

    public final String date;

    /**
     * Every argument is null-checked before assignment, so a half-built object is never left
     * behind.
     */
    public SearchHistory(String title, String url, String time, String date) {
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
        // The same reference returns true at once; otherwise only another SearchHistory with all
        // four strings equal matches.
        if (this != other) {
            if (other instanceof SearchHistory) {
                SearchHistory searchHistory = (SearchHistory) other;
                if (Intrinsics.areEqual(title, searchHistory.title) && Intrinsics.areEqual(url, searchHistory.url) && Intrinsics.areEqual(time, searchHistory.time) && Intrinsics.areEqual(date, searchHistory.date)) {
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
        // Example: if only date is non-empty with hash 5, the three earlier steps stay 0 and the
        // result is 5.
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
        return "SearchHistory(title=" + title + ", url=" + url + ", time=" + time + ", date=" + date + ")";
    }
}
