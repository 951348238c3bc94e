package util;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public final class Utils {
    private Utils() {
    }

    /**
     * The step a screen takes on back before leaving: the soft keyboard that it opened is hidden,
     * so it does not stay up over the screen that comes next.
     */
    public static void handleBack(Activity activity) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
}
