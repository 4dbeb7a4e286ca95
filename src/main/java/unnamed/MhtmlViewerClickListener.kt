/*
 * Handles clicks for the page-capture activity, with one branch per button picked by id. Each
 * branch casts activity to CreateMhtmlFileActivity and reads its webView, editTextSearch,
 * pageTitle and isPageLoaded. The branches cover printing the page, searching or loading typed
 * text, pasting the clipboard into the search field, and back, forward, reload and close. The last
 * branch saves the page as a web archive and shows a progress dialog.
 */
package unnamed

import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.os.Environment
import android.print.PrintAttributes
import android.print.PrintManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast

import com.lorbeto.mhtmlviewer.R
import com.lorbeto.mhtmlviewer.activities.CreateMhtmlFileActivity

import androidx.appcompat.app.AlertDialog

import app.browse.SaveProgressTimer
import app.util.showToast

import kotlinx.android.synthetic.main.activity_create_mhtml_files.*

import java.io.File

// The id selects which of the activity's buttons this listener serves.
class MhtmlViewerClickListener(@JvmField val id :  Int, @JvmField val activity : Any) : View.OnClickListener {

    /**
     * Both printing and saving first require isPageLoaded, so they only run on a fully loaded
     * page.
     */
    override fun onClick(view: View?) {
    when(id) {
        0-> {
            // The smart cast after this statement lets the branch use the activity's members
            // directly. A different activity type would throw ClassCastException.
            activity as CreateMhtmlFileActivity

            if (activity.isPageLoaded) {
            val printManager = activity.getSystemService(Context.PRINT_SERVICE) as PrintManager

            // On Lollipop and later the adapter is given the page title as the document name.
            val printAdapter = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) activity.webView.createPrintDocumentAdapter(activity.pageTitle)
            else activity.webView.createPrintDocumentAdapter()

            val jobName = activity.getString(R.string.app_name) + " document"
            printManager.print(jobName, printAdapter,
                PrintAttributes.Builder().build())

        }else {
            activity.showToast("Please wait while the page completely load")
        }
        }
    1 -> {
        activity as CreateMhtmlFileActivity
        val editTextSearch = activity.editTextSearch
        if (!TextUtils.isEmpty(editTextSearch.text.toString())) {
            // Empty text stops here with a toast, so loadUrlOrSearch only receives non-empty
            // input.
            CreateMhtmlFileActivity.loadUrlOrSearch(activity, activity.editTextSearch.text.toString())
        }else {
            Toast.makeText(activity, "Enter something to search", Toast.LENGTH_SHORT)
                .show()
        }
    }
    2 ->    {
        activity as CreateMhtmlFileActivity
        val clipboard =
            activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?

        if (clipboard!!.hasPrimaryClip()) {
            val clip = clipboard.primaryClip
            // Only the first clip item is pasted. A null clip or item leaves the field set to null
            // text.
            val item = clip?.getItemAt(0)

            activity.editTextSearch.setText("")
            activity.editTextSearch.setText(item?.text)
        } else {
            Toast.makeText(activity, "Nothing to paste", Toast.LENGTH_SHORT).show();
        }
    }

        3 -> {
            activity as CreateMhtmlFileActivity
            // The bounds check makes back (and forward below) a no-op at the ends of history.
            if(activity.webView.canGoBack()) activity.webView.goBack()
        }

        4 -> {
            activity as CreateMhtmlFileActivity
            if(activity.webView.canGoForward()) activity.webView.goForward()
        }

        5 -> (activity as CreateMhtmlFileActivity).webView.reload()

        6 -> (activity as CreateMhtmlFileActivity).finish()

        7 -> {
            activity as CreateMhtmlFileActivity
            if (activity.isPageLoaded) {

                // mkdir creates only the last folder, and its parent is the app's documents
                // directory.
                val storageFileDir =  File(activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "MHT Creator")
                if(!storageFileDir.exists()) storageFileDir.mkdir()
                // The name is the page title plus .mht, so a second save of the same title targets
                // the same file.
                val htmlShareFilePath =  File( storageFileDir  ,
                    activity.pageTitle + ".mht")

                htmlShareFilePath.absolutePath.run {
                    activity.webView.saveWebArchive(this )
                }

                // The dialog is only shown while the activity is not finishing, to avoid showing a
                // window for a closing activity.
                val dialog = AlertDialog.Builder(activity, R.style.CustomAlertDialog).create()
                dialog.setView(LayoutInflater.from(activity).inflate(R.layout.layout_progress_dialog, null))
                if (!activity.isFinishing) dialog.show()
                // SaveProgressTimer receives the dialog along with the 1500 ms and 500 ms values.
                SaveProgressTimer(activity, dialog, 1500L, 500L).start()

            }
            else activity.showToast( "Please wait while the page is completely loaded")
        }

    else -> throw NullPointerException()
    }
    }
}
