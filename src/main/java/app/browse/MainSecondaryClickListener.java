/*
 * Same ad-gated flow as the primary listener, but for MainActivity.openViewMhtmlFiles. With no ad,
 * it opens, clears and reloads at once; with an ad, it calls d on it, and the callback registered
 * through b repeats open, clear and reload.
 */
package app.browse;

import android.view.View;

import com.lorbeto.mhtmlviewer.activities.MainActivity;

public final class MainSecondaryClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainSecondaryClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.interstitialAd != null) {
            h.c.b.a.a.x.a ad = this.activity.interstitialAd;
            if (ad != null) {
                ad.d(activity);
            }
        } else {
            MainActivity.openViewMhtmlFiles(this.activity);
            MainActivity.clearAds(this.activity);
            activity.loadInterstitialAd();
        }
        h.c.b.a.a.x.a currentAd = this.activity.interstitialAd;
        if (currentAd != null) {
            currentAd.b(
                    new h.c.b.a.a.k() {
                        @Override
                        public void a() {
                            // The callback keeps the no-ad branch's order: open the screen first,
                            // then clearAds, then loadInterstitialAd.
                            MainActivity.openViewMhtmlFiles(activity);
                            MainActivity.clearAds(activity);
                            activity.loadInterstitialAd();
                        }
                    }
            );
        }
    }
}
