// Stand-in for the ads-consent SDK (part of the ad service, not rebuilt here): the form's page.
package consent;

public final class FormContent {
    public final String baseUrl;
    public final String html;

    public FormContent(String baseUrl, String html) {
        this.baseUrl = baseUrl;
        this.html = html;
    }
}
