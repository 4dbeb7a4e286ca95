package com.lorbeto.mhtmlviewer;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;

import androidx.core.content.FileProvider;

import com.lorbeto.mhtmlviewer.database.MhtmlDatabase;

import app.data.dao.AppDao;
import app.model.BookMark;
import app.model.SearchHistory;
import app.repository.ScopeHolder;
import app.util.FileConstants;
import app.util.PrefsManager;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Clears the app's process-wide state between tests, and waits for work on background threads.
 */
public abstract class AppTestSupport {
    /**
     * Runs both before and after each test, so neither an earlier test's leftovers nor this test's
     * own singletons, scope or found files reach the next test in the same process.
     */
    @Before
    @After
    public void resetProcessState() {
        PrefsManager.instance = null;
        PrefsManager.prefs = null;
        PrefsManager.editor = null;
        // Closing before dropping the reference releases the open database; a test that never
        // opened it skips this.
        if (MhtmlDatabase.instance != null) {
            MhtmlDatabase.instance.close();
            MhtmlDatabase.instance = null;
        }
        // Each test starts without a scope, so a wait on the scope's completion sees only that
        // test's work.
        ScopeHolder.scope = null;
        FileConstants.foundFiles.clear();
        // FileProvider keeps the roots of the first test's storage folders; each test has new ones
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /**
     * T is only the type the caller expects; nothing checks it against what the DAO method
     * returns.
     */
    public interface DaoCall<T> {
        Object call(AppDao dao, Continuation continuation);
    }

    // Runs one suspending call of the app's DAO to its end
    public static <T> T db(DaoCall<T> call) throws InterruptedException {
        AppDao dao = MhtmlDatabase.getInstance(RuntimeEnvironment.getApplication()).appDao();
        // The cast is unchecked, so a wrong T fails only where the result is used, not here.
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> call.call(dao, continuation));
    }

    public static List<BookMark> bookmarks() throws InterruptedException {
        return db(AppDao::getAllBookmarks);
    }

    public static List<SearchHistory> history() throws InterruptedException {
        return db(AppDao::getAllHistory);
    }

    // Opens a row's popup menu from its more button and picks the item
    public static void chooseFromMenu(View moreButton, int item) {
        moreButton.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        // Idling after the menu action lets the main-thread work it posted run before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Runs the main looper until the condition holds, for at most ten seconds
    public static void waitFor(BooleanSupplier condition) {
        // A wall-clock deadline, since the condition may wait on background threads that idling
        // the main looper does not advance.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            try {
                // The 10 ms pause gives background threads time between polls.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
