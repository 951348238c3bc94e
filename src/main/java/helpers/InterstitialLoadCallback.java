/*
 * Stores the interstitial that loaded in SuraPlayer.interstitialAd, or clears that field and logs
 * the error after a failed load. A null field therefore means that no interstitial is ready to
 * show.
 */
package helpers;

import admob.LoadCallback;

import android.util.Log;

import com.calviza.abdumosaed.SuraPlayer;

import k2.InterstitialAd;

/**
 * Keeps SuraPlayer's loaded interstitial, or none after a failed load.
 */
public class InterstitialLoadCallback extends LoadCallback<InterstitialAd> {
    private final SuraPlayer suraPlayer;

    public InterstitialLoadCallback(SuraPlayer suraPlayer) {
        this.suraPlayer = suraPlayer;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        suraPlayer.interstitialAd = ad;
    }

    @Override
    public void onAdFailedToLoad(String error) {
        suraPlayer.interstitialAd = null;
        Log.d("SuraPlayer", "The interstitial failed to load: " + error);
    }
}
