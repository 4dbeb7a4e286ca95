/*
 * Runs an in-app browser in a WebView and records each finished page as a SearchHistory row.
 * onCreate picks the night or day theme from PrefsManager and uses the same flag for WebView
 * force-dark. It then wires the toolbar views to listeners, gets the view model, and loads any
 * "url" extra. MhtmlWebViewClient keeps pageTitle, url and isPageLoaded current and passes each
 * entry to HistorySaver. onDestroy cancels the Job that HistorySaver's insert uses.
 */
package com.lorbeto.mhtmlviewer.activities

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.util.Patterns
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import app.browse.BookmarkClickListener
import app.browse.PrintIconEnableCoroutine
import app.browse.SearchActionListener
import app.viewmodel.MhtmlViewModelFactory
import app.model.SearchHistory
import app.repository.HistorySaver
import app.repository.ScopeHolder
import app.util.PrefsManager
import app.viewmodel.MhtmlViewModel
import com.lorbeto.mhtmlviewer.R
import com.lorbeto.mhtmlviewer.database.MhtmlDatabase
import kotlinx.android.synthetic.main.activity_create_mhtml_files.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.MhtmlViewerClickListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.regex.Pattern

class CreateMhtmlFileActivity : AppCompatActivity() {

    lateinit var viewModel: MhtmlViewModel
    var pageTitle = "MHTML Viewer"
    var url = ""
    var isPageLoaded = false

    // Looks a view up by its id, for the Java listeners
    fun findCachedView(id: Int): View = findViewById(id)

    fun hideKeyboard(){
        val view = this.currentFocus
        val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * setTheme has to run before setContentView, or the layout is inflated with the manifest theme
     * instead.
     */
    @SuppressLint("SetJavaScriptEnabled", "SimpleDateFormat")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val isNight = PrefsManager.getInstance(this).isNightMode()
        if (isNight) {
            setTheme(R.style.DarkTheme)
        } else {
            setTheme(R.style.AppTheme)
        }
        setContentView(R.layout.activity_create_mhtml_files)

        // This placeholder title lasts until the first onPageFinished replaces it. For example, at
        // 3:05:09 PM it becomes "Mhtml_03:05:09".
        val currentTimeStamp = SimpleDateFormat("hh:mm:ss")
        val strDate: String = currentTimeStamp.format(Date())
        pageTitle = "Mhtml_$strDate"

        webView.webViewClient = MhtmlWebViewClient()
        webView.settings.javaScriptEnabled = true
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)

                // Progress runs from 0 to 100. At 100 the bar hides, and onPageStarted shows it
                // again for the next load.
                progressBar.progress = newProgress
                if (newProgress == 100) {
                    progressBar.visibility = View.GONE
                }
            }
        }

        // Force dark is set only on WebView builds that report the feature, and it follows the
        // same night flag as the theme.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            if (isNight) {
                WebSettingsCompat.setForceDark(webView.settings, WebSettingsCompat.FORCE_DARK_ON)
            } else {
                WebSettingsCompat.setForceDark(webView.settings, WebSettingsCompat.FORCE_DARK_OFF)
            }
        }

        editTextSearch.setOnEditorActionListener(SearchActionListener(this))
        imgSearch.setOnClickListener(MhtmlViewerClickListener(1, this))
        tvPasteUrl.setOnClickListener(MhtmlViewerClickListener(2, this))
        imgGoLeft.setOnClickListener(MhtmlViewerClickListener(3, this))
        imgGoRight.setOnClickListener(MhtmlViewerClickListener(4, this))
        imgRefresh.setOnClickListener(MhtmlViewerClickListener(5, this))
        imgHome.setOnClickListener(MhtmlViewerClickListener(6, this))
        imgBookMark.setOnClickListener(BookmarkClickListener(this))
        imgDownloadMHTML.setOnClickListener(MhtmlViewerClickListener(7, this))
        imgPrintWebPage.setOnClickListener(MhtmlViewerClickListener(0, this))
        // The print icon starts disabled. The launched PrintIconEnableCoroutine runs on the main
        // dispatcher with this activity.
        imgPrintWebPage.isEnabled = false
        CoroutineScope(Dispatchers.Main).launch(block = PrintIconEnableCoroutine(this))

        val database = MhtmlDatabase.getInstance(this)
        // The view model is created before the intent's url is loaded, because onPageFinished
        // reads viewModel.database.
        viewModel = ViewModelProvider(this, MhtmlViewModelFactory(database)).get(MhtmlViewModel::class.java)

        // The "title" extra fills the search box only when a "url" extra is present. The cursor is
        // placed at the end of that text.
        intent?.let {
            val bookMarkUrl = it.getStringExtra("url")
            val bookMarkTitle = it.getStringExtra("title")
             bookMarkUrl?.let {url->
                 webView.loadUrl(url)
                 bookMarkTitle?.let { myTitle ->
                     editTextSearch.setText(myTitle)
                     editTextSearch.setSelection(myTitle.length)
                 }
             }
        }
    }

    inner class MhtmlWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView?, urlStr: String?) {
            super.onPageFinished(view, urlStr)
            // This flag is true between a page finishing and the next page starting.
            isPageLoaded = true
            view?.title?.let {
                pageTitle = it
            }
            urlStr?.let {
                url = it
            }
            // Every character other than an ASCII letter, digit or space becomes a space. For
            // example, "A&B: News" becomes "A B  News".
            val replace: Pattern = Pattern.compile("[^A-Za-z0-9 ]")
            val matcher = replace.matcher(pageTitle)
            pageTitle = matcher.replaceAll(" ")
            // The time uses a 12-hour clock with an AM/PM marker, such as "03:05 PM". The date
            // spells out the weekday and abbreviates the month.
            val timeStamp = SimpleDateFormat("hh:mm a").format(Date())
            val dateStamp = SimpleDateFormat("EEEE, MMM dd,yyyy").format(Date())
            val search = SearchHistory( pageTitle, url, timeStamp, dateStamp)
            val db = viewModel.database
            // Fresh job for the history insert; cancelled in onDestroy
            ScopeHolder.scope = Job()
            HistorySaver(db, search).save(this@CreateMhtmlFileActivity, HistoryLogListener)
        }
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            progressBar.visibility = View.VISIBLE
            isPageLoaded = false
        }
    }

    /**
     * This observer receives the Long id produced by the history save and only writes it to the
     * debug log.
     */
    object HistoryLogListener : Observer<Long> {
        override fun onChanged(id: Long?) {
            Log.d("morgan", "history id: $id")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ScopeHolder.scope?.cancel()
    }

    companion object {
        @JvmStatic
        fun loadUrlOrSearch(activity: CreateMhtmlFileActivity, url: String) {
            if (Patterns.WEB_URL.matcher(url).matches()) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    activity.webView.loadUrl(url)
                } else {
                    activity.webView.loadUrl("http://${url}")
                }
            } else {
                activity.webView.loadUrl("https://www.google.com/search?q=${Uri.encode(url)}")
            }
            activity.hideKeyboard()
        }
    }

    override fun onPause() {
        super.onPause()
        webView.onPause()
        // pauseTimers applies to every WebView in the process, so onResume must call resumeTimers
        // to start them again.
        webView.pauseTimers()
    }

    override fun onResume() {
        super.onResume()
        webView.onResume()
        webView.resumeTimers()
    }

}
