package h.c.b.a.e.a;

import android.os.RemoteException;

/**
 * Stand-in for the ads SDK (no ad server is reachable here): the native ad loader builder; b builds
 * the loader with the ad listener set by W2.
 */
public class p {
    public ks2 adListener;

    public void W1(hg loadedListener) throws RemoteException {
    }

    public void q3(i5 options) throws RemoteException {
    }

    public void W2(ks2 adListener) throws RemoteException {
        this.adListener = adListener;
    }

    public x1 b() throws RemoteException {
        return new x1(adListener);
    }
}
