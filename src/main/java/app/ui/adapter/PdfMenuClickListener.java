/*
 * Opens a popup menu anchored at a file row's more button and routes the chosen item to the
 * adapter's PdfActionListener as delete, open, rename or share. The file is fetched from the
 * adapter's list when an item is chosen, using the position stored when this listener was created.
 */
package app.ui.adapter;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import app.util.FileModel;

import com.lorbeto.mhtmlviewer.R;

public final class PdfMenuClickListener implements View.OnClickListener {
    public final int position;
    public final PdfFileAdapter adapter;
    public final PdfFileAdapter.PdfViewHolder holder;

    @Override
    public final void onClick(View view) {
        // The adapter's context builds the menu, and the holder's more button serves as the
        // anchor, so the popup appears next to that row.
        PopupMenu menu = new PopupMenu(adapter.context, holder.moreButton);
        menu.inflate(R.menu.popup_menu);
        menu.show();
        // Setting the item listener after show still catches every choice, because items can only
        // be picked after this method returns.
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem item) {
                // Each of the four ids looks up the same stored position and calls a different
                // action. Any other id does nothing.
                switch (item.getItemId()) {
                    case R.id.menu_delete:
                        PdfFileAdapter adapter = PdfMenuClickListener.this.adapter;
                        PdfFileAdapter.PdfActionListener actionListener = adapter.listener;
                        FileModel fileModel = adapter.files.get(PdfMenuClickListener.this.position);
                        actionListener.onDelete(fileModel);
                        break;
                    case R.id.menu_openFile:
                        PdfFileAdapter adapter2 = PdfMenuClickListener.this.adapter;
                        PdfFileAdapter.PdfActionListener actionListener2 = adapter2.listener;
                        FileModel fileModel2 = adapter2.files.get(PdfMenuClickListener.this.position);
                        actionListener2.onOpen(fileModel2);
                        break;
                    case R.id.menu_rename:
                        PdfFileAdapter adapter3 = PdfMenuClickListener.this.adapter;
                        PdfFileAdapter.PdfActionListener actionListener3 = adapter3.listener;
                        FileModel fileModel3 = adapter3.files.get(PdfMenuClickListener.this.position);
                        actionListener3.onRename(fileModel3);
                        break;
                    case R.id.menu_share:
                        PdfFileAdapter adapter4 = PdfMenuClickListener.this.adapter;
                        PdfFileAdapter.PdfActionListener actionListener4 = adapter4.listener;
                        FileModel fileModel4 = adapter4.files.get(PdfMenuClickListener.this.position);
                        actionListener4.onShare(fileModel4);
                        break;
                }
                // Returns true for every item, including unmatched ids, which marks the menu click
                // as handled.
                return true;
            }
        });
    }

    public PdfMenuClickListener(PdfFileAdapter adapter, PdfFileAdapter.PdfViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }
}
