// Stand-in for the ads-consent SDK (part of the ad service, not rebuilt here): a task posted by the
// app; kind 21 fails a form whose page is not ready in time.
package androidx.activity;

import consent.ConsentException;
import consent.FormError;
import consent.LoadedForm;

public final class b_2 implements Runnable {
    private final Object target;

    public b_2(int kind, Object target) {
        this.target = target;
    }

    @Override
    public void run() {
        ((LoadedForm) target).fail(new ConsentException(FormError.TIMEOUT, "The form timed out."));
    }
}
