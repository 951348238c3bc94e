package common;

import admob.FullScreenContentCallback;

import android.content.Intent;

import com.calviza.abdumosaed.AppOpenManager;
import com.calviza.abdumosaed.MainActivity;
import com.calviza.abdumosaed.SuraPlayer;

/**
 * The full-screen callback of both full-screen ads. Kind 0: AppOpenManager's app-open ad, which
 * marks isShowingAd while shown and, once dismissed, is dropped and replaced by a new load.
 * Kind 2: SuraPlayer's interstitial, dropped once shown; its dismissal opens MainActivity, as a
 * back press does when no interstitial is loaded.
 */
public class AdContentCallback extends FullScreenContentCallback {
    private final int kind;
    private final Object owner;

    public AdContentCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        if (kind == 0) {
            AppOpenManager.isShowingAd = true;
        } else {
            ((SuraPlayer) owner).interstitialAd = null;
        }
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        if (kind == 0) {
            AppOpenManager manager = (AppOpenManager) owner;
            manager.appOpenAd = null;
            AppOpenManager.isShowingAd = false;
            manager.loadAd();
        } else {
            SuraPlayer suraPlayer = (SuraPlayer) owner;
            suraPlayer.interstitialAd = null;
            suraPlayer.startActivity(new Intent(suraPlayer, MainActivity.class));
        }
    }
}
