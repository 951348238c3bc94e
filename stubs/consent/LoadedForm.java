// Stand-in for the ads-consent SDK (part of the ad service, not rebuilt here): one consent form: it
// reports loaded or failed once, shows in a dialog, and stores the user's choice.
package consent;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;

import java.util.concurrent.atomic.AtomicReference;

public final class LoadedForm {
    public final Object parts;
    public final FormContent content;
    public FormWebView webView;
    /** The listeners of the load; taken by the first report, so only one is made. */
    public final AtomicReference<FormCallbacks> callbacks = new AtomicReference<>();
    private final SharedPreferences storage;
    private Dialog dialog;
    private DismissListener dismissListener;

    public LoadedForm(FormContent content, FormParts parts, SharedPreferences storage) {
        this.content = content;
        this.parts = parts;
        this.storage = storage;
    }

    public void onPageReady() {
        FormCallbacks listeners = callbacks.getAndSet(null);
        if (listeners != null) {
            listeners.loadListener.onConsentFormLoadSuccess(this);
        }
    }

    public void fail(ConsentException e) {
        FormCallbacks listeners = callbacks.getAndSet(null);
        if (listeners != null) {
            listeners.failureListener.onFailure(e.toFormError());
        }
    }

    public void show(Activity activity, DismissListener listener) {
        dismissListener = listener;
        dialog = new Dialog(activity);
        dialog.setContentView(webView);
        dialog.show();
    }

    public void onChoice(String choice) {
        storage.edit().putString(ConsentInfo.CHOICE, choice).apply();
        if (dialog != null) {
            dialog.dismiss();
        }
        if (dismissListener != null) {
            dismissListener.onConsentFormDismissed();
        }
    }
}
