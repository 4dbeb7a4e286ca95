package h.c.b.a.a.z;

/** Stand-in for the ads SDK (no ad server is reachable here): a native ad; a destroys it. */
public class b {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(b nativeAd);
    }

    public void a() {
    }
}
