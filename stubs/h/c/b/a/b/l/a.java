package h.c.b.a.b.l;

import android.util.Log;

/** Stand-in for the ads SDK (no ad server is reachable here): its logging. */
public class a {
    public static void E1(String message, Throwable error) {
        Log.w("Ads", message, error);
    }

    public static void u1(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
