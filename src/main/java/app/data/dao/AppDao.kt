package app.data.dao

import app.model.BookMark
import app.model.SearchHistory

interface AppDao {

    /**
     * Each call takes a continuation and returns an Object, in the form of a suspending call seen
     * from Java.
     */
    suspend fun insertBookmark(bookMark: BookMark): Long

    /**
     * Matches the row by id alone; AppDaoTest deletes with every other field different, and the
     * right row still goes.
     */
    suspend fun deleteBookmark(bookMark: BookMark)

    suspend fun getAllBookmarks(): List<BookMark>

    /**
     * The returned Long is the row id given by the insert.
     */
    suspend fun insertHistory(searchHistory: SearchHistory): Long

    // Deletes all search history records
    suspend fun clearHistory()

    // Retrieves all search history records
    suspend fun getAllHistory(): List<SearchHistory>

}
