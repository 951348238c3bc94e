// Stand-in for the ads-consent SDK (part of the ad service, not rebuilt here): tells the form's
// host when its page has loaded.
package web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import consent.FormWebView;

public final class FormWebViewClient extends WebViewClient {
    private final FormWebView webView;

    public FormWebViewClient(FormWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        webView.host.onPageReady();
    }
}
