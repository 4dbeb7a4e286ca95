/*
 * Handles a tap on a PDF row's detail area by taking the file at the stored position from the
 * adapter's list and passing it to the listener's onShare.
 */
package app.ui.adapter;

import android.view.View;

import app.util.FileModel;

public final class PdfRowClickListener implements View.OnClickListener {
    public final PdfFileAdapter adapter;
    public final int position;

    public PdfRowClickListener(PdfFileAdapter adapterPdfFileAdapter, int i2) {
        this.adapter = adapterPdfFileAdapter;
        this.position = i2;
    }

    @Override
    public final void onClick(View view) {
        PdfFileAdapter.PdfActionListener listener = this.adapter.listener;
        Object obj = this.adapter.files.get(this.position);
        listener.onShare((FileModel) obj);
    }
}
