// Stand-in for the ads-consent SDK (part of the ad service, not rebuilt here): the consent status,
// decided from the choice stored on the device.
package consent;

import android.content.SharedPreferences;

import update.ConsentUpdater;

public final class ConsentInfo {
    public static final int UNKNOWN = 0, REQUIRED = 2, OBTAINED = 3;
    /** Storage key of the user's choice: "consent" or "no_consent". */
    public static final String CHOICE = "choice";

    public final ConsentUpdater updater;
    private final SharedPreferences storage;

    ConsentInfo(SharedPreferences storage, FormLoader loader, FormDependencies dependencies) {
        this.storage = storage;
        this.updater = new ConsentUpdater(this, loader, dependencies);
    }

    public int getConsentStatus() {
        if (storage.contains(CHOICE)) {
            return OBTAINED;
        }
        return updater.updated ? REQUIRED : UNKNOWN;
    }

    public boolean isConsentFormAvailable() {
        return getConsentStatus() == REQUIRED;
    }

    public boolean canRequestAds() {
        return "consent".equals(storage.getString(CHOICE, null));
    }
}
