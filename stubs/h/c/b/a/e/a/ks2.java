package h.c.b.a.e.a;

import h.c.b.a.a.c;

/** Stand-in for the ads SDK (no ad server is reachable here): wraps the ad listener. */
public class ks2 {
    public final c listener;

    public ks2(c listener) {
        this.listener = listener;
    }
}
