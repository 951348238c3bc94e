// Stand-in for the ads-consent SDK (part of the ad service, not rebuilt here): the start of one
// form: its page and the app-wide component.
package components;

import consent.FormContent;

public final class FormBuilder {
    public FormContent content;
    public final Object component;

    public FormBuilder(Object component) {
        this.component = component;
    }
}
