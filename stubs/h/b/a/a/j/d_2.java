package h.b.a.a.j;

/**
 * Stand-in for a PDF view library (not served here): its load-complete listener, told the page
 * count.
 */
public interface d_2 {
    void a(int pageCount);
}
