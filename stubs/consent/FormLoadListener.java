// Stand-in for the ads-consent SDK (part of the ad service, not rebuilt here): hears that the
// form's page is ready.
package consent;

public interface FormLoadListener {
    void onConsentFormLoadSuccess(LoadedForm form);
}
