// Stand-in for the ads SDK (an ad service, not rebuilt here): the callback that a full-screen ad
// load hands its result to.
package admob;

import android.os.Handler;
import android.os.Looper;

public abstract class LoadCallback<T> {
    public abstract void onAdLoaded(T ad);

    public abstract void onAdFailedToLoad(String error);

    /** Delivers a load on the main thread after the caller returns: a unit id is needed to fill. */
    public final void deliver(String adUnitId, T ad) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.trim().isEmpty()) {
                onAdFailedToLoad("Invalid ad unit id.");
            } else {
                onAdLoaded(ad);
            }
        });
    }
}
