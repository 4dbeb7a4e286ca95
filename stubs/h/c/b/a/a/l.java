package h.c.b.a.a;

/** Stand-in for the ads SDK (no ad server is reachable here): a load error. */
public class l {
}
