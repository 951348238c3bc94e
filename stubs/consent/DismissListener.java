// Stand-in for the ads-consent SDK (part of the ad service, not rebuilt here): hears that the shown
// form was closed by the user's choice.
package consent;

public interface DismissListener {
    void onConsentFormDismissed();
}
