// Stand-in for the ads-consent SDK (part of the ad service, not rebuilt here): the host that the
// form's page talks to through the bridge.
package android.support.v4.media;

import android.content.Context;

import consent.LoadedForm;
import consent.ValueProvider;

public final class FormHost {
    public final Context context;
    public final String bridgeName;
    private final ValueProvider form;

    public FormHost(Context context, String bridgeName, ValueProvider form) {
        this.context = context;
        this.bridgeName = bridgeName;
        this.form = form;
    }

    public void onPageReady() {
        ((LoadedForm) form.get()).onPageReady();
    }

    /** A message from the page: the user's choice. */
    public void onMessage(String message) {
        ((LoadedForm) form.get()).onChoice(message);
    }
}
