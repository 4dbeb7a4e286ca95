/*
 * Forwards a tap on a history row to the adapter's listener, passing the list entry at the
 * position captured when the row was bound.
 */
package app.ui.adapter;

import android.view.View;

public final class HistoryItemClickListener implements View.OnClickListener {
    public final int position;
    public final HistoryAdapter adapter;

    @Override
    public final void onClick(View view) {
        this.adapter.listener.onItemClick(this.adapter.historyList.get(this.position));
    }

    public HistoryItemClickListener(HistoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
