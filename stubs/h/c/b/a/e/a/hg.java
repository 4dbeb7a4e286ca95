package h.c.b.a.e.a;

import h.c.b.a.a.z.b;

/**
 * Stand-in for the ads SDK (no ad server is reachable here): wraps the listener that a loaded
 * native ad is handed to; no native ad loads here, so it is never called.
 */
public class hg {
    public hg(b.OnNativeAdLoadedListener listener) {
    }
}
