/*
 * Drives CreateMhtmlFileActivity, the in-app browser, with WebView and PrintManager replaced by
 * HostShadows. Saving an archive or printing then records what those shadows were given. Each test
 * starts a fresh activity after clearing those recorded values. A page load is ended by calling
 * the installed WebViewClient's onPageFinished directly, which is what lets history saving,
 * bookmarking, saving as .mht and printing go ahead. Database writes run in the job held by
 * ScopeHolder.scope, so tests poll its completion before reading rows.
 */
package com.lorbeto.mhtmlviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.print.PrintDocumentAdapter;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import com.lorbeto.mhtmlviewer.activities.CreateMhtmlFileActivity;
import app.model.BookMark;
import app.model.SearchHistory;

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
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostShadows.HostWebView.class, HostShadows.HostPrintManager.class})
public class CreateScreenTest extends AppTestSupport {
    // Replaced by start, including when a test restarts the screen with its own intent.
    private CreateMhtmlFileActivity activity;
    private WebView webView;

    // HostShadows keeps its values in static fields, so they are cleared before the activity is
    // built; otherwise one test's archive path or print adapter would carry into the next.
    @Before
    public void startScreen() {
        HostShadows.reset();
        start(new Intent(RuntimeEnvironment.getApplication(), CreateMhtmlFileActivity.class));
    }

    // Builds the activity through create, start and resume, then keeps its WebView for shadow
    // checks.
    private void start(Intent intent) {
        activity = Robolectric.buildActivity(CreateMhtmlFileActivity.class, intent).setup().get();
        webView = activity.findViewById(R.id.webView);
    }

    private void type(String text) {
        ((EditText) activity.findViewById(R.id.editTextSearch)).setText(text);
    }

    // Idling the main looper runs whatever the click posted, such as toasts, before the test
    // asserts.
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Simulates the end of a page load on the client the activity installed, with no network
    // involved.
    private void finishPage(String url) {
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
    }

