package android.support.v4.media.session;

import android.util.Log;

import consent.FailureListener;
import consent.FormError;

/**
 * MainActivity's listener for a failed consent update. Without an update no form is
 * loaded and the stored consent is left as it is.
 */
public class UpdateFailureListener implements FailureListener {
    public UpdateFailureListener(Object owner) {
    }

    @Override
    public void onFailure(FormError error) {
        Log.w("MainActivity", "The consent update failed: " + error.code + " " + error.message);
    }
}
