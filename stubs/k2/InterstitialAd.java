// Stand-in for the ads SDK (an ad service, not rebuilt here): an interstitial ad.
package k2;

import admob.AdLoadRequest;
import admob.FullScreenContentCallback;
import admob.FullScreenShow;
import admob.LoadCallback;

import android.app.Activity;
import android.content.Context;

public class InterstitialAd {
    private final FullScreenShow show = new FullScreenShow();

    /** Loads an interstitial for the unit and hands it to the callback. */
    public static void load(Context context, String adUnitId, AdLoadRequest request, LoadCallback<InterstitialAd> callback) {
        callback.deliver(adUnitId, new InterstitialAd());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        show.callback = callback;
    }

    /** Shows the ad over the activity. */
    public void show(Activity activity) {
        show.show();
    }
}
