package common;

import android.util.Log;

import com.calviza.abdumosaed.MainActivity;

import consent.ConsentInfo;
import consent.FailureListener;
import consent.FormError;
import consent.UpdateSuccessListener;

/**
 * The consent update's success listener and the consent form's failure listener.
 */
public class ConsentCallbacks implements UpdateSuccessListener, FailureListener {
    private final MainActivity activity;

    public ConsentCallbacks(MainActivity activity) {
        this.activity = activity;
    }

    /** Loads the form when one is available; with consent already given, saves it and loads ads. */
    @Override
    public void onConsentInfoUpdateSuccess() {
        ConsentInfo info = activity.consentInformation;
        if (info.isConsentFormAvailable()) {
            activity.loadWebContent();
        }
        if (info.canRequestAds()) {
            activity.consentGiven = true;
            activity.saveConsent();
            activity.loadBannerAd();
        }
    }

    @Override
    public void onFailure(FormError error) {
        Log.w("ConsentCallbacks", "The consent form failed: " + error.code + " " + error.message);
    }
}
