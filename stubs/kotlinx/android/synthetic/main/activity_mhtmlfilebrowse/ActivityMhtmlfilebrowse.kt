// Stand-in for the Kotlin Android Extensions views of layout activity_mhtmlfilebrowse (the compiler
// plugin that generated them is no longer served): each view is looked up by its id.
package kotlinx.android.synthetic.main.activity_mhtmlfilebrowse

import android.app.Activity
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.lorbeto.mhtmlviewer.R

/**
 * Looks the view up on every read, unlike the real plugin, which caches it.
 */
val Activity.webViewMHTMLViewer: WebView get() = findViewById(R.id.webViewMHTMLViewer)
val Activity.progressBar: ProgressBar get() = findViewById(R.id.progressBar)
val Activity.imgCloseToolbar: ImageView get() = findViewById(R.id.imgCloseToolbar)
val Activity.imgPrinter: ImageView get() = findViewById(R.id.imgPrinter)
val Activity.fabPdf: FloatingActionButton get() = findViewById(R.id.fabPdf)
val Activity.layoutAdContainer: LinearLayout get() = findViewById(R.id.layoutAdContainer)
val Activity.tvToolbarTitle: TextView get() = findViewById(R.id.tvToolbarTitle)
