package print.pdf;

import android.print.PrintAttributes;

/**
 * The print attributes (paper, resolution, margins) that a PDF is laid out with.
 */
public final class PdfLayoutInfo {
    public final PrintAttributes attributes;

    /**
     * Keeps the attributes as passed; nothing here fills in defaults.
     */
    public PdfLayoutInfo(PrintAttributes attributes) {
        this.attributes = attributes;
    }
}
