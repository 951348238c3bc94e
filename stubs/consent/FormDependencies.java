// Stand-in for the ads-consent SDK (part of the ad service, not rebuilt here): what a form's host
// shares app-wide: the name the page calls the bridge by.
package consent;

public final class FormDependencies {
    public final String bridgeName = "consentBridge";
}
