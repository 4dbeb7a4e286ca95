/*
 * Gives Room data access to bookmarks and search history on top of one RoomDatabase. The
 * constructor prepares four reusable SQL statements: an upserting insert for each table, a
 * bookmark delete by id, and a wipe of all history. Each public method passes a Callable and the
 * caller's Continuation to CoroutinesRoom.execute, so the database work runs on Room's executor
 * and the result resumes the caller. Writes pass true to run in a transaction context; reads pass
 * false with a CancellationSignal. Each write callable opens a transaction, runs one statement,
 * marks success, and ends the transaction on both the success and the failure path, so a thrown
 * error rolls the work back.
 */
package app.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.model.BookMark;
import app.model.SearchHistory;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * All adapters and statements are bound to the single database given to the constructor and are
 * shared by every call; the fields are final, so they are built once and never replaced.
 */
public final class AppDaoImpl implements AppDao {
    /**
     * Used both for opening transactions in the write methods and for running cursor queries in
     * the read methods.
     */
    public final RoomDatabase database;
    /**
     * Compiles the bookmark insert once and reuses it; insertBookmark calls it inside its own
     * transaction.
     */
    public final EntityInsertionAdapter<BookMark> bookmarkInsertAdapter;
    public final EntityInsertionAdapter<SearchHistory> historyInsertAdapter;
    /**
     * deleteBookmark takes only this adapter's compiled statement and binds the id itself.
     */
    public final EntityDeletionOrUpdateAdapter<BookMark> bookmarkDeleteAdapter;
    /**
     * Reused for every clearHistory call; clearHistory releases it on both the success and the
     * failure path.
     */
    public final SharedSQLiteStatement clearHistoryStatement;

