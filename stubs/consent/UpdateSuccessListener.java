// Stand-in for the ads-consent SDK (part of the ad service, not rebuilt here): hears that the
// consent information is up to date.
package consent;

public interface UpdateSuccessListener {
    void onConsentInfoUpdateSuccess();
}
