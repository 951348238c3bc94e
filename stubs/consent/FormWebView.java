// Stand-in for the ads-consent SDK (part of the ad service, not rebuilt here): the web view that
// shows the form's page.
package consent;

import android.os.Handler;
import android.support.v4.media.FormHost;
import android.webkit.WebView;

public final class FormWebView extends WebView {
    public final Handler handler;
    public final FormHost host;

    public FormWebView(FormBridge bridge, Handler handler, FormHost host) {
        super(host.context);
        this.handler = handler;
        this.host = host;
        bridge.webView = this;
        addJavascriptInterface(bridge, host.bridgeName);
    }
}
