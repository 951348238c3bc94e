// Stand-in for the ads-consent SDK (part of the ad service, not rebuilt here): hears that the
// update or the form failed.
package consent;

public interface FailureListener {
    void onFailure(FormError error);
}
