package h.c.b.a.b.i;

/** Stand-in for the ads SDK (no ad server is reachable here): its argument check. */
public class j_2 {
    public static void e(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }
}
