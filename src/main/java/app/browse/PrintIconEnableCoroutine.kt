package app.browse

import com.lorbeto.mhtmlviewer.activities.CreateMhtmlFileActivity
import kotlinx.android.synthetic.main.activity_create_mhtml_files.imgPrintWebPage
import kotlinx.coroutines.CoroutineScope

/**
 * Enables the print icon; launched on the main dispatcher, it runs once onCreate has returned.
 */
fun PrintIconEnableCoroutine(activity: CreateMhtmlFileActivity): suspend CoroutineScope.() -> Unit = {
    activity.imgPrintWebPage.isEnabled = true
}
