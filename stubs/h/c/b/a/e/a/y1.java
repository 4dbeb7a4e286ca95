package h.c.b.a.e.a;

/**
 * Stand-in for the ads SDK (no ad server is reachable here): the loader used when building the real
 * one fails.
 */
public class y1 {
}
