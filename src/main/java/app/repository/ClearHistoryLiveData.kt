/*
 * Runs the DAO's clearHistory on the IO dispatcher when first observed, then emits 1L on the main
 * thread as a completion signal. It does nothing if ScopeHolder.scope is null.
 */
package app.repository

import androidx.lifecycle.LiveData
import com.lorbeto.mhtmlviewer.database.MhtmlDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ClearHistoryLiveData(
    private val database: MhtmlDatabase
	) : LiveData<Long>() {

	override fun onActive() {
		val scope = ScopeHolder.scope ?: return
		CoroutineScope(Dispatchers.IO + scope).launch {
			database.appDao().clearHistory()
			withContext(Dispatchers.Main) {
				value = 1L
			}
		}
	}
}
