/*
 * Drives MHTMLFileBrowseActivity, the MHT viewer, under Robolectric with the HostShadows WebView
 * and PrintManager shadows. Through those shadows tests hand the viewer a print adapter and read
 * back the one it printed. Each test starts the activity with a file path and a flag saying
 * whether it came from the file list. It then feeds page-load callbacks to the WebView's clients,
 * clicks toolbar buttons and checks the title, the next started activity, toasts, dialogs, the
 * saved PDF and its snackbar. HostShadows holds static fields, so it is reset before each test.
 */
package com.lorbeto.mhtmlviewer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lorbeto.mhtmlviewer.activities.MHTMLFileBrowseActivity;
import com.lorbeto.mhtmlviewer.activities.MainActivity;
import com.lorbeto.mhtmlviewer.activities.ViewMHTMLFilesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostShadows.HostWebView.class, HostShadows.HostPrintManager.class})
public class ViewerTest extends AppTestSupport {
    // The bytes the test adapter writes; the convert test compares the saved PDF with them byte
    // for byte.
    private static final byte[] PDF = "%PDF-1.4 test".getBytes();
    private MHTMLFileBrowseActivity activity;

    @Before
    public void resetHost() {
        HostShadows.reset();
    }

    private void start(boolean fromFileList) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MHTMLFileBrowseActivity.class);
        intent.putExtra("file_path", "/storage/page.mht");
        intent.putExtra("view_mhtml_files", fromFileList);
        // setup runs create through resume, so the URL has been loaded and the WebView's clients
        // are set by the time a test reads them.
        activity = Robolectric.buildActivity(MHTMLFileBrowseActivity.class, intent).setup().get();
    }

    // A host print adapter that lays out at once and writes the given bytes, or fails to write
    private static PrintDocumentAdapter adapter(String writeError) {
        return new PrintDocumentAdapter() {
            @Override
            public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal signal,
                                 LayoutResultCallback callback, Bundle extras) {
                // Fails the test if the viewer asks for any page size other than A4.
                assertEquals(PrintAttributes.MediaSize.ISO_A4, newAttributes.getMediaSize());
                // Layout finishes at once with changed set to true, so the write follows within
                // the same click; the convert test reads the file straight after performClick.
                callback.onLayoutFinished(new PrintDocumentInfo.Builder("page.pdf").build(), true);
            }

            @Override
            public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal signal,
                                WriteResultCallback callback) {
                // A non-null error reports failure instead of writing; the viewer is expected to
                // dismiss its dialog and toast "error: " followed by this text.
                if (writeError != null) {
                    callback.onWriteFailed(writeError);
                    return;
                }
                try {
                    // The stream is left open: the descriptor is the caller's to close
                    new FileOutputStream(destination.getFileDescriptor()).write(PDF);
                } catch (IOException e) {
                    // onWrite can't throw a checked exception, so a failed write fails the test as
                    // an AssertionError.
                    throw new AssertionError(e);
                }
                // Reports every requested range as written.
                callback.onWriteFinished(pages);
            }
        };
    }

    // Runs a page load through the viewer's clients; the title exists only once the page finishes
    private void loadPage(String title) {
        WebView webView = activity.findViewById(R.id.webViewMHTMLViewer);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Full progress is sent before the page starts, yet the bar must still be visible after
        // onPageStarted.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        client.onPageStarted(webView, "file:///storage/page.mht", null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
        // The title is read from the WebView passed to onPageFinished, so an anonymous subclass
        // supplies it without a real page load.
        client.onPageFinished(new WebView(activity) {
            @Override
            public String getTitle() {
                return title;
            }
        }, "file:///storage/page.mht");
    }

    @Test
    public void showsTheFileInTheWebViewWithItsTitle() {
        start(true);
        WebView webView = activity.findViewById(R.id.webViewMHTMLViewer);
        assertEquals("file:///storage/page.mht", shadowOf(webView).getLastLoadedUrl());
        loadPage("My page");
        assertEquals("My page", ((TextView) activity.findViewById(R.id.tvToolbarTitle)).getText().toString());
    }

    @Test
    public void closeReturnsToTheFileListOrToTheMainScreen() {
        start(true);
        activity.findViewById(R.id.imgCloseToolbar).performClick();
        assertEquals(ViewMHTMLFilesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // start replaces activity, so the second close is clicked on a fresh instance.
        start(false);
        activity.findViewById(R.id.imgCloseToolbar).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void printHandsTheAdapterToThePrintManagerOrToastsWithoutOne() {
        start(true);
        activity.findViewById(R.id.imgPrinter).performClick();
        // No adapter has been set since the reset, so print only gives a toast.
        assertEquals("Can't instantiate printer adapter", ShadowToast.getTextOfLatestToast());
        HostShadows.printAdapter = adapter(null);
        activity.findViewById(R.id.imgPrinter).performClick();
        // The very adapter instance reaches the print manager, not a wrapper around it.
        assertSame(HostShadows.printAdapter, HostShadows.printedAdapter);
    }

    @Test
    public void convertWritesThePdfAndItsSnackbarOpensIt() throws IOException {
        start(true);
        // The page title "Page" names the output file Page.pdf.
        loadPage("Page");
        HostShadows.printAdapter = adapter(null);
        activity.findViewById(R.id.fabPdf).performClick();
        File pdf = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "MHT Creator/Page.pdf");
        assertArrayEquals(PDF, Files.readAllBytes(pdf.toPath()));
        // The progress dialog is dismissed once the write has finished.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The snackbar appears through posted main-thread work, so the looper is idled before its
        // views are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View snackbarText = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertNotNull(snackbarText);
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        Uri uri = view.getData();
        assertEquals("com.lorbeto.mhtmlviewer.provider", uri.getAuthority());
        // getFlags is compared whole: read permission is granted and no other flag is set.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, view.getFlags());
    }

    @Test
    public void aFailedWriteToastsTheError() {
        start(true);
        HostShadows.printAdapter = adapter("disk full");
        // No page is loaded first; the failed write alone must close the dialog and give the
        // toast.
        activity.findViewById(R.id.fabPdf).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("error: disk full", ShadowToast.getTextOfLatestToast());
    }
}