    @Test
    public void goLoadsAWebAddressOrASearchAndRefusesEmptyText() {
        type("example.com");
        click(R.id.imgSearch);
        assertEquals("http://example.com", shadowOf(webView).getLastLoadedUrl());
        // The keyboard's Go action reaches the same loading path as the search icon.
        type("two words");
        ((EditText) activity.findViewById(R.id.editTextSearch)).onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("https://www.google.com/search?q=two%20words", shadowOf(webView).getLastLoadedUrl());
        // An empty field loads nothing and only shows a toast.
        type("");
        click(R.id.imgSearch);
        assertEquals("Enter something to search", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pastePutsTheClipboardTextInTheField() {
        // With an empty clipboard the click only toasts. Once a plain-text clip is set, the field
        // receives its text.
        click(R.id.tvPasteUrl);
        assertEquals("Nothing to paste", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("url", "https://example.org/page"));
        click(R.id.tvPasteUrl);
        assertEquals("https://example.org/page", ((EditText) activity.findViewById(R.id.editTextSearch)).getText().toString());
    }

    @Test
    public void backOnlyWithHistoryReloadAndHomeClosesTheScreen() {
        // Back calls goBack only when the WebView reports canGoBack. Forward with no forward
        // history makes no call, refresh reloads once, and Home finishes the screen.
        click(R.id.imgGoLeft);
        assertEquals(0, shadowOf(webView).getGoBackInvocations());
        shadowOf(webView).setCanGoBack(true);
        click(R.id.imgGoLeft);
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        click(R.id.imgGoRight);
        assertEquals(0, shadowOf(webView).getGoForwardInvocations());
        click(R.id.imgRefresh);
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        click(R.id.imgHome);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFinishedPageIsSavedAsHistoryWithItsCleanedTitle() throws Exception {
        // The title set before onPageFinished is stored with the history row. Each ':' and '/'
        // becomes a space, so "News: today/now" turns into "News  today now", with two spaces
        // after News.
        activity.setPageTitle("News: today/now");
        finishPage("https://example.com/news");
        waitFor(CreateScreenTest::saved);
        List<SearchHistory> rows = history();
        assertEquals(1, rows.size());
        assertEquals("News  today now", rows.get(0).title);
        assertEquals("https://example.com/news", rows.get(0).url);
        assertTrue(rows.get(0).index > 0);
    }

    // True once the job in ScopeHolder.scope is done. The base class sets that field to null
    // between tests, so this may be polled only after a finished page has started the save.
    private static boolean saved() {
        return app.repository.ScopeHolder.scope.isCompleted();
    }

    @Test
    public void bookmarkSavesTheCurrentPage() throws Exception {
        activity.setPageTitle("Example");
        finishPage("https://example.com/");
        waitFor(CreateScreenTest::saved);
        // The history save is awaited first so its job is done before bookmarking. The success
        // toast is then polled because the bookmark insert finishes asynchronously.
        click(R.id.imgBookMark);
        waitFor(() -> "Page is successfully is bookmarked".equals(ShadowToast.getTextOfLatestToast()));
        List<BookMark> rows = bookmarks();
        assertEquals(1, rows.size());
        assertEquals("Example", rows.get(0).title);
        assertEquals("https://example.com/", rows.get(0).url);
    }

    @Test
    public void saveAsMhtWaitsForThePageThenSavesItAndShowsProgress() {
        // Before any page has finished, saving only toasts and never reaches saveWebArchive, so
        // savedArchive stays null.
        click(R.id.imgDownloadMHTML);
        assertEquals("Please wait while the page is completely loaded", ShadowToast.getTextOfLatestToast());
        assertNull(HostShadows.savedArchive);
        activity.setPageTitle("Saved page");
        finishPage("https://example.com/");
        click(R.id.imgDownloadMHTML);
        // The archive path is Documents/MHT Creator/<page title>.mht inside the app's external
        // files folder, named here from "Saved page".
        File expected = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "MHT Creator/Saved page.mht");
        assertEquals(expected.getAbsolutePath(), HostShadows.savedArchive);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The progress dialog is closed by delayed main-thread work. Advancing the clock 1.6 s
        // lets it close and the success toast appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Page is saved successfully for offline use", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void printIsEnabledOnStartAndPrintsOnlyALoadedPage() {
        // The button is enabled from the start, so the wait-for-load guard lives in the click
        // handler, not in the button's state.
        assertTrue(activity.findViewById(R.id.imgPrintWebPage).isEnabled());
        // A do-nothing adapter, handed out by the shadow WebView, lets the test check by identity
        // that the same adapter reaches PrintManager.print.
        HostShadows.printAdapter = new PrintDocumentAdapter() {
            @Override
            public void onLayout(android.print.PrintAttributes a, android.print.PrintAttributes b, android.os.CancellationSignal c,
                                 LayoutResultCallback d, android.os.Bundle e) {
            }

            @Override
            public void onWrite(android.print.PageRange[] a, android.os.ParcelFileDescriptor b, android.os.CancellationSignal c,
                                WriteResultCallback d) {
            }
        };
        click(R.id.imgPrintWebPage);
        assertEquals("Please wait while the page completely load", ShadowToast.getTextOfLatestToast());
        assertNull(HostShadows.printedAdapter);
        finishPage("https://example.com/");
        click(R.id.imgPrintWebPage);
        assertSame(HostShadows.printAdapter, HostShadows.printedAdapter);
    }

    @Test
    public void startedWithABookmarksUrlAndTitleItLoadsThatPage() {
        // A screen opened with url and title extras, as both list screens do, loads that url at
        // once and shows the title in the search field.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateMhtmlFileActivity.class);
        intent.putExtra("url", "https://example.com/saved");
        intent.putExtra("title", "Saved");
        start(intent);
        assertEquals("https://example.com/saved", shadowOf(webView).getLastLoadedUrl());
        assertEquals("Saved", ((EditText) activity.findViewById(R.id.editTextSearch)).getText().toString());
    }
}
