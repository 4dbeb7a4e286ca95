/*
 * When the superclass callback c runs with a loadAdError, this class looks up the cached
 * layoutAdContainer on the MainActivity it was given. It then asks BannerAdsKt.loadBannerAd to
 * load a banner into that container again.
 */
package app.browse;

import android.widget.LinearLayout;

import com.lorbeto.mhtmlviewer.R;
import com.lorbeto.mhtmlviewer.activities.MainActivity;

import app.util.BannerAdsKt;

public final class AdFailedListener extends h.c.b.a.a.c {
    public final MainActivity activity;

    public AdFailedListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void c(h.c.b.a.a.l loadAdError) {
        MainActivity mainActivity = this.activity;
        LinearLayout linearLayout = (LinearLayout) mainActivity.findCachedView(R.id.layoutAdContainer);
        BannerAdsKt.loadBannerAd(mainActivity, linearLayout);
    }
}
