/*
 * Shows saved bookmarks in a RecyclerView. onCreateViewHolder inflates a layout_bookmark_row, the
 * holder finds its title, URL, time, date, icon and row views once, and onBindViewHolder fills
 * them from the list entry at the bound position. Each bind attaches two PositionClickListener
 * objects that remember the position and later read the entry from the same list, passing it to
 * BookmarkActionListener as a removal or a click. The list is kept by reference, so the owner must
 * notify the adapter after changing it for counts and positions to match.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorbeto.mhtmlviewer.R;

import java.util.List;

import app.model.BookMark;

public final class BookmarkAdapter extends RecyclerView.Adapter<BookmarkAdapter.BookmarkViewHolder> {
    public final List<BookMark> bookmarks;
    /**
     * Receives every row tap and icon tap; the adapter itself never changes the list.
     */
    public final BookmarkActionListener listener;

    public static final class BookmarkViewHolder extends RecyclerView.ViewHolder {
        public final TextView dateView;
        public final LinearLayout itemLayout;
        public final ImageView unbookmarkIcon;
        public final TextView urlView;
        public final TextView timeView;
        public final TextView titleView;

        public BookmarkViewHolder(View itemView) {
            super(itemView);
            View view = itemView.findViewById(R.id.tvPageTitle);
            this.titleView = (TextView) view;
            View findViewById = itemView.findViewById(R.id.tvPageUrl);
            this.urlView = (TextView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.tvSearchTime);
            this.timeView = (TextView) findViewById2;
            View findViewById3 = itemView.findViewById(R.id.tvSearchDate);
            this.dateView = (TextView) findViewById3;
            View findViewById4 = itemView.findViewById(R.id.imgUnBookMark);
            this.unbookmarkIcon = (ImageView) findViewById4;
            this.itemLayout = (LinearLayout) itemView.findViewById(R.id.layoutBookmarkItems);
        }
    }

    public interface BookmarkActionListener {
        void onBookmarkClick(BookMark book);

        void onBookmarkRemove(BookMark book);
    }

    // type 0 handles the unbookmark icon, type 1 the whole row
    static final class PositionClickListener implements View.OnClickListener {
        /**
         * Captured at bind time; the entry itself is looked up only on click, so it reflects what
         * the list holds at that moment.
         */
        final int position;
        final BookmarkAdapter adapter;
        final int type;

        PositionClickListener(int i, int i2, BookmarkAdapter bookmarkAdapter) {
            this.type = i;
            this.position = i2;
            this.adapter = bookmarkAdapter;
        }

        @Override
        public final void onClick(View view) {
            // onBindViewHolder creates only types 0 and 1; any other type reaches throw null,
            // which raises a NullPointerException.
            switch (this.type) {
                case 0:
                    BookmarkActionListener listener = this.adapter.listener;
                    Object obj = this.adapter.bookmarks.get(this.position);
                    listener.onBookmarkRemove((BookMark) obj);
                    return;
                case 1:
                    BookmarkActionListener listener2 = this.adapter.listener;
                    Object obj2 = this.adapter.bookmarks.get(this.position);
                    listener2.onBookmarkClick((BookMark) obj2);
                    return;
                default:
                    throw null;
            }
        }
    }

    public BookmarkAdapter(List<BookMark> bookMarkList, BookmarkActionListener listener) {
        super();
        this.bookmarks = bookMarkList;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Reads the live list size, so the count follows whatever the owner has put in the list.
        return bookmarks.size();
    }

    @Override
    public void onBindViewHolder(BookmarkViewHolder bookmarkViewHolder, int i2) {
        // The time string goes into timeView, which holds tvSearchTime, and the date string into
        // dateView.
        bookmarkViewHolder.titleView.setText(bookmarks.get(i2).title);
        bookmarkViewHolder.dateView.setText(bookmarks.get(i2).date);
        bookmarkViewHolder.timeView.setText(bookmarks.get(i2).time);
        String url = bookmarks.get(i2).url;
        bookmarkViewHolder.urlView.setText(url);
        // These new listeners replace the ones from the previous bind, since holders are recycled
        // across positions.
        bookmarkViewHolder.unbookmarkIcon.setOnClickListener(new PositionClickListener(0, i2, this));
        bookmarkViewHolder.itemLayout.setOnClickListener(new PositionClickListener(1, i2, this));
    }

    @Override
    public BookmarkViewHolder onCreateViewHolder(ViewGroup viewGroup, int i2) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is still passed so the row's layout params are resolved against it.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_bookmark_row, viewGroup, false);
        return new BookmarkViewHolder(inflate);
    }
}
