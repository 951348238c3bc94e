package common;

import admob.LoadCallback;

import android.util.Log;

import com.calviza.abdumosaed.AppOpenManager;
import com.google.android.gms.internal.ads.AppOpenAd;

import java.util.Date;

/**
 * Keeps a loaded app-open ad in the manager with its load time; after a failed load it keeps none.
 */
public class AppOpenLoadCallback extends LoadCallback<AppOpenAd> {
    private final AppOpenManager manager;

    public AppOpenLoadCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded(AppOpenAd ad) {
        manager.appOpenAd = ad;
        manager.loadTime = (new Date()).getTime();
    }

    @Override
    public void onAdFailedToLoad(String error) {
        manager.appOpenAd = null;
        Log.d("AppOpenManager", "The app-open ad failed to load: " + error);
    }
}
