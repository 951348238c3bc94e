// Stand-in for the ads-consent SDK (part of the ad service, not rebuilt here): its app-wide
// component, holding the providers that the update and the form are wired from.
package consent;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import components.FormBuilder;

public final class ConsentComponent {
    private static ConsentComponent instance;

    public final InstanceProvider appInstance;
    public final ValueProvider storageProvider;
    public final ValueProvider formLoaderProvider;
    public final FormDependencies formDependencies = new FormDependencies();
    public final ValueProvider consentInfoProvider;
    public final ValueProvider requestProvider;
    public final ValueProvider commonProvider = new InstanceProvider(MainThread.handler);

    private ConsentComponent(Application app) {
        appInstance = new InstanceProvider(app);
        storageProvider = CachingProvider.wrap(new SwitchProvider(appInstance, 0));
        formLoaderProvider = CachingProvider.wrap(() -> new FormLoader(() -> new FormBuilder(this)));
        consentInfoProvider = CachingProvider.wrap(() -> new ConsentInfo((SharedPreferences) storageProvider.get(),
                (FormLoader) formLoaderProvider.get(), formDependencies));
        requestProvider = consentInfoProvider;
    }

    /** The component of the context's application. */
    public static synchronized ConsentComponent get(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.appInstance.get() != app) {
            instance = new ConsentComponent((Application) app);
        }
        return instance;
    }
}
