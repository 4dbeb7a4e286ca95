/*
 * Gives lazy single-instance access to the "MHTML_VIEWER" preferences: getInstance opens them on
 * first use and stores them and an editor in static fields that isNightMode reads, so getInstance
 * must run first.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class PrefsManager {
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;
    public static PrefsManager instance;
    public static final Object lock = new Object();
    public static final PrefsManager Companion = null;

    /**
     * Returns false when no value is stored.
     */
    public final boolean isNightMode() {
        SharedPreferences preferences = prefs;
        Intrinsics.checkNotNull(preferences);
        return preferences.getBoolean("NIGHT_MODE", false);
    }

    public static final PrefsManager getInstance(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        PrefsManager prefsManager = instance;
        if (prefsManager == null) {
            // The second read under the lock stops two threads from both creating an instance; any
            // later call's context is ignored.
            synchronized (lock) {
                prefsManager = instance;
                if (prefsManager == null) {
                    SharedPreferences sharedPreferences = context.getSharedPreferences("MHTML_VIEWER", Context.MODE_PRIVATE);
                    prefs = sharedPreferences;
                    editor = sharedPreferences != null ? sharedPreferences.edit() : null;
                    prefsManager = instance = new PrefsManager();
                }
            }
        }

        return prefsManager;
    }

}
