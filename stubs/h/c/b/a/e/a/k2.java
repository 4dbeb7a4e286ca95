package h.c.b.a.e.a;

import h.c.b.a.a.r;

/** Stand-in for the ads SDK (no ad server is reachable here): wraps the video options. */
public class k2 {
    public k2(r videoOptions) {
    }
}
