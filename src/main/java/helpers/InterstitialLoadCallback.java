package helpers;

import admob.LoadCallback;

import android.util.Log;

import com.calviza.abdumosaed.SuraPlayer;

import k2.a_2;

/**
 * Keeps SuraPlayer's loaded interstitial, or none after a failed load.
 */
public class InterstitialLoadCallback extends LoadCallback<a_2> {
    private final SuraPlayer suraPlayer;

    public InterstitialLoadCallback(SuraPlayer suraPlayer) {
        this.suraPlayer = suraPlayer;
    }

    @Override
    public void onAdLoaded(a_2 ad) {
        suraPlayer.interstitialAd = ad;
    }

    @Override
    public void onAdFailedToLoad(String error) {
        suraPlayer.interstitialAd = null;
        Log.d("SuraPlayer", "The interstitial failed to load: " + error);
    }
}
