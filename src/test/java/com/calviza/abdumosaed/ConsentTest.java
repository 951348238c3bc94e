/*
 * Drives MainActivity's consent flow. The update runs on the updater's executor and reports on the
 * main looper. An available form loads into a web view under a 10-second timeout, and the user's
 * choice arrives through the page's JavaScript bridge. The tests check that consent is saved and
 * loads the banner, that a refusal loads nothing, and the codes logged for a timeout, for no
 * buildable form and for a missing app id.
 */
package com.calviza.abdumosaed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import admob.BannerView;

import android.app.Dialog;
import android.os.Looper;
import android.os.Message;
import android.widget.FrameLayout;

import com.calviza.peshraw.shaban.kurdi.R;

import consent.FormBridge;
import consent.LoadedForm;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import update.ConsentUpdater;

public class ConsentTest extends AppTest {
    /** Starts MainActivity and lets its consent update run and report back. */
    private static MainActivity start() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Waiting on an empty task submitted after the update lets the update finish first when
        // the executor runs tasks in order. idle then delivers what it posted to the main looper.
        activity.consentInformation.updater.executor.submit(() -> { }).get();
        idle();
        return activity;
    }

    /** The form whose 10 s load timeout the app has posted. */
    private static LoadedForm pendingForm() {
        // Walks the main looper's pending messages by reflection to find the FormTimeout runnable
        // and return the form it targets. Finding none means no form is loading.
        for (Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages"); m != null;
             m = ReflectionHelpers.getField(m, "next")) {
            if (m.getCallback() instanceof androidx.activity.FormTimeout) {
                return ReflectionHelpers.getField(m.getCallback(), "target");
            }
        }
        throw new AssertionError("no form is loading");
    }

    /** The web view's part: the page has loaded. */
    private static void pageReady(LoadedForm form) {
        // Calls onPageFinished with the form's base URL, as the web view does when the page has
        // finished.
        shadowOf(form.webView).getWebViewClient().onPageFinished(form.webView, form.content.baseUrl);
    }

    private static String lastLog(String tag) {
        // Returns the most recent message logged under the tag.
        return ShadowLog.getLogsForTag(tag).get(ShadowLog.getLogsForTag(tag).size() - 1).msg;
    }

    /** A first start: the form shows, and the user makes a choice on its page. */
    private MainActivity firstStartChoosing(String choice) throws Exception {
        MainActivity activity = start();
        LoadedForm form = pendingForm();
        // The form's HTML must have been handed to loadDataWithBaseURL.
        assertEquals(form.content.html, shadowOf(form.webView).getLastLoadDataWithBaseURL().data);
        pageReady(form);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((FormBridge) shadowOf(form.webView).getJavascriptInterface("consentBridge")).postMessage(choice);
        idle();
        assertFalse(dialog.isShowing());
        return activity;
    }

    private static boolean bannerLoaded(MainActivity activity) {
        FrameLayout container = activity.findViewById(R.id.main_banner_container);
        // Requires exactly one child, and that child must be a BannerView.
        return container.getChildCount() == 1 && container.getChildAt(0) instanceof BannerView;
    }

    @Test
    public void consentOnTheFirstStartIsSavedAndLoadsTheBanner() throws Exception {
        MainActivity activity = firstStartChoosing("consent");
        assertTrue(activity.consentGiven);
        assertTrue(app.getSharedPreferences("convalue", 0).getBoolean("consvalue", false));
        assertTrue(bannerLoaded(activity));

        // The next start finds the choice stored: no form, and the banner loads at once.
        MainActivity next = start();
        assertTrue(next.consentGiven);
        assertTrue(bannerLoaded(next));
        // The latest dialog is still the first, now closed, so this start showed no new form.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void noConsentLoadsNoAd() throws Exception {
        MainActivity activity = firstStartChoosing("no_consent");
        assertFalse(activity.consentGiven);
        assertFalse(app.getSharedPreferences("convalue", 0).getBoolean("consvalue", false));
        assertFalse(bannerLoaded(activity));
    }

    @Test
    public void aPageThatIsNotReadyIn10SecondsFailsTheForm() throws Exception {
        MainActivity activity = start();
        LoadedForm form = pendingForm();
        // Ten seconds of looper time fire the timeout, which fails the form with code 4.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("The consent form failed: 4 The form timed out.", lastLog("ConsentCallbacks"));
        // A page that finishes after the timeout shows no dialog.
        pageReady(form);
        assertEquals(null, ShadowDialog.getLatestDialog());

        // Running loadWebContent on another thread must throw IllegalStateException, which
        // FutureTask wraps in an ExecutionException.
        FutureTask<Void> offMain = new FutureTask<>(activity::loadWebContent, null);
        new Thread(offMain).start();
        ExecutionException error = assertThrows(ExecutionException.class, offMain::get);
        assertTrue(error.getCause() instanceof IllegalStateException);
    }

    @Test
    public void withAChoiceStoredNoFormIsMade() throws Exception {
        // A choice stored under consent_storage before the start leaves no form available, and
        // loading one anyway logs code 3.
        app.getSharedPreferences("consent_storage", 0).edit().putString("choice", "no_consent").apply();
        MainActivity activity = start();
        assertFalse(activity.consentInformation.isConsentFormAvailable());
        activity.loadWebContent();
        assertEquals("The consent form failed: 3 No available form can be built.", lastLog("ConsentCallbacks"));
    }

    @Test
    public void anUpdateWithoutAnAppIdFails() throws Exception {
        // Removing the app id from the manifest metadata makes the update fail with code 1.
        // UpdateFailureListener logs that failure under the MainActivity tag, and no form becomes
        // available.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.remove(ConsentUpdater.APP_ID_KEY);
        MainActivity activity = start();
        assertTrue(lastLog("MainActivity").startsWith("The consent update failed: 1"));
        assertFalse(activity.consentInformation.isConsentFormAvailable());
    }
}
