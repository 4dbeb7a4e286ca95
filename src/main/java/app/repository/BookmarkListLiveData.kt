/*
 * Loads every bookmark from the database when the LiveData gains an active observer, then posts
 * the list on the main thread. The query runs on the IO dispatcher combined with
 * ScopeHolder.scope, and nothing loads when no scope is held.
 */
package app.repository

import androidx.lifecycle.LiveData
import app.model.BookMark
import com.lorbeto.mhtmlviewer.database.MhtmlDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BookmarkListLiveData(
    private val database: MhtmlDatabase
) : LiveData<List<BookMark>>() {

    override fun onActive() {
        val scope = ScopeHolder.scope ?: return
        CoroutineScope(Dispatchers.IO + scope).launch {
            val bookmarks = database.appDao().getAllBookmarks() // returns List<BookMark>
            withContext(Dispatchers.Main) {
                value = bookmarks
                scope.complete()
            }
        }
    }
}
