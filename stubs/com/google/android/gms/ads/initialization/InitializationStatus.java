package com.google.android.gms.ads.initialization;

/** Stand-in for the ads SDK (no ad server is reachable here): the start-up result. */
public class InitializationStatus {
}
