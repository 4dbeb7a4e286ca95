/*
 * Inserts one history row when save makes this LiveData active, running the insert on the IO
 * dispatcher under ScopeHolder.scope and posting the new row id to the observer on the main
 * thread.
 */
package app.repository

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.model.SearchHistory
import com.lorbeto.mhtmlviewer.database.MhtmlDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Saves one history row on ScopeHolder.scope, as BookmarkLiveData saves a bookmark, and hands the
 * observer its row id.
 */
class HistorySaver(
    private val database: MhtmlDatabase, private val searchHistory: SearchHistory
) : LiveData<Long>() {

    /**
     * Observing is what runs the insert, because onActive fires once owner is at least started.
     */
    fun save(owner: LifecycleOwner, observer: Observer<Long>) = observe(owner, observer)

    override fun onActive() {
        val scope = ScopeHolder.scope ?: return
        CoroutineScope(Dispatchers.IO + scope).launch {
            val insertedId = database.appDao().insertHistory(searchHistory)
            withContext(Dispatchers.Main) {
                value = insertedId
                scope.complete()
            }
        }
    }
}
