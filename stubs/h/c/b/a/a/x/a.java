package h.c.b.a.a.x;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import h.c.b.a.a.e_2;
import h.c.b.a.a.k;
import h.c.b.a.a.l;

/**
 * Stand-in for the ads SDK (no ad server is reachable here): an interstitial ad. a loads one, and
 * every load fails; b sets the full-screen callback; d shows the ad, which has no content and so is
 * dismissed once the caller's turn is over.
 */
public class a {
    public k callback;

    public static void a(Context context, String adUnitId, e_2 request, b loadCallback) {
        loadCallback.a(new l());
    }

    public void b(k callback) {
        this.callback = callback;
    }

    public void d(Activity activity) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.a();
                }
            }
        });
    }
}
