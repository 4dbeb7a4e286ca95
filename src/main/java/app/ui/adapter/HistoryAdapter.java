/*
 * Shows a list of SearchHistory entries in a RecyclerView, with one inflated row per entry showing
 * title, date and time, and reports row taps to an OnHistoryClickListener. The adapter keeps the
 * list reference it was given, so getItemCount and binding read whatever that list holds at the
 * moment. Each bind attaches a HistoryItemClickListener that looks the entry up again by position
 * when tapped.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.SearchHistory;

import com.lorbeto.mhtmlviewer.R;

import java.util.List;

public final class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<SearchHistory> historyList;
    public final OnHistoryClickListener listener;

    public HistoryAdapter(List<SearchHistory> historyList, OnHistoryClickListener listener) {
        this.historyList = historyList;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return historyList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder returns only this ViewHolder type.
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.titleView.setText(historyList.get(i).title);
        holder.dateView.setText(historyList.get(i).date);
        holder.timeView.setText(historyList.get(i).time);
        // The position is captured at bind time. The click handler reads the list at that position
        // when the tap happens.
        holder.itemView.setOnClickListener(new HistoryItemClickListener(this, i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.layout_search_history_row, viewGroup, false);
        return new ViewHolder(view);
    }

    public interface OnHistoryClickListener {
        void onItemClick(SearchHistory searchHistory);
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView dateView;
        public final TextView timeView;
        public final TextView titleView;

        public ViewHolder(View view) {
            super(view);
            View pageTitle = view.findViewById(R.id.tvPageTitle);
            this.titleView = (TextView) pageTitle;
            View searchTime = view.findViewById(R.id.tvSearchTime);
            this.timeView = (TextView) searchTime;
            View searchDate = view.findViewById(R.id.tvSearchDate);
            this.dateView = (TextView) searchDate;
        }
    }
}
