package h.c.b.a.e.a;

/** Stand-in for the ads SDK (no ad server is reachable here): holds the client API as j.b. */
public class ot2 {
    public static final ot2 j = new ot2();
    public final mt2 b = new mt2();
}
