package h.c.b.a.a;

/**
 * Stand-in for the ads SDK (no ad server is reachable here): a full-screen ad callback; a is told
 * the ad was dismissed.
 */
public abstract class k {
    public abstract void a();
}
