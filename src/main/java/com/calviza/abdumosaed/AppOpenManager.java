/*
 * Shows a full-screen app-open ad when the app as a whole comes back to the foreground, and
 * requests a new one when none is ready. The constructor registers the instance for per-activity
 * callbacks and as an observer of the process lifecycle. The activity callbacks keep
 * currentActivity pointing at the latest started or resumed activity. The process ON_START and
 * ON_PAUSE events drive showing and loading. A request is sent only once the stored consent flag
 * is true, and an ad counts as usable for four hours after loadTime.
 */
package com.calviza.abdumosaed;

import admob.AdLoadRequest;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.media.session.AdRequestBuilder;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.internal.ads.AppOpenAd;

import common.AdContentCallback;
import common.AppOpenLoadCallback;

import java.util.Date;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Nothing in this class assigns it, so it stays null until other code sets it; while it is
     * null, isAdAvailable is false and onStart falls through to loadAd.
     */
    public AppOpenAd appOpenAd = null;
    public AppOpenLoadCallback loadCallback;
    public final MyApplication application;
    public Activity currentActivity;
    /**
     * Static, so one flag is shared by every instance; onStart only reads it and shows nothing
     * while it is true.
     */
    public static boolean isShowingAd = false;
    /**
     * Epoch milliseconds; at 0 the four-hour check fails, because now minus 0 is far above
     * 14,400,000 ms.
     */
    public long loadTime = 0;


    /**
     * Construction alone wires the instance into both lifecycles, so the caller need not keep a
     * reference.
     */
    public AppOpenManager(MyApplication myApplication) {
        this.application = myApplication;
        myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }





    public final void loadAd() {

        // Skip loading while a fresh ad is still available.
        if (appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4)) {
            return;
        }
        loadCallback = new AppOpenLoadCallback(this);
        Context context = application;
        SharedPreferences preferences = context.getSharedPreferences("convalue", Context.MODE_PRIVATE);
        // Reads the flag MainActivity.saveConsent writes; the default false means no request is
        // made until a value has been stored.
        boolean isGiven = preferences.getBoolean("consvalue", false);
        if (isGiven){
            AdRequestBuilder requestBuilder = new AdRequestBuilder();
            AdLoadRequest request = new AdLoadRequest(requestBuilder);
            AppOpenAd.load(
                    context,
                    "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                    request,
                    loadCallback);
        }



    }

    /**
     * Example: loadTime three hours ago gives 10,800,000 < 3,600,000 × 4 = 14,400,000, so true;
     * five hours gives 18,000,000, so false.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }



    private boolean isAdAvailable() {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    /**
     * Fires when the first activity of the process starts, not on every switch between activities.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {

        if (!isShowingAd && isAdAvailable()) {
            Log.d("AppOpenManager", "Will show ad.");
            AdContentCallback fullScreenContentCallback =
                    new AdContentCallback(0,this);
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            // Shows over the activity last recorded by onActivityStarted or onActivityResumed.
            appOpenAd.show(currentActivity);
        } else {
            Log.d("AppOpenManager", "Can not show ad.");
            loadAd();
        }
        Log.d("AppOpenManager", "onStart");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        try {
            SharedPreferences prefs = application.getSharedPreferences("RunOnce", Context.MODE_PRIVATE);
            // Default true, so the first pause ever writes false and goes on to loadAd; every
            // later pause logs and returns before loading.
            if (prefs.getBoolean("RunOnce", true)){
                Log.w( "RunOnce", "Run Once with value: "+prefs.getBoolean("RunOnce", true));
                prefs.edit().putBoolean("RunOnce",false).apply();
            }else {
                Log.w( "RunOnce2", "Run Once with value: "+prefs.getBoolean("RunOnce", true));
                return;}
        }catch (Exception e){
            // Any failure while reading or writing the preference is rethrown unchecked.
            throw new RuntimeException(e);
        }

        loadAd();
        Log.d("AppOpenManager", "onPause");
    }

    @Override
    public final void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public final void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public final void onActivityPaused(Activity activity) {

    }

    @Override
    public final void onActivityStopped(Activity activity) {

    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // Any destroyed activity clears the reference until the next start or resume sets it
        // again.
        currentActivity= null;
    }
}
