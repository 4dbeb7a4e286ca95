package h.c.b.a.e.a;

import android.content.Context;

/**
 * Stand-in for the ads SDK (no ad server is reachable here): the call that makes a native ad loader
 * builder (d).
 */
public class jt2 {
    public jt2(mt2 clientApi, Context context, String adUnitId, dd adapterCreator) {
    }

    public Object d(Context context, boolean remote) {
        return new p();
    }
}
