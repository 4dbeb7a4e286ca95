package app.data.dao;

import app.model.BookMark;
import app.model.SearchHistory;

import i.g_2;
import i.i.d_2;

import java.util.List;

public interface AppDao {

    /**
     * Each call takes a continuation and returns an Object, in the form of a suspending call seen
     * from Java.
     */
    Object insertBookmark(BookMark bookMark, d_2<? super Long> continuation);

    Object deleteBookmark(BookMark bookMark, d_2<? super g_2> continuation);

    Object getAllBookmarks(d_2<? super List<BookMark>> continuation);

    /**
     * The returned Long is the row id given by the insert.
     */
    Object insertHistory(SearchHistory searchHistory, d_2<? super Long> continuation);

    // Deletes all search history records
    Object clearHistory(d_2<? super g_2> continuation);

    // Retrieves all search history records
    Object getAllHistory(d_2<? super List<SearchHistory>> continuation);

}
