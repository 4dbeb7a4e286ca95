package h.c.b.a.e.a;

/** Stand-in for the ads SDK (no ad server is reachable here): native ad options. */
public class i5 {
    public i5(int version, boolean returnUrlsForImageAssets, int imageOrientation, boolean requestMultipleImages,
              int adChoicesPlacement, k2 videoOptions, boolean customMuteThisAd, int mediaAspectRatio) {
    }
}
