// Stand-in for the ads SDK (an ad service, not rebuilt here): a full-screen ad, as it is shown.
// Nothing is drawn: the show starts after the calling code returns, the ad counts as shown, and it
// is dismissed DISPLAY_MILLIS later, as if the user closed it.
package admob;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenAd {
    public static final long DISPLAY_MILLIS = 5000;

    /** The full-screen callback, set by the app before or right after show(). */
    private FullScreenContentCallback callback;
    private boolean used;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Shows the ad over the activity. */
    public void show(Activity activity) {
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
