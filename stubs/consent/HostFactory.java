// Stand-in for the ads-consent SDK (part of the ad service, not rebuilt here): makes the host that
// the form's page talks to.
package consent;

import android.content.Context;
import android.support.v4.media.FormHost;

public final class HostFactory implements ValueProvider {
    private final ValueProvider context;
    private final FormDependencies dependencies;
    private final ValueProvider form;

    public HostFactory(InstanceProvider app, ValueProvider context, ValueProvider request,
                       FormDependencies dependencies, DelegateProvider form, ValueProvider common) {
        this.context = context;
        this.dependencies = dependencies;
        this.form = form;
    }

    @Override
    public FormHost get() {
        return new FormHost((Context) context.get(), dependencies.bridgeName, form);
    }
}
