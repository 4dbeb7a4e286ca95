/*
 * Reads every search history row once this LiveData gains an active observer, doing the query on
 * the IO dispatcher under the job in ScopeHolder.scope, then publishes the list and completes that
 * job on the main thread.
 */
package app.mhtml.viewer.repository

import androidx.lifecycle.LiveData
import app.model.SearchHistory
import app.repository.ScopeHolder
import com.lorbeto.mhtmlviewer.database.MhtmlDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * All saved history, read on ScopeHolder.scope as BookmarkListLiveData reads the bookmarks.
 */
class SearchHistoryLiveData(
    private val database: MhtmlDatabase
) : LiveData<List<SearchHistory>>() {

    override fun onActive() {
        // With no job set, nothing is read and observers get no value.
        val scope = ScopeHolder.scope ?: return
        CoroutineScope(Dispatchers.IO + scope).launch {
            val history = database.appDao().getAllHistory()
            withContext(Dispatchers.Main) {
                value = history
                scope.complete()
            }
        }
    }
}
