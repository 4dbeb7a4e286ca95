package com.lorbeto.mhtmlviewer;

import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * The host's part that Robolectric leaves out: the WebView's web archive and print adapter, and the
 * print manager. The tests set what the host hands out and read what it was given.
 */
public final class HostShadows {
    /**
     * These are static so tests can read them without holding the shadow; reset() clears them
     * between tests.
     */
    public static String savedArchive;
    public static PrintDocumentAdapter printAdapter;
    public static PrintDocumentAdapter printedAdapter;

    public static void reset() {
        savedArchive = null;
        printAdapter = null;
        printedAdapter = null;
    }

    @Implements(WebView.class)
    public static class HostWebView extends ShadowWebView {
        @Implementation
        protected void saveWebArchive(String filename) {
            // Only records the path; no file is written, so tests assert the path alone.
            savedArchive = filename;
        }

        @Implementation
        protected PrintDocumentAdapter createPrintDocumentAdapter(String documentName) {
            // Hands out whatever the test set, which is null unless a test sets it.
            return printAdapter;
        }
    }

    @Implements(PrintManager.class)
    public static class HostPrintManager {
        @Implementation
        protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
            printedAdapter = documentAdapter;
            // No print job is made; the manager only records the adapter it was given.
            return null;
        }
    }
}