    public AppDaoImpl(RoomDatabase database) {
        this.database = database;
        this.bookmarkInsertAdapter = new EntityInsertionAdapter(database) {
            @Override
            public final void bind(SupportSQLiteStatement statement, Object obj) {
                BookMark bookMark = (BookMark) obj;
                // Position 1 feeds nullif(?, 0) in the query. An index of 0 becomes NULL, so
                // SQLite assigns a new id. Any other index, say 7, makes INSERT OR REPLACE
                // overwrite the row whose id is 7.
                statement.bindLong(1, bookMark.index);
                // Nullable text fields are bound as SQL NULL, because bindString on Android
                // rejects a null value. Positions 2 to 5 follow the column order title, url, time,
                // date in createQuery.
                if (bookMark.title == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, bookMark.title);
                }
                if (bookMark.url == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, bookMark.url);
                }
                if (bookMark.time == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, bookMark.time);
                }
                if (bookMark.date == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, bookMark.date);
                }
            }

            @Override
            public final String createQuery() {
                // OR REPLACE turns a key conflict into replacing the old row rather than failing,
                // so saving an existing bookmark updates it.
                return "INSERT OR REPLACE INTO `BookMark` (`id`,`title`,`url`,`time`,`date`) VALUES (nullif(?, 0),?,?,?,?)";
            }
        };
        this.historyInsertAdapter = new EntityInsertionAdapter(database) {
            @Override
            public final void bind(SupportSQLiteStatement statement, Object obj) {
                SearchHistory searchHistory = (SearchHistory) obj;
                // Same binding scheme as bookmarks: an index of 0 lets SQLite assign the id, and
                // any other index replaces that row.
                statement.bindLong(1, searchHistory.index);
                if (searchHistory.title == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, searchHistory.title);
                }
                if (searchHistory.url == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, searchHistory.url);
                }
                if (searchHistory.time == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, searchHistory.time);
                }
                if (searchHistory.date == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, searchHistory.date);
                }
            }

            @Override
            public final String createQuery() {
                return "INSERT OR REPLACE INTO `SearchHistory` (`id`,`title`,`url`,`time`,`date`) VALUES (nullif(?, 0),?,?,?,?)";
            }
        };
        this.bookmarkDeleteAdapter = new EntityDeletionOrUpdateAdapter<BookMark>(database) {
            @Override
            public final void bind(SupportSQLiteStatement statement, BookMark bookMark) {
                // Only the key is bound, because the delete matches on id alone; the other fields
                // do not affect which row is removed.
                statement.bindLong(1, bookMark.index);
            }

            @Override
            public final String createQuery() {
                return "DELETE FROM `BookMark` WHERE `id` = ?";
            }
        };
        this.clearHistoryStatement = new SharedSQLiteStatement(database) {
            @Override
            public final String createQuery() {
                // Has no parameters, so nothing is bound. The lowercase table name still matches
                // the SearchHistory table, because SQLite table names are case-insensitive.
                return "DELETE FROM searchhistory";
            }
        };
    }

    @Override
    public final Object insertBookmark(final BookMark bookMark, Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Long>() {
            @Override
            public final Long call() {
                // This is Room's check that a blocking transaction is not being opened from inside
                // a suspending transaction context.
                AppDaoImpl.this.database.assertNotSuspendingTransaction();
                AppDaoImpl.this.database.beginTransaction();
                try {
                    // Returns the rowid SQLite reports for the inserted or replacing row, which
                    // the caller gets as the bookmark's id.
                    long rowId = AppDaoImpl.this.bookmarkInsertAdapter.insertAndReturnId(bookMark);
                    AppDaoImpl.this.database.setTransactionSuccessful();
                    return Long.valueOf(rowId);
                } finally {
                    // If the insert threw, setTransactionSuccessful was never reached, so ending
                    // the transaction here rolls it back.
                    AppDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public final Object getAllHistory(Continuation<? super List<SearchHistory>> continuation) {
        // The query has zero bind arguments. It is taken from Room's query pool here and handed
        // back by release in the callable's finally block.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM searchhistory", 0);
        // false means no transaction is opened for this read. The CancellationSignal is handed to
        // CoroutinesRoom so that cancelling the coroutine can cancel the query.
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new Callable<List<SearchHistory>>() {
            @Override
            public final List<SearchHistory> call() {
                Cursor cursor = DBUtil.query(AppDaoImpl.this.database, query, false, null);
                try {
                    // Column positions are looked up by name once per query. A missing column
                    // throws here instead of reading the wrong data.
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int urlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    int timeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "time");
                    int dateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "date");
                    // Sized to the row count. An empty table yields an empty list, not null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Each nullable column is checked before reading, so a NULL in the row
                        // becomes a Java null field.
                        String title = cursor.isNull(titleColumn) ? null : cursor.getString(titleColumn);
                        String url = cursor.isNull(urlColumn) ? null : cursor.getString(urlColumn);
                        String time = cursor.isNull(timeColumn) ? null : cursor.getString(timeColumn);
                        String date = cursor.isNull(dateColumn) ? null : cursor.getString(dateColumn);
                        SearchHistory searchHistory = new SearchHistory(title, url, time, date);
                        // The id is not a constructor argument, so it is set after construction.
                        // It is read as an int from the cursor.
                        searchHistory.index = cursor.getInt(idColumn);
                        arrayList.add(searchHistory);
                    }
                    return arrayList;
                } finally {
                    // Both steps sit in finally, so the cursor is closed and the pooled query is
                    // returned even when mapping throws.
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public final Object getAllBookmarks(Continuation<? super List<BookMark>> continuation) {
        // Mirrors getAllHistory against the bookmark table, building BookMark objects with the
        // same column mapping and cleanup.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM bookmark", 0);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new Callable<List<BookMark>>() {
            @Override
            public final List<BookMark> call() {
                Cursor cursor = DBUtil.query(AppDaoImpl.this.database, query, false, null);
                try {
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int urlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    int timeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "time");
                    int dateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "date");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String title = cursor.isNull(titleColumn) ? null : cursor.getString(titleColumn);
                        String url = cursor.isNull(urlColumn) ? null : cursor.getString(urlColumn);
                        String time = cursor.isNull(timeColumn) ? null : cursor.getString(timeColumn);
                        String date = cursor.isNull(dateColumn) ? null : cursor.getString(dateColumn);
                        BookMark bookMark = new BookMark(title, url, time, date);
                        bookMark.index = cursor.getInt(idColumn);
                        arrayList.add(bookMark);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public final Object insertHistory(final SearchHistory searchHistory, Continuation<? super Long> continuation) {
        // Same transaction pattern as insertBookmark. An index of 0 creates a new history row, and
        // any other index replaces the row with that id.
        return CoroutinesRoom.execute(this.database, true, new Callable<Long>() {
            @Override
            public final Long call() {
                AppDaoImpl.this.database.assertNotSuspendingTransaction();
                AppDaoImpl.this.database.beginTransaction();
                try {
                    long rowId = AppDaoImpl.this.historyInsertAdapter.insertAndReturnId(searchHistory);

                    AppDaoImpl.this.database.setTransactionSuccessful();
                    return Long.valueOf(rowId);
                } finally {
                    AppDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public final Object deleteBookmark(final BookMark bookMark, Continuation<? super Unit> continuation) {
        // Runs in a transaction context. The delete statement is acquired and released by hand
        // inside the transaction.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public final Unit call() {
                AppDaoImpl.this.database.assertNotSuspendingTransaction();
                AppDaoImpl.this.database.beginTransaction();
                try {
                    EntityDeletionOrUpdateAdapter deleteAdapter = AppDaoImpl.this.bookmarkDeleteAdapter;
                    // Bind the bookmark id and run the delete statement
                    SupportSQLiteStatement statement = deleteAdapter.acquire();
                    try {
                        // The index is widened to long for bindLong. A bookmark whose id matches
                        // no row deletes nothing and raises no error.
                        statement.bindLong(1, (long) bookMark.index);
                        statement.executeUpdateDelete();
                    } catch (Throwable throwable) {
                        // Releases the statement back to the adapter before rethrowing, so a
                        // failed delete does not keep it held. The outer finally then rolls back.
                        deleteAdapter.release(statement);
                        throw throwable;
                    }
                    // The statement is released before the transaction is marked successful,
                    // mirroring the failure path so that release happens exactly once either way.
                    deleteAdapter.release(statement);
                    AppDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    AppDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public final Object clearHistory(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public final Unit call() {
                // Acquired before the transaction begins, so both the catch path and the normal
                // path below have a statement to release.
                SupportSQLiteStatement statement = AppDaoImpl.this.clearHistoryStatement.acquire();
                AppDaoImpl.this.database.assertNotSuspendingTransaction();
                AppDaoImpl.this.database.beginTransaction();
                Unit result;
                try {
                    statement.executeUpdateDelete();
                    AppDaoImpl.this.database.setTransactionSuccessful();
                    result = Unit.INSTANCE;
                } catch (Throwable throwable) {
                    // On failure the transaction ends without success, so the delete is rolled
                    // back. The shared statement is then released before the error is rethrown.
                    AppDaoImpl.this.database.endTransaction();
                    AppDaoImpl.this.clearHistoryStatement.release(statement);
                    throw throwable;
                }
                // On success the transaction is ended first, committing the delete, and only then
                // is the shared statement released.
                AppDaoImpl.this.database.endTransaction();
                SharedSQLiteStatement clearStatement = AppDaoImpl.this.clearHistoryStatement;
                clearStatement.release(statement);
                return result;
            }
        }, continuation);
    }
}
