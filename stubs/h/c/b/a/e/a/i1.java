package h.c.b.a.e.a;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ads SDK (no ad server is reachable here): a native ad request builder; d holds
 * the test device ids.
 */
public class i1 {
    public final List<String> d = new ArrayList<>();
}
