package h.c.b.a.e.a;

import android.content.Context;

/**
 * Stand-in for the ads SDK (no ad server is reachable here): turns a request into what the loader
 * sends (a).
 */
public class rs2 {
    public static final rs2 a = new rs2();

    public Object a(Context context, j1 request) {
        return request;
    }
}
