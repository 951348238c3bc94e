// Stand-in for the ads-consent SDK (part of the ad service, not rebuilt here): makes the loaded
// form from its page, its parts and the consent storage.
package components;

import android.content.SharedPreferences;

import consent.FormContent;
import consent.FormParts;
import consent.InstanceProvider;
import consent.LoadedForm;
import consent.ValueProvider;

public final class FormFactory implements ValueProvider {
    private final ValueProvider storage;
    private final InstanceProvider content;
    private final FormParts parts;

    public FormFactory(InstanceProvider app, ValueProvider storage, ValueProvider context, ValueProvider common,
                       InstanceProvider content, FormParts parts) {
        this.storage = storage;
        this.content = content;
        this.parts = parts;
    }

    @Override
    public Object get() {
        return new LoadedForm((FormContent) content.get(), parts, (SharedPreferences) storage.get());
    }
}
