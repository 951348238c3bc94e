// Stand-in for the ads-consent SDK (part of the ad service, not rebuilt here): values made from the
// app: 0 is the consent storage, 1 the form's context.
package consent;

import android.content.Context;

public final class SwitchProvider implements ValueProvider {
    private final InstanceProvider app;
    private final int id;

    public SwitchProvider(InstanceProvider app, int id) {
        this.app = app;
        this.id = id;
    }

    @Override
    public Object get() {
        Context context = (Context) app.get();
        return id == 0 ? context.getSharedPreferences("consent_storage", Context.MODE_PRIVATE) : context;
    }
}
