package com.google.android.gms.ads.initialization;

/** Stand-in for the ads SDK (no ad server is reachable here): the start-up callback. */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
