package h.c.b.a.a;

/** Stand-in for the ads SDK (no ad server is reachable here): an ad request and its builder. */
public class e_2 {
    public static class a {
    }

    public e_2(a builder) {
    }
}
