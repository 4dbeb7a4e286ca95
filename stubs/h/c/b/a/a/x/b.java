package h.c.b.a.a.x;

import h.c.b.a.a.l;

/**
 * Stand-in for the ads SDK (no ad server is reachable here): an interstitial load callback: a on
 * failure, b with the loaded ad.
 */
public abstract class b {
    public abstract void a(l loadAdError);

    public abstract void b(Object ad);
}
