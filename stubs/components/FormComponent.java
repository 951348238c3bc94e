// Stand-in for the ads-consent SDK (part of the ad service, not rebuilt here): the parts of one
// form, wired by its caller.
package components;

import consent.FormParts;
import consent.HostFactory;
import consent.InstanceProvider;

public final class FormComponent {
    public Object self;
    public Object parent;
    public Object cachedProvider;
    public InstanceProvider contentInstance;
    public Object formProvider;
    public HostFactory hostFactory;
    public FormParts formParts;

    /** kind 0 is the consent form. */
    public FormComponent(int kind) {
    }
}
