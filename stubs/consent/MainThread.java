// Stand-in for the ads-consent SDK (part of the ad service, not rebuilt here): the main-thread
// handler.
package consent;

import android.os.Handler;
import android.os.Looper;

public final class MainThread {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    private MainThread() {
    }
}
