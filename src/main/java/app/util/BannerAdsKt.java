/*
 * Builds and loads an adaptive banner inside the given container: it initializes the Mobile Ads
 * SDK, adds a new AdView to the layout, sets the unit ID from a string resource, sizes the banner
 * to the container width in density-independent pixels and then sends a plain AdRequest. Unit ID
 * and size are both set before loadAd, as the SDK requires.
 */
package app.util;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.MobileAds;
import com.lorbeto.mhtmlviewer.R;

import kotlin.jvm.internal.Intrinsics;

public final class BannerAdsKt {

    public static final void loadBannerAd(Activity activity, LinearLayout layoutAdContainer) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(layoutAdContainer, "layoutAdContainer");
        // The listener ignores the result, so the code goes on to build the banner without waiting
        // for initialization to finish.
        MobileAds.initialize(activity, EmptyAdListener.instance);
        BaseAdView adView = new AdView(activity);
        layoutAdContainer.addView(adView);
        adView.setAdUnitId(activity.getString(R.string.banner_ad));
        WindowManager windowManager = activity.getWindowManager();
        Intrinsics.checkNotNullExpressionValue(windowManager, "activity.windowManager");
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = (float) layoutAdContainer.getWidth();
        // The container may not be laid out yet; fall back to the screen width
        if (adWidthPixels == 0.0F) {
            adWidthPixels = (float) outMetrics.widthPixels;
        }

        // Converts pixels to dp for the adaptive size lookup, e.g. 1080 px at density 2.75 gives
        // 392 after truncation.
        int adWidth = (int) (adWidthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
        Intrinsics.checkNotNullExpressionValue(adSize, "AdSize.getCurrentOrienta\u2026AdSize(activity, adWidth)");
        adView.setAdSize(adSize);
        adView.loadAd((new AdRequest.Builder())
                .build());
    }
}
