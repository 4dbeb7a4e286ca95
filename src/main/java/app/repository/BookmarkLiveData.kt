/*
 * Inserts one bookmark when the LiveData gains an active observer, then publishes the id returned
 * by insertBookmark on the main thread. The insert runs on the IO dispatcher combined with
 * ScopeHolder.scope, and it is skipped entirely when that scope is null.
 */
package app.repository

import androidx.lifecycle.LiveData
import app.model.BookMark
import com.lorbeto.mhtmlviewer.database.MhtmlDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BookmarkLiveData(
    private val database: MhtmlDatabase, private val bookmark: BookMark
) : LiveData<Long>() {

    override fun onActive() {
        val scope = ScopeHolder.scope ?: return
        CoroutineScope(Dispatchers.IO + scope).launch {
            val insertedId = database.appDao().insertBookmark(bookmark)
            withContext(Dispatchers.Main) {
                value = insertedId
                scope.complete()
            }
        }
    }
}
