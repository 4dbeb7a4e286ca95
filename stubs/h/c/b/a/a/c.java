package h.c.b.a.a;

/**
 * Stand-in for the ads SDK (no ad server is reachable here): an ad listener; c is told of a failed
 * load.
 */
public abstract class c {
    public void c(l loadAdError) {
    }
}
