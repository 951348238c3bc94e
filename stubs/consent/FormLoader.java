// Stand-in for the ads-consent SDK (part of the ad service, not rebuilt here): holds the page that
// the last update made ready, and makes form builders.
package consent;

import java.util.concurrent.atomic.AtomicReference;

public final class FormLoader {
    public final AtomicReference<FormContent> pendingContent = new AtomicReference<>();
    public final ValueProvider builderProvider;

    FormLoader(ValueProvider builderProvider) {
        this.builderProvider = builderProvider;
    }
}
