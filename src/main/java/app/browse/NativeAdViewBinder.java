package app.browse;

import com.lorbeto.mhtmlviewer.activities.MainActivity;

/**
 * Keeps a loaded native ad on the main screen, destroying the one it replaces; onDestroy destroys
 * the last.
 */
public final class NativeAdViewBinder implements h.c.b.a.a.z.b.OnNativeAdLoadedListener {
    public final MainActivity activity;

    public NativeAdViewBinder(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(h.c.b.a.a.z.b nativeAd) {
        // The first ad finds no earlier one; each later one has a() called on the ad it replaces.
        if (activity.nativeAd != null) {
            activity.nativeAd.a();
        }
        activity.nativeAd = nativeAd;
    }
}
