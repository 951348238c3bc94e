// Stand-in for the ads-consent SDK (part of the ad service, not rebuilt here): the object the
// form's page calls; it hands each call to the main thread.
package consent;

import android.webkit.JavascriptInterface;

public final class FormBridge {
    FormWebView webView;

    @JavascriptInterface
    public void postMessage(String message) {
        FormWebView view = webView;
        view.handler.post(() -> view.host.onMessage(message));
    }
}
