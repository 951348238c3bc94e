// Stand-in for the ads-consent SDK (part of the ad service, not rebuilt here): a task posted by the
// app; it fails a form whose page is not ready in time.
package androidx.activity;

import consent.ConsentException;
import consent.FormError;
import consent.LoadedForm;

public final class FormTimeout implements Runnable {
    private final Object target;

    public FormTimeout(Object target) {
        this.target = target;
    }

    @Override
    public void run() {
        ((LoadedForm) target).fail(new ConsentException(FormError.TIMEOUT, "The form timed out."));
    }
}
