package h.c.b.a.a;

import android.content.Context;

import h.c.b.a.e.a.rs2;
import h.c.b.a.e.a.x1;

/**
 * Stand-in for the ads SDK (no ad server is reachable here): a native ad loader: c loads what a_4
 * makes of the request for context b.
 */
public class d_2 {
    public final Context b;
    public final x1 c;
    public final rs2 a_4;

    public d_2(Context context, x1 loader, rs2 requestMaker) {
        this.b = context;
        this.c = loader;
        this.a_4 = requestMaker;
    }
}
