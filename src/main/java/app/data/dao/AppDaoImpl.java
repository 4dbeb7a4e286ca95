package app.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.model.BookMark;
import app.model.SearchHistory;

import f.i.b.e_2;
import f.r.i_2;
import f.r.j_2;
import f.r.n;
import f.r.p;
import f.r.r;
import f.t.a.f_2;

import i.g_2;
import i.i.d_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Hand-written SQL binding for bookmarks and search history; column order in each statement must
 * match the bind indexes used below.
 */
public final class AppDaoImpl implements AppDao {
    public final n database;
    public final j_2<BookMark> bookmarkInsertAdapter;
    public final j_2<SearchHistory> historyInsertAdapter;
    public final i_2<BookMark> bookmarkDeleteAdapter;
    public final r clearHistoryStatement;

    public AppDaoImpl(n database) {
        this.database = database;
        this.bookmarkInsertAdapter = new j_2(database) {
            @Override
            public final void e(f_2 statement, Object obj) {
                BookMark bookMark = (BookMark) obj;
                statement.n(1, bookMark.index);
                if (bookMark.title == null) {
                    // Null fields are bound as SQL NULL; binding a null string directly is not
                    // used.
                    statement.y(2);
                } else {
                    statement.m(2, bookMark.title);
                }
                if (bookMark.url == null) {
                    statement.y(3);
                } else {
                    statement.m(3, bookMark.url);
                }
                if (bookMark.time == null) {
                    statement.y(4);
                } else {
                    statement.m(4, bookMark.time);
                }
                if (bookMark.date == null) {
                    statement.y(5);
                } else {
                    statement.m(5, bookMark.date);
                }
            }

            @Override
            public final String c() {
                // OR REPLACE means inserting with an existing nonzero id overwrites that row
                // instead of failing.
                return "INSERT OR REPLACE INTO `BookMark` (`id`,`title`,`url`,`time`,`date`) VALUES (nullif(?, 0),?,?,?,?)";
            }
        };
        this.historyInsertAdapter = new j_2(database) {
            @Override
            public final void e(f_2 statement, Object obj) {
                SearchHistory searchHistory = (SearchHistory) obj;
                statement.n(1, searchHistory.index);
                if (searchHistory.title == null) {
                    statement.y(2);
                } else {
                    statement.m(2, searchHistory.title);
                }
                if (searchHistory.url == null) {
                    statement.y(3);
                } else {
                    statement.m(3, searchHistory.url);
                }
                if (searchHistory.time == null) {
                    statement.y(4);
                } else {
                    statement.m(4, searchHistory.time);
                }
                if (searchHistory.date == null) {
                    statement.y(5);
                } else {
                    statement.m(5, searchHistory.date);
                }
            }

            @Override
            public final String c() {
                return "INSERT OR REPLACE INTO `SearchHistory` (`id`,`title`,`url`,`time`,`date`) VALUES (nullif(?, 0),?,?,?,?)";
            }
        };
        this.bookmarkDeleteAdapter = new i_2<BookMark>(database) {
            @Override
            public final String c() {
                return "DELETE FROM `BookMark` WHERE `id` = ?";
            }
        };
        this.clearHistoryStatement = new r(database) {
            @Override
            public final String c() {
                // Deletes every row with no WHERE clause; there is no partial clear.
                return "DELETE FROM searchhistory";
            }
        };
    }

    @Override
    public final Object insertBookmark(final BookMark bookMark, d_2<? super Long> continuation) {
        return f.r.f_2.b(this.database, true, new Callable<Long>() {
            @Override
            public final Long call() {
                // The write runs inside a transaction; l() marks success before h() ends it, so a
                // throw before l() leaves the insert uncommitted.
                AppDaoImpl.this.database.a();
                AppDaoImpl.this.database.g();
                try {
                    long rowId = AppDaoImpl.this.bookmarkInsertAdapter.g(bookMark);
                    AppDaoImpl.this.database.l();
                    return Long.valueOf(rowId);
                } finally {
                    AppDaoImpl.this.database.h();
                }
            }
        }, continuation);
    }

