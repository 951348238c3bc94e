// Stand-in for the ads-consent SDK (part of the ad service, not rebuilt here): the parameters of a
// consent update.
package consentrequest;

public final class RequestParameters {
    public boolean underAgeOfConsent;
    public Object debugSettings;
    /** The ads app id; when null, the manifest's is used. */
    public String appId;
}
