package h.c.b.a.e.a;

/** Stand-in for the ads SDK (no ad server is reachable here): the client API. */
public class mt2 {
}
