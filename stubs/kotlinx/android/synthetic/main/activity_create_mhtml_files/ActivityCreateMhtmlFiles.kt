// Stand-in for the Kotlin Android Extensions views of layout activity_create_mhtml_files (the
// compiler plugin that generated them is no longer served): each view is looked up by its id.
package kotlinx.android.synthetic.main.activity_create_mhtml_files

import android.app.Activity
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.lorbeto.mhtmlviewer.R

/**
 * Each access calls findViewById anew, unlike the plugin, which caches each view per activity.
 */
val Activity.webView: WebView get() = findViewById(R.id.webView)
val Activity.progressBar: ProgressBar get() = findViewById(R.id.progressBar)
val Activity.editTextSearch: EditText get() = findViewById(R.id.editTextSearch)
val Activity.imgSearch: ImageView get() = findViewById(R.id.imgSearch)
val Activity.tvPasteUrl: TextView get() = findViewById(R.id.tvPasteUrl)
val Activity.imgGoLeft: ImageView get() = findViewById(R.id.imgGoLeft)
val Activity.imgGoRight: ImageView get() = findViewById(R.id.imgGoRight)
val Activity.imgRefresh: ImageView get() = findViewById(R.id.imgRefresh)
val Activity.imgHome: ImageView get() = findViewById(R.id.imgHome)
val Activity.imgBookMark: ImageView get() = findViewById(R.id.imgBookMark)
val Activity.imgDownloadMHTML: ImageView get() = findViewById(R.id.imgDownloadMHTML)
val Activity.imgPrintWebPage: ImageView get() = findViewById(R.id.imgPrintWebPage)
