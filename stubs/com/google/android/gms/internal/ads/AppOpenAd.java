// Stand-in for the ads SDK (an ad service, not rebuilt here): an app-open ad.
package com.google.android.gms.internal.ads;

import admob.AdLoadRequest;
import admob.FullScreenAd;
import admob.LoadCallback;

import android.content.Context;

public class AppOpenAd extends FullScreenAd {
    /** Loads an app-open ad for the unit and hands it to the callback. */
    public static void load(Context context, String adUnitId, AdLoadRequest request, LoadCallback<AppOpenAd> callback) {
        callback.deliver(adUnitId, new AppOpenAd());
    }
}
