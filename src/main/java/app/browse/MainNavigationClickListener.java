/*
 * Handles a tap on the main-screen control that leads to the PDF file list, with the activity's
 * interstitialAd field deciding what happens. With no ad held, it opens the PDF files at once,
 * clears ads and starts loading a new interstitial. With an ad held, it calls d on the ad and
 * leaves navigation to a callback registered through b, whose a method runs the same three steps.
 */
package app.browse;

import android.view.View;

import com.lorbeto.mhtmlviewer.activities.MainActivity;

public final class MainNavigationClickListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        // Show a loaded interstitial first; without one, navigate right away
        if (activity.interstitialAd != null) {
            h.c.b.a.a.x.a ad = activity.interstitialAd;
            if (ad != null) {
                ad.d(activity);
            }
        } else {
            MainActivity.openPdfFiles(activity);
            MainActivity.clearAds(this.activity);
            this.activity.loadInterstitialAd();
        }

        // The field is read again rather than reusing ad, so whatever ad the field holds at this
        // point, after either branch, is the one that receives the callback.
        h.c.b.a.a.x.a loadedAd = this.activity.interstitialAd;
        if (loadedAd != null) {
            loadedAd.b(new h.c.b.a.a.k() {
                @Override
                public void a() {
                    MainActivity.openPdfFiles(MainNavigationClickListener.this.activity);
                    MainActivity.clearAds(MainNavigationClickListener.this.activity);
                    MainNavigationClickListener.this.activity.loadInterstitialAd();
                }
            });
        }
    }

    public MainNavigationClickListener(MainActivity activity) {
        this.activity = activity;
    }
}
