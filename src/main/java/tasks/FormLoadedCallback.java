package tasks;

import com.calviza.abdumosaed.MainActivity;

import consent.ConsentInfo;
import consent.DismissListener;
import consent.FormLoadListener;
import consent.LoadedForm;

/**
 * The consent form's load listener: shows the form when consent is required. When the user's
 * choice closes it with consent given, the consent is saved and the banner loads.
 */
public class FormLoadedCallback implements FormLoadListener, DismissListener {
    private final MainActivity activity;

    public FormLoadedCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentFormLoadSuccess(LoadedForm form) {
        if (activity.consentInformation.getConsentStatus() == ConsentInfo.REQUIRED) {
            form.show(activity, this);
        }
    }

    @Override
    public void onConsentFormDismissed() {
        if (activity.consentInformation.canRequestAds()) {
            activity.consentGiven = true;
            activity.saveConsent();
            activity.loadBannerAd();
        }
    }
}
