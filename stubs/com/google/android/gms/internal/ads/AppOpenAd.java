// Stand-in for the ads SDK (an ad service, not rebuilt here): an app-open ad.
package com.google.android.gms.internal.ads;

import admob.AdLoadRequest;
import admob.FullScreenShow;
import admob.LoadCallback;

import android.app.Activity;
import android.content.Context;

public class AppOpenAd {
    /** Its show; the full-screen callback goes in fullScreenShow.callback. */
    public final FullScreenShow fullScreenShow = new FullScreenShow();

    /** Loads an app-open ad for the unit and hands it to the callback. */
    public static void load(Context context, String adUnitId, AdLoadRequest request, LoadCallback<AppOpenAd> callback) {
        callback.deliver(adUnitId, new AppOpenAd());
    }

    /** Shows the ad over the activity. */
    public void show(Activity activity) {
        fullScreenShow.show();
    }
}
