package com.lorbeto.mhtmlviewer;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorbeto.mhtmlviewer.database.MhtmlDatabase;

import app.repository.ScopeHolder;
import app.util.FileConstants;
import app.util.PrefsManager;

import org.junit.After;
import org.junit.Before;

import java.util.function.BooleanSupplier;

/**
 * Clears the app's process-wide state between tests, and waits for work on background threads.
 */
public abstract class AppTestSupport {
    @Before
    @After
    public void resetProcessState() {
        PrefsManager.instance = null;
        PrefsManager.prefs = null;
        PrefsManager.editor = null;
        if (MhtmlDatabase.instance != null) {
            MhtmlDatabase.instance.close();
            MhtmlDatabase.instance = null;
        }
        ScopeHolder.scope = null;
        FileConstants.foundFiles.clear();
    }

    // Runs the main looper until the condition holds, for at most ten seconds
    public static void waitFor(BooleanSupplier condition) {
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
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
