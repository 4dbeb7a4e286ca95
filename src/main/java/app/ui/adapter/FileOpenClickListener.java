/*
 * Handles a tap on an MHTML row's detail area by passing the file at the stored position in the
 * adapter's list to the listener's onOpen.
 */
package app.ui.adapter;

import android.view.View;

import app.util.FileModel;

public final class FileOpenClickListener implements View.OnClickListener {
    public final MhtmlFileAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        MhtmlFileAdapter.MhtmlActionListener listener = adapter.listener;
        Object obj = adapter.files.get(position);
        listener.onOpen((FileModel) obj);
    }

    public FileOpenClickListener(MhtmlFileAdapter adapterMhtmlFilesAdapter, int i) {
        this.adapter = adapterMhtmlFilesAdapter;
        this.position = i;
    }
}
