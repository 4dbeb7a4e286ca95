package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the ads SDK (no ad server is reachable here): a banner view, which stays empty. */
public class BaseAdView extends FrameLayout {
    public BaseAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /**
     * Nothing is requested and the banner stays empty, unlike the ads SDK, which loads an ad here.
     */
    public void loadAd(AdRequest request) {
    }
}
