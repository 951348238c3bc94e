// Stand-in for the ads SDK (an ad service, not rebuilt here): an interstitial ad.
package k2;

import admob.AdLoadRequest;
import admob.FullScreenContentCallback;
import admob.FullScreenShow;
import admob.LoadCallback;

import android.app.Activity;
import android.content.Context;

public class a_2 {
    private final FullScreenShow show = new FullScreenShow();

    /** Loads an interstitial for the unit and hands it to the callback. */
    public static void a(Context context, String adUnitId, AdLoadRequest request, LoadCallback<a_2> callback) {
        callback.deliver(adUnitId, new a_2());
    }

    /** Sets the full-screen callback. */
    public void b(FullScreenContentCallback callback) {
        show.j = callback;
    }

    /** Shows the ad over the activity. */
    public void c(Activity activity) {
        show.show();
    }
}
