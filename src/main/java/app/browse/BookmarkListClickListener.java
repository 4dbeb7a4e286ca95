/*
 * Opens BookMarkListActivity from MainActivity, routed through the activity's interstitialAd
 * field. With no ad held, it opens the list at once, clears the ads and loads another. With an ad
 * held, it calls d on it and leaves opening the list to the callback registered through b, which
 * runs the same open, clear and reload steps.
 */
package app.browse;

import android.content.Intent;
import android.view.View;

import com.lorbeto.mhtmlviewer.activities.BookMarkListActivity;
import com.lorbeto.mhtmlviewer.activities.MainActivity;

public final class BookmarkListClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public BookmarkListClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        if (activity.interstitialAd != null) {
            h.c.b.a.a.x.a ad = this.activity.interstitialAd;
            if (ad != null) {
                ad.d(activity);
            }
        } else {
            intent = new Intent(
                    activity,
                    BookMarkListActivity.class
            );
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            MainActivity.clearAds(this.activity);
            activity.loadInterstitialAd();
        }
        // The field is read again after the branch, since clearAds and loadInterstitialAd may have
        // changed it; only a non-null value gets the callback.
        h.c.b.a.a.x.a currentAd = this.activity.interstitialAd;
        if (currentAd != null) {
            currentAd.b(
                    new h.c.b.a.a.k() {
                        @Override
                        public void a() {
                            Intent intent = new Intent(
                                    activity,
                                    BookMarkListActivity.class
                            );
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            activity.startActivity(intent);
                            MainActivity.clearAds(activity);
                            activity.loadInterstitialAd();
                        }
                    }
            );
        }
    }
}
