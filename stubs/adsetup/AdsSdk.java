// Stand-in for the ads SDK (an ad service, not rebuilt here): its start-up entry point.
package adsetup;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class AdsSdk {
    private AdsSdk() {
    }

    /** Calls the listener back on the main thread, after the caller returns, as the SDK does. */
    public static void initialize(Context context, InitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onInitializationComplete);
    }
}
