// Stand-in for the ads SDK (an ad service, not rebuilt here): the showing of a full-screen ad.
// Nothing is drawn: the show starts after the calling code returns, the ad counts as shown, and it
// is dismissed DISPLAY_MILLIS later, as if the user closed it.
package admob;

import android.os.Handler;
import android.os.Looper;

public final class FullScreenShow {
    public static final long DISPLAY_MILLIS = 5000;

    /** The full-screen callback, set by the app before or right after show(). */
    public FullScreenContentCallback callback;
    private boolean used;

    public void show() {
        if (used) {
            return;
        }
        used = true;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
            }
            handler.postDelayed(() -> {
                if (callback != null) {
                    callback.onAdDismissedFullScreenContent();
                }
            }, DISPLAY_MILLIS);
        });
    }
}
