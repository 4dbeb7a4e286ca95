/*
 * Acts as one shared, stateless initialization callback whose only method does nothing, so no one
 * is told when setup ends.
 */
package app.util;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class EmptyAdListener implements OnInitializationCompleteListener {
    public static final EmptyAdListener instance = new EmptyAdListener();

    // The initialization result is ignored
    @Override
    public final void onInitializationComplete(InitializationStatus status) {
    }
}
