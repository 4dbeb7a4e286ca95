/*
 * Runs the second half of printing to a file. After layout succeeds, it opens the target file and
 * asks the same PrintDocumentAdapter to write all pages into it. The callback gets one answer per
 * outcome: the path on success, or an exception for a failed open, write or layout. After a write,
 * the descriptor is closed before either answer.
 */
package print.pdf;

import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import app.util.PdfConvertCallback;

import java.io.File;
import java.io.IOException;

/**
 * Once the adapter has laid the document out, has it write every page to directory/fileName, then
 * reports the file's path, or what failed, to the callback.
 */
public final class PdfWriteCallback extends PrintDocumentAdapter.LayoutResultCallback {
    public final PdfLayoutInfo layoutInfo;
    public final PrintDocumentAdapter printAdapter;
    public final File directory;
    public final String fileName;
    public final PdfConvertCallback callback;

    public PdfWriteCallback(PdfLayoutInfo layoutInfo, PrintDocumentAdapter printAdapter, File directory,
                            String fileName, PdfConvertCallback callback) {
        this.layoutInfo = layoutInfo;
        this.printAdapter = printAdapter;
        this.directory = directory;
        this.fileName = fileName;
        this.callback = callback;
    }

    @Override
    public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
        final File pdfFile = new File(directory, fileName);
        final ParcelFileDescriptor descriptor;
        try {
            // CREATE with TRUNCATE makes a missing file and empties an existing one, so old
            // contents never remain after a shorter write.
            descriptor = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_CREATE
                    | ParcelFileDescriptor.MODE_TRUNCATE | ParcelFileDescriptor.MODE_READ_WRITE);
        } catch (IOException e) {
            callback.onError(e);
            return;
        }
        // From here the write owns the open descriptor, and each outcome below closes it.
        printAdapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, descriptor, new CancellationSignal(),
                new PrintDocumentAdapter.WriteResultCallback() {
                    @Override
                    public void onWriteFinished(PageRange[] pages) {
                        close(descriptor);
                        callback.onSuccess(pdfFile.getAbsolutePath());
                    }

                    @Override
                    public void onWriteFailed(CharSequence error) {
                        close(descriptor);
                        callback.onError(new Exception(String.valueOf(error)));
                    }
                });
    }

    @Override
    public void onLayoutFailed(CharSequence error) {
        // No file is opened on this path, so there is nothing to close.
        callback.onError(new Exception(String.valueOf(error)));
    }

    /**
     * A close error is dropped so it cannot replace the result already decided.
     */
    private static void close(ParcelFileDescriptor descriptor) {
        try {
            descriptor.close();
        } catch (IOException ignored) {
            // The pages are written or failed already; nothing is left to report.
        }
    }
}
