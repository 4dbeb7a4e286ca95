/*
 * Deletes the given bookmark through the DAO, and must be called from a coroutine.
 */
package app.repository

import app.model.BookMark
import com.lorbeto.mhtmlviewer.database.MhtmlDatabase

suspend fun DeleteBookmarkCoroutine(database: MhtmlDatabase, bookmark: BookMark) {
	database.appDao().deleteBookmark(bookmark)
}
