// Stand-in for the ads SDK (an ad service, not rebuilt here): an app-open ad.
package com.google.android.gms.internal.ads;

import admob.AdLoadRequest;
import admob.FullScreenShow;
import admob.LoadCallback;

import android.app.Activity;
import android.content.Context;

public class vf {
    /** Its show; the full-screen callback goes in b.j. */
    public final FullScreenShow b = new FullScreenShow();

    /** Loads an app-open ad for the unit and hands it to the callback. */
    public static void a(Context context, String adUnitId, AdLoadRequest request, LoadCallback<vf> callback) {
        callback.deliver(adUnitId, new vf());
    }

    /** Shows the ad over the activity. */
    public void b(Activity activity) {
        b.show();
    }
}
