/*
 * Forwards a view click to a BookmarkAdapter's listener with the bookmark at a fixed position,
 * reporting it as a click or a removal.
 */
package unnamed;

import android.view.View;
import app.ui.adapter.BookmarkAdapter;

public final class PositionClickListener implements View.OnClickListener {
	public final int kind;
	public final int position;
	public final Object owner;

	// kind selects which listener callback gets the bookmark at the given position
	@Override
	public final void onClick(View view) {
		switch (this.kind) {
			case 0:
				BookmarkAdapter bookmarkAdapter = (BookmarkAdapter) this.owner;
				// The bookmark is looked up at click time, so the list must still hold an entry at
				// this position.
				bookmarkAdapter.listener.onBookmarkClick(bookmarkAdapter.bookmarks.get(this.position));
				break;
			case 1:
				BookmarkAdapter bookmarkAdapter1 = (BookmarkAdapter) this.owner;
				bookmarkAdapter1.listener.onBookmarkRemove(bookmarkAdapter1.bookmarks.get(this.position));
				break;
			default:
				// Any kind other than 0 or 1 throws a NullPointerException.
				throw null;
		}
	}

	/**
	 * For kinds 0 and 1, owner must be a BookmarkAdapter or the cast fails.
	 */
	public PositionClickListener(int kind, int position, Object owner) {
		this.kind = kind;
		this.position = position;
		this.owner = owner;
	}
}
