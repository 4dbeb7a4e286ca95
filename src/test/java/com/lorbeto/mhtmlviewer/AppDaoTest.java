/*
 * Runs the DAO against an in-memory Room database under Robolectric. Each test inserts rows
 * through suspend calls made from Java, then checks ids, deletion by primary key, and that the two
 * tables stay separate.
 */
package com.lorbeto.mhtmlviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.room.Room;

import com.lorbeto.mhtmlviewer.database.MhtmlDatabase;

import app.data.dao.AppDao;
import app.model.BookMark;
import app.model.SearchHistory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppDaoTest extends AppTestSupport {

    @Before
    public void inMemoryDatabase() {
        // Swapping the singleton makes getInstance return this empty in-memory database, so each
        // test starts with no rows and nothing is written to disk.
        MhtmlDatabase.instance = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), MhtmlDatabase.class).build();
    }

    @Test
    public void insertGivesNewIds() throws Exception {
        // Each lambda calls a suspend DAO method from Java, passing c as its continuation.
        long first = db((dao, c) -> dao.insertBookmark(new BookMark("A", "https://a.example/", "t", "d"), c));
        long second = db((dao, c) -> dao.insertBookmark(new BookMark("B", "https://b.example/", "t", "d"), c));
        assertTrue(second > first);
        assertEquals(2, bookmarks().size());
    }

    @Test
    public void deleteRemovesOnlyTheRowWithThatId() throws Exception {
        long keep = db((dao, c) -> dao.insertBookmark(new BookMark("Keep", "https://k.example/", "t", "d"), c));
        // Both rows hold identical fields, so only the id can tell them apart.
        long drop = db((dao, c) -> dao.insertBookmark(new BookMark("Keep", "https://k.example/", "t", "d"), c));
        // Fields that match neither row show that the delete goes by id alone.
        BookMark byId = new BookMark("other", "fields", "do not", "matter");
        byId.index = (int) drop;
        db((dao, c) -> dao.deleteBookmark(byId, c));
        List<BookMark> rows = bookmarks();
        assertEquals(1, rows.size());
        assertEquals(keep, rows.get(0).index);
    }

    @Test
    public void clearHistoryDeletesEveryRowAndLeavesBookmarks() throws Exception {
        db((dao, c) -> dao.insertHistory(new SearchHistory("P", "https://p.example/", "t", "d"), c));
        db((dao, c) -> dao.insertHistory(new SearchHistory("Q", "https://q.example/", "t", "d"), c));
        db((dao, c) -> dao.insertBookmark(new BookMark("B", "https://b.example/", "t", "d"), c));
        // The two history rows go, while the bookmark in its own table stays.
        db(AppDao::clearHistory);
        assertTrue(history().isEmpty());
        assertEquals(1, bookmarks().size());
    }
}
