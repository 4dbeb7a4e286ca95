package h.c.b.a.e.a;

/** Stand-in for the ads SDK (no ad server is reachable here): a native ad request. */
public class j1 {
    public j1(i1 builder) {
    }
}
