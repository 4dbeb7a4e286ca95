package h.c.b.a.e.a;

import android.os.RemoteException;

import h.c.b.a.a.l;

/**
 * Stand-in for the ads SDK (no ad server is reachable here): a native ad loader; X loads, and every
 * load fails to the ad listener.
 */
public class x1 {
    public final ks2 adListener;

    public x1(y1 fallback) {
        this.adListener = null;
    }

    public x1(ks2 adListener) {
        this.adListener = adListener;
    }

    public void X(Object request) throws RemoteException {
        if (adListener != null) {
            adListener.listener.c(new l());
        }
    }
}
