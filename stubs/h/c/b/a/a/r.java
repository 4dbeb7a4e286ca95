package h.c.b.a.a;

/** Stand-in for the ads SDK (no ad server is reachable here): video options and their builder. */
public class r {
    public static class a {
        public boolean a;
    }

    public r(a builder) {
    }
}
