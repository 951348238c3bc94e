package common;

import adsetup.InitializationListener;

import android.util.Log;

/**
 * Hears that the ads SDK has started.
 */
public class InitListener implements InitializationListener {
    @Override
    public void onInitializationComplete() {
        Log.d("Ads", "The ads SDK is initialized.");
    }
}
