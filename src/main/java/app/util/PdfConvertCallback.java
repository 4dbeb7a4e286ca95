package app.util;

/**
 * Told how a PDF conversion ended: the written file's path, or what went wrong.
 */
public interface PdfConvertCallback {
    /**
     * Given the absolute path, as PdfWriteCallback passes it.
     */
    void onSuccess(String pdfPath);

    void onError(Exception exc);
}
