// Stand-in for the ads-consent SDK (part of the ad service, not rebuilt here): the consent
// information update. No network: the status follows the stored choice, and with none stored the
// form's page is made ready to load.
package update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import consent.ConsentException;
import consent.ConsentInfo;
import consent.FormContent;
import consent.FormDependencies;
import consent.FormError;
import consent.FormLoader;

import consentrequest.RequestParameters;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ConsentUpdater {
    public static final String APP_ID_KEY = "com.google.android.gms.ads.APPLICATION_ID";

    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public volatile boolean updated;
    private final ConsentInfo info;
    private final FormLoader loader;
    private final FormDependencies dependencies;

    public ConsentUpdater(ConsentInfo info, FormLoader loader, FormDependencies dependencies) {
        this.info = info;
        this.loader = loader;
        this.dependencies = dependencies;
    }

    /** Runs on the executor. An update needs an ads app id, from the request or the manifest. */
    public void update(Context context, RequestParameters params) throws ConsentException {
        String appId = params.appId;
        if (appId == null) {
            try {
                Bundle meta = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
                appId = meta == null ? null : meta.getString(APP_ID_KEY);
            } catch (PackageManager.NameNotFoundException e) {
                appId = null;
            }
        }
        if (appId == null) {
            throw new ConsentException(FormError.INTERNAL, "No ads app id in the request or the manifest.");
        }
        updated = true;
        if (info.isConsentFormAvailable()) {
            String bridge = dependencies.bridgeName;
            loader.pendingContent.set(new FormContent("https://consent.example/",
                    "<html><body><p>This app shows ads. May its ad partners use your data for them?</p>"
                            + "<button onclick=\"" + bridge + ".postMessage('consent')\">Consent</button>"
                            + "<button onclick=\"" + bridge + ".postMessage('no_consent')\">Do not consent</button>"
                            + "</body></html>"));
        }
    }
}
