/*
 * Collects a set of storage directories, scans each one, then on the main thread turns the shared
 * FileConstants.foundFiles collection into FileModel rows or shows an empty-state layout. As an
 * extension of ViewMHTMLFilesActivity it uses the activity's views, fileModels list and adapter,
 * and every directory scan finishes before any UI work begins.
 */
package app.browse

import android.os.Build
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.util.FileConstants
import app.util.FileModel
import app.util.FileScannerKt.scanDirectory
import com.lorbeto.mhtmlviewer.R
import com.lorbeto.mhtmlviewer.activities.ViewMHTMLFilesActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

suspend fun ViewMHTMLFilesActivity.BrowseAllFilesCoroutine() {
    val directoriesToScan = mutableListOf<String>()
    val externalFilesDirs = getExternalFilesDirs(Environment.DIRECTORY_DOCUMENTS)
    val downloadsDirs = getExternalFilesDirs(Environment.DIRECTORY_DOWNLOADS)
    val cacheDirs = externalCacheDirs

    // The shared storage root is added only below Android 10 (Q), and it is scanned first.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
        Environment.getExternalStorageDirectory()?.let { directoriesToScan.add(it.absolutePath) }
    // getExternalFilesDirs can return null entries for storage volumes that are unavailable, so
    // each loop skips nulls.
    for (dir in externalFilesDirs) {
        dir?.let { directoriesToScan.add(it.absolutePath) }
    }
    for (dir in downloadsDirs) {
        dir?.let { directoriesToScan.add(it.absolutePath) }
    }
    for (dir in cacheDirs) {
        dir?.let { directoriesToScan.add(it.absolutePath) }
    }
    filesDir?.let { directoriesToScan.add(it.absolutePath) }
    for (path in directoriesToScan) {
        scanDirectory(File(path), false)
    }
    withContext<Unit>(Dispatchers.Main) {
        val files = FileConstants.foundFiles
        if (files.isNotEmpty()) {
            mhtmlLayout.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE

            files.forEach { file ->
                val date = file.lastModified()
                val parsedDate =
                    SimpleDateFormat("EEE dd, hh:mm", Locale.getDefault()).format(Date(date))
                fileModels.add(
                    FileModel(
                        file.name, formatFileSize(file.length()), file.path, parsedDate
                    )
                )
            }
            progressBar.visibility = View.GONE
            // The whole list is refreshed once, after all rows are added.
            adapter?.notifyDataSetChanged()

        } else {
            progressBar.visibility = View.GONE
            mhtmlLayout.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE

            // On Android 10 and later, the empty state shows a security icon and message instead
            // of the layout defaults.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val icon: ImageView = findViewById(R.id.imgFolderIcon)
                val tvNoFileMsg = findViewById<TextView>(R.id.tvNoFileMsg)
                icon.setImageResource(R.drawable.ic_security)
                tvNoFileMsg.text = getString(R.string.str_security_mht_msg)
            }
        }
    }
}
