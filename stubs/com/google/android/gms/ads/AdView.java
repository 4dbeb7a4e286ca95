package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the ads SDK (no ad server is reachable here): the banner. */
public class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }
}
