/*
 * Exercises the bookmark list and search-history screens against the app's database. Rows are
 * inserted through the DAO before the activity starts. Each check then waits until the
 * RecyclerView shows the expected number of laid-out rows, because the list fills asynchronously.
 * Tapping a row must start CreateMhtmlFileActivity with url and title extras. Unbookmarking or
 * clearing history must shrink both the list and the stored rows, ending with the empty-state
 * layouts visible.
 */
package com.lorbeto.mhtmlviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorbeto.mhtmlviewer.activities.BookMarkListActivity;
import com.lorbeto.mhtmlviewer.activities.CreateMhtmlFileActivity;
import com.lorbeto.mhtmlviewer.activities.SearchHistoryActivity;

import app.model.BookMark;
import app.model.SearchHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BookmarksAndHistoryTest extends AppTestSupport {

    /**
     * Both list screens share this contract: a tapped row starts the create screen with the row's
     * url and title as string extras.
     */
    private static void assertOpensCreate(Intent started, String url, String title) {
        assertEquals(CreateMhtmlFileActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(url, started.getStringExtra("url"));
        assertEquals(title, started.getStringExtra("title"));
    }

    /**
     * Waits until the adapter exists, reports exactly rows items and the RecyclerView has that
     * many attached children. The child count matters because callers use getChildAt right away,
     * and the adapter count can be correct before layout has run.
     */
    private static RecyclerView listOf(android.app.Activity activity, int id, int rows) {
        RecyclerView list = activity.findViewById(id);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows && list.getChildCount() == rows);
        return list;
    }

    @Test
    public void bookmarksListOpenAndUnbookmark() throws Exception {
        // Two bookmarks with the same date; the test expects "First" at position 0 with its title,
        // url and time text bound into the row.
        db((dao, c) -> dao.insertBookmark(new BookMark("First", "https://one.example/", "10:00 AM", "Monday, Jan 05,2026"), c));
        db((dao, c) -> dao.insertBookmark(new BookMark("Second", "https://two.example/", "11:00 AM", "Monday, Jan 05,2026"), c));
        BookMarkListActivity activity = Robolectric.buildActivity(BookMarkListActivity.class).setup().get();
        RecyclerView list = listOf(activity, R.id.recyclerViewBookmark, 2);
        View first = list.getChildAt(0);
        assertEquals("First", ((TextView) first.findViewById(R.id.tvPageTitle)).getText().toString());
        assertEquals("https://one.example/", ((TextView) first.findViewById(R.id.tvPageUrl)).getText().toString());
        assertEquals("10:00 AM", ((TextView) first.findViewById(R.id.tvSearchTime)).getText().toString());

        // Only the inner item layout is clicked here. getNextStartedActivity pops the recorded
        // intent, so later checks see only newer starts.
        first.findViewById(R.id.layoutBookmarkItems).performClick();
        assertOpensCreate(shadowOf(activity).getNextStartedActivity(), "https://one.example/", "First");

        // Unbookmarking must remove the row from the adapter, leaving one row that now shows
        // "Second", and must also delete it from the database.
        first.findViewById(R.id.imgUnBookMark).performClick();
        list = listOf(activity, R.id.recyclerViewBookmark, 1);
        assertEquals("Second", ((TextView) list.getChildAt(0).findViewById(R.id.tvPageTitle)).getText().toString());
        assertEquals(1, bookmarks().size());

        // After the last bookmark goes, the list may have no children, so the wait is on the
        // empty-state layout rather than on listOf.
        list.getChildAt(0).findViewById(R.id.imgUnBookMark).performClick();
        waitFor(() -> activity.findViewById(R.id.layoutNoBookmark).getVisibility() == View.VISIBLE);
        assertTrue(bookmarks().isEmpty());
    }

    @Test
    public void historyListOpenAndClear() throws Exception {
        db((dao, c) -> dao.insertHistory(new SearchHistory("Page", "https://page.example/", "09:30 AM", "Tuesday, Jan 06,2026"), c));
        SearchHistoryActivity activity = Robolectric.buildActivity(SearchHistoryActivity.class).setup().get();
        RecyclerView list = listOf(activity, R.id.recyclerViewHistory, 1);
        // History rows show the stored date string as it was inserted.
        assertEquals("Tuesday, Jan 06,2026", ((TextView) list.getChildAt(0).findViewById(R.id.tvSearchDate)).getText().toString());

        // Unlike the bookmark row, here the row's root view itself opens the page.
        list.getChildAt(0).performClick();
        assertOpensCreate(shadowOf(activity).getNextStartedActivity(), "https://page.example/", "Page");

        // Clearing history empties the table, hides the list (GONE) and shows the empty-state
        // layout; the wait covers the asynchronous delete.
        activity.findViewById(R.id.ImgClearHistory).performClick();
        waitFor(() -> activity.findViewById(R.id.layoutNoSearchHistory).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
        assertTrue(history().isEmpty());
    }
}
