/*
 * Opens the search history screen from the main activity, putting an interstitial in front of it
 * when MainActivity.interstitialAd is set. Without an ad, it starts SearchHistoryActivity at once,
 * then clears ads and asks for a new interstitial. With an ad, it calls d on the ad and relies on
 * the callback attached through b, whose a method repeats the launch, the clear and the reload.
 */
package app.browse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lorbeto.mhtmlviewer.activities.MainActivity;
import com.lorbeto.mhtmlviewer.activities.SearchHistoryActivity;

public final class SearchHistoryClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public SearchHistoryClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        if (mainActivity.interstitialAd != null) {
            h.c.b.a.a.x.a ad = mainActivity.interstitialAd;
            if (ad != null) {
                ad.d(mainActivity);
            }
        } else {
            Intent intent = new Intent(mainActivity, SearchHistoryActivity.class);
            // NEW_TASK together with CLEAR_TOP means that if SearchHistoryActivity is already in
            // the task, the activities above it are removed instead of a second copy being stacked
            // on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mainActivity.startActivity(intent);
            MainActivity.clearAds(this.activity);
            this.activity.loadInterstitialAd();
        }

        h.c.b.a.a.x.a loadedAd = this.activity.interstitialAd;
        if (loadedAd != null) {
            loadedAd.b(new h.c.b.a.a.k() {
                @Override
                public void a() {
                    Activity activity = SearchHistoryClickListener.this.activity;
                    Intent intent = new Intent(activity, SearchHistoryActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                    MainActivity.clearAds(SearchHistoryClickListener.this.activity);
                    SearchHistoryClickListener.this.activity.loadInterstitialAd();
                }
            });
        }
    }
}
