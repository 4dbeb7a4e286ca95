package com.lorbeto.mhtmlviewer.activities

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintManager
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.browse.PdfConvertListener
import app.util.PrefsManager
import app.util.BannerAdsKt.loadBannerAd
import app.util.showToast
import com.lorbeto.mhtmlviewer.R
import kotlinx.android.synthetic.main.activity_mhtmlfilebrowse.*
import print.pdf.PdfLayoutInfo
import print.pdf.PdfWriteCallback
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import java.io.File
import java.util.UUID
import java.util.regex.Pattern

class MHTMLFileBrowseActivity : AppCompatActivity() {

    var pageTitle: String? = null
    var openedFromFileList = false

    /**
     * number selects the action: 0 closes, 1 prints, and 2 exports a PDF.
     */
    class ToolbarClickListener(val number: Int, val activity: MHTMLFileBrowseActivity) : View.OnClickListener {
        override fun onClick(view: View?) {
            when(number) {
                0 -> {
                    val intent = if (activity.openedFromFileList) Intent(activity, ViewMHTMLFilesActivity::class.java) else Intent(activity, MainActivity::class.java)
                    // CLEAR_TOP removes any activities above an existing instance of the target,
                    // and finish() then removes this screen as well.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    activity.startActivity(intent)
                    activity.finish()
                }
                1 -> {
                    val requestCode = defaultRequestCode
                    val mJobName = "pdf_${UUID.randomUUID()}"
                    try {
                        val printAdapter: PrintDocumentAdapter?
                        val jobName = "${activity.getString(R.string.app_name)} document"
                        val printManager = activity.getSystemService(Context.PRINT_SERVICE) as PrintManager
                        // The overload that takes a document name exists from Lollipop on, and
                        // older releases fall back to the deprecated no-argument form.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            printAdapter = activity.webViewMHTMLViewer.createPrintDocumentAdapter(mJobName)
                        } else {
                            @Suppress("DEPRECATION")
                            printAdapter = activity.webViewMHTMLViewer.createPrintDocumentAdapter()
                        }
                        printAdapter?.let {
                            printManager.print(jobName, printAdapter,  PrintAttributes.Builder().build())
                        } ?: run {
                            activity.showToast("Can't instantiate printer adapter")
                        }
                    } catch (e: Exception) {
                        activity.showToast("Unknown error occur")
                    }
                }
                2 -> {
                    // pageTitle is null until a page has finished, giving "null.pdf"; otherwise it
                    // is the title with non-alphanumerics already replaced by spaces.
                    val pdfName = "${activity.pageTitle}.pdf"
                    // The PDF folder is "MHT Creator" inside the app's external Documents
                    // directory. mkdir creates only that last folder level.
                    val pdfStore = File(activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "MHT Creator")
                    if (!pdfStore.exists()) pdfStore.mkdir()
                    val dialog = AlertDialog.Builder(activity, R.style.CustomAlertDialog).create()
                    val view = LayoutInflater.from(activity).inflate(R.layout.layout_progress_dialog, null)
                    view.findViewById<TextView>(R.id.tvDialogTitle).text = activity.getString(R.string.str_converting_mht_pdf)
                    dialog.setView(view)
                    // The dialog is shown only while the activity is not finishing, so no window
                    // is attached to an activity that is being torn down.
                    if (!activity.isFinishing) dialog.show()
                    try {
                        val printAdapter: PrintDocumentAdapter?
                        printAdapter = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            activity.webViewMHTMLViewer.createPrintDocumentAdapter(pdfName)
                        } else {
                            @Suppress("DEPRECATION")
                            activity.webViewMHTMLViewer.createPrintDocumentAdapter()
                        }
                        // The layout uses A4 pages at 600 by 600 dpi with no margins.
                        val attributes = PrintAttributes.Builder()
                            .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                            .setResolution(PrintAttributes.Resolution("pdf", "pdf", 600, 600))
                            .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                            .build()

                        printAdapter?.let {
                            val layoutResultCallback = PdfLayoutInfo(attributes)
                            // The adapter's layout is driven directly, with null passed for the
                            // old attributes, the cancellation signal and the extras.
                            // PdfWriteCallback receives the adapter, folder, file name and a
                            // PdfConvertListener that holds the progress dialog.
                            printAdapter.onLayout(null, attributes, null, PdfWriteCallback(
                                layoutResultCallback, printAdapter, pdfStore, pdfName, PdfConvertListener(activity, dialog)), null)
                        } ?: run {
                            activity.showToast("Can't instantiate printer adapter")
                        }
                    } catch (e: Exception) {
                        activity.showToast("Unknown error occur")
                        // On an exception the progress dialog is dismissed here.
                        dialog.dismiss()
                    }
                }
                else -> throw NullPointerException()
            }
        }
    }

    // Looks a view up by its id, for the Java listeners
    fun findCachedView(id: Int): View = findViewById(id)

    companion object {
        const val defaultRequestCode = 0
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val isNight = PrefsManager.getInstance(this).isNightMode()
        if (isNight) {
            setTheme(R.style.DarkTheme)
        } else {
            setTheme(R.style.AppTheme)
        }
        setContentView(R.layout.activity_mhtmlfilebrowse)

        // A client is assigned here and then replaced further down by a subclass of the same
        // class.
        webViewMHTMLViewer.webViewClient = TitleWebViewClient()
        webViewMHTMLViewer.settings.javaScriptEnabled = true
        // Together, these two settings make the page use a wide viewport and start zoomed out to
        // fit its content width.
        webViewMHTMLViewer.settings.loadWithOverviewMode = true
        webViewMHTMLViewer.settings.useWideViewPort = true
        webViewMHTMLViewer.settings.allowFileAccess = true

        // Extends the TitleWebViewClient set above, so its page-start updates still run
        webViewMHTMLViewer.webViewClient = object : TitleWebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // At onPageFinished the document's title exists, so the toolbar and pageTitle
                // show this page's title.
                view?.title?.let {
                    pageTitle = it
                    tvToolbarTitle.text = it
                }
                // The toolbar has already received the raw title, and only pageTitle is sanitized.
                // For example, "Q&A: Tips" becomes "Q A  Tips", which gives "Q A  Tips.pdf".
                val replace: Pattern = Pattern.compile("[^A-Za-z0-9 ]")
                pageTitle?.let {
                    val matcher = replace.matcher(it)
                    pageTitle = matcher.replaceAll(" ")
                }
            }
        }

        webViewMHTMLViewer.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)

                // The bar hides at 100 and is shown again by TitleWebViewClient.onPageStarted.
                progressBar.progress = newProgress
                if (newProgress == 100) {
                    progressBar.visibility = View.GONE
                }
            }
        }

        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            if (isNight) {
                WebSettingsCompat.setForceDark(webViewMHTMLViewer.settings, WebSettingsCompat.FORCE_DARK_ON)
            } else {
                WebSettingsCompat.setForceDark(webViewMHTMLViewer.settings, WebSettingsCompat.FORCE_DARK_OFF)
            }
        }
        // The flag defaults to false, so the close action opens MainActivity unless the extra was
        // set.
        openedFromFileList = intent.getBooleanExtra("view_mhtml_files",false)
        val filePath = intent.getStringExtra("file_path")
        webViewMHTMLViewer.loadUrl("file://$filePath")

        imgCloseToolbar.setOnClickListener(ToolbarClickListener(0, this))
        imgPrinter.setOnClickListener(ToolbarClickListener(1, this))
        fabPdf.setOnClickListener(ToolbarClickListener(2, this))
        // A banner ad is loaded into layoutAdContainer after the listeners are wired.
        loadBannerAd(this, layoutAdContainer)
    }

    /**
     * The class is open so the anonymous client in onCreate can extend it. onPageFinished then
     * sets the toolbar to the finished page's title.
     */
    open inner class TitleWebViewClient : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // The toolbar gets whatever title the WebView holds when loading starts.
            tvToolbarTitle.text = view?.title
            progressBar.visibility = View.VISIBLE
        }
    }

}
