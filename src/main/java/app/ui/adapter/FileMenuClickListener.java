/*
 * Opens the overflow menu for one MHTML file row and routes the chosen action to the adapter's
 * MhtmlActionListener. Each tap builds a fresh PopupMenu anchored to the holder's more button,
 * inflates popup_menu, shows it and then attaches the item handler. The handler reads the file
 * from adapter.files at the position given at construction, so it sees what the list holds when
 * the item is picked.
 */
package app.ui.adapter;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.lorbeto.mhtmlviewer.R;

import app.util.FileModel;

public final class FileMenuClickListener implements View.OnClickListener {
    public final MhtmlFileAdapter adapter;
    public final MhtmlFileAdapter.MhtmlViewHolder holder;
    public final int position;

    @Override
    public final void onClick(View view) {
        PopupMenu menu = new PopupMenu(adapter.context, holder.moreButton);
        menu.inflate(R.menu.popup_menu);
        menu.show();
        // Attaching the handler after show is enough, because an item can only be picked once the
        // menu is on screen.
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.menu_delete:
                        MhtmlFileAdapter.MhtmlActionListener listener = adapter.listener;
                        Object obj = adapter.files.get(position);
                        listener.onDelete((FileModel) obj);
                        break;
                    case R.id.menu_openFile:
                        MhtmlFileAdapter.MhtmlActionListener listener2 = adapter.listener;
                        Object obj2 = adapter.files.get(position);
                        listener2.onOpen((FileModel) obj2);
                        break;
                    case R.id.menu_rename:
                        MhtmlFileAdapter.MhtmlActionListener listener3 = adapter.listener;
                        Object obj3 = adapter.files.get(position);
                        listener3.onRename((FileModel) obj3);
                        break;
                    case R.id.menu_share:
                        MhtmlFileAdapter.MhtmlActionListener listener4 = adapter.listener;
                        Object obj4 = adapter.files.get(position);
                        listener4.onShare((FileModel) obj4);
                        break;
                    default:
                        break;
                }
                // Returning true marks every item, even one with an unknown id, as handled, so no
                // other handler is offered the click.
                return true;
            }
        });
    }

    public FileMenuClickListener(MhtmlFileAdapter adapterMhtmlFilesAdapter, MhtmlFileAdapter.MhtmlViewHolder mhtmlViewHolder, int i) {
        this.adapter = adapterMhtmlFilesAdapter;
        this.holder = mhtmlViewHolder;
        this.position = i;
    }
}