    @Override
    public final Object getAllHistory(d_2<? super List<SearchHistory>> continuation) {
        // The query takes no arguments, hence 0 bind slots; the SQL has no ORDER BY, so row order
        // is not fixed.
        final p query = p.d("SELECT * FROM searchhistory", 0);
        return f.r.f_2.a(this.database, false, new CancellationSignal(), new Callable<List<SearchHistory>>() {
            @Override
            public final List<SearchHistory> call() {
                // Column indexes are looked up by name rather than assumed, so a change in column
                // order does not shift fields.
                Cursor cursor = f.r.v.b.c(AppDaoImpl.this.database, query, false, null);
                try {
                    int idColumn = e_2.u(cursor, "id");
                    int titleColumn = e_2.u(cursor, "title");
                    int urlColumn = e_2.u(cursor, "url");
                    int timeColumn = e_2.u(cursor, "time");
                    int dateColumn = e_2.u(cursor, "date");
                    // The list is presized from the row count; an empty table gives an empty list,
                    // not null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String title = cursor.isNull(titleColumn) ? null : cursor.getString(titleColumn);
                        String url = cursor.isNull(urlColumn) ? null : cursor.getString(urlColumn);
                        String time = cursor.isNull(timeColumn) ? null : cursor.getString(timeColumn);
                        String date = cursor.isNull(dateColumn) ? null : cursor.getString(dateColumn);
                        SearchHistory searchHistory = new SearchHistory(title, url, time, date);
                        // The id is set after construction because the constructor takes only the
                        // four text fields.
                        searchHistory.index = cursor.getInt(idColumn);
                        arrayList.add(searchHistory);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    // The query object is released in finally together with the cursor, even when
                    // reading fails.
                    query.f();
                }
            }
        }, continuation);
    }

    @Override
    public final Object getAllBookmarks(d_2<? super List<BookMark>> continuation) {
        final p query = p.d("SELECT * FROM bookmark", 0);
        return f.r.f_2.a(this.database, false, new CancellationSignal(), new Callable<List<BookMark>>() {
            @Override
            public final List<BookMark> call() {
                Cursor cursor = f.r.v.b.c(AppDaoImpl.this.database, query, false, null);
                try {
                    int idColumn = e_2.u(cursor, "id");
                    int titleColumn = e_2.u(cursor, "title");
                    int urlColumn = e_2.u(cursor, "url");
                    int timeColumn = e_2.u(cursor, "time");
                    int dateColumn = e_2.u(cursor, "date");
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
                    query.f();
                }
            }
        }, continuation);
    }

    @Override
    public final Object insertHistory(final SearchHistory searchHistory, d_2<? super Long> continuation) {
        return f.r.f_2.b(this.database, true, new Callable<Long>() {
            @Override
            public final Long call() {
                AppDaoImpl.this.database.a();
                AppDaoImpl.this.database.g();
                try {
                    long rowId = AppDaoImpl.this.historyInsertAdapter.g(searchHistory);

                    AppDaoImpl.this.database.l();
                    return Long.valueOf(rowId);
                } finally {
                    AppDaoImpl.this.database.h();
                }
            }
        }, continuation);
    }

    @Override
    public final Object deleteBookmark(final BookMark bookMark, d_2<? super g_2> continuation) {
        return f.r.f_2.b(this.database, true, new Callable<g_2>() {
            @Override
            public final g_2 call() {
                AppDaoImpl.this.database.a();
                AppDaoImpl.this.database.g();
                try {
                    i_2 deleteAdapter = AppDaoImpl.this.bookmarkDeleteAdapter;
                    // Bind the bookmark id and run the delete statement
                    f_2 statement = deleteAdapter.a();
                    try {
                        // Only the id is bound; the other bookmark fields do not affect which row
                        // is deleted.
                        statement.n(1, (long) bookMark.index);
                        statement.q();
                    } catch (Throwable throwable) {
                        // On failure the statement is handed back before rethrowing so the shared
                        // statement is not left marked in use.
                        deleteAdapter.d(statement);
                        throw throwable;
                    }
                    // Clears the in-use flag only when this call got the shared cached statement;
                    // a separately created one needs no release.
                    if (statement == deleteAdapter.c) {
                        deleteAdapter.a.set(false);
                    }
                    AppDaoImpl.this.database.l();
                    return g_2.a;
                } finally {
                    AppDaoImpl.this.database.h();
                }
            }
        }, continuation);
    }

    @Override
    public final Object clearHistory(d_2<? super g_2> continuation) {
        return f.r.f_2.b(this.database, true, new Callable<g_2>() {
            @Override
            public final g_2 call() {
                // The statement is acquired before the transaction starts; both failure paths end
                // the transaction and then return the statement.
                f_2 statement = AppDaoImpl.this.clearHistoryStatement.a();
                AppDaoImpl.this.database.a();
                AppDaoImpl.this.database.g();
                g_2 result;
                try {
                    statement.q();
                    AppDaoImpl.this.database.l();
                    result = g_2.a;
                } catch (Throwable throwable) {
                    AppDaoImpl.this.database.h();
                    AppDaoImpl.this.clearHistoryStatement.d(statement);
                    throw throwable;
                }
                // On success the transaction is ended here rather than in a finally, since the
                // catch block already ends it on failure.
                AppDaoImpl.this.database.h();
                r clearStatement = AppDaoImpl.this.clearHistoryStatement;
                if (statement == clearStatement.c) {
                    clearStatement.a.set(false);
                }
                return result;
            }
        }, continuation);
    }
}
