// Stand-in for the ads SDK (an ad service, not rebuilt here): an interstitial ad.
package k2;

import admob.AdLoadRequest;
import admob.FullScreenAd;
import admob.LoadCallback;

import android.content.Context;

public class InterstitialAd extends FullScreenAd {
    /** Loads an interstitial for the unit and hands it to the callback. */
    public static void load(Context context, String adUnitId, AdLoadRequest request, LoadCallback<InterstitialAd> callback) {
        callback.deliver(adUnitId, new InterstitialAd());
    }
}
