/*
 * Checks the ad flow under Robolectric. No app-open ad loads without consent. A fresh ad shows
 * when the process returns to the foreground and is replaced after dismissal. A stale ad is
 * reloaded instead of shown. The banner is sized to the screen, and leaving the player shows the
 * interstitial before the list opens. A full-screen ad dismisses itself after
 * FullScreenAd.DISPLAY_MILLIS of looper time, so the tests advance the main looper by that span.
 */
package com.calviza.abdumosaed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import admob.BannerView;
import admob.FullScreenAd;

import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.calviza.peshraw.shaban.kurdi.R;
import com.google.android.gms.internal.ads.AppOpenAd;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class AdsTest extends AppTest {
    private static void waitOutTheAd() {
        // Running the looper for the display time lets the dismissal callback fire, and
        // AdContentCallback handles it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FullScreenAd.DISPLAY_MILLIS));
    }

    @Test
    public void anAppOpenAdIsRequestedOnlyWithConsent() {
        AppOpenManager manager = manager();
        // No consent is stored yet, so this load must leave no ad behind.
        manager.loadAd();
        idle();
        assertNull(manager.appOpenAd);

        giveConsent();
        // The time is taken before the load, so the loadTime that AppOpenLoadCallback sets from
        // the current clock must be at least this value.
        long before = System.currentTimeMillis();
        manager.loadAd();
        idle();
        assertNotNull(manager.appOpenAd);
        assertTrue(manager.loadTime >= before);
    }

    @Test
    public void aFreshAdShowsWhenTheProcessStartsAndIsReplacedOnceDismissed() {
        AppOpenManager manager = manager();
        giveConsent();
        manager.loadAd();
        idle();
        AppOpenAd shown = manager.appOpenAd;

        // The process lifecycle is driven directly: ON_STOP then ON_START acts as the app coming
        // back to the foreground.
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        idle();
        assertTrue(AppOpenManager.isShowingAd);
        waitOutTheAd();
        assertFalse(AppOpenManager.isShowingAd);
        assertNotNull(manager.appOpenAd);
        // After dismissal AdContentCallback drops the shown ad and calls loadAd, so a different
        // instance must be in place.
        assertNotSame(shown, manager.appOpenAd);
    }

    @Test
    public void aStaleAdIsReloadedInsteadOfShown() {
        AppOpenManager manager = manager();
        giveConsent();
        manager.loadAd();
        idle();
        AppOpenAd stale = manager.appOpenAd;
        // Moves the load time back 5 hours (5 × 3,600,000 ms), so onStart must load a new ad
        // rather than show this one.
        manager.loadTime -= 5 * 3600000L;
        manager.onStart();
        idle();
        assertFalse(AppOpenManager.isShowingAd);
        assertNotSame(stale, manager.appOpenAd);
    }

    @Test
    public void onlyTheFirstPauseLoadsAnAd() {
        AppOpenManager manager = manager();
        giveConsent();
        manager.onPause();
        idle();
        assertNotNull(manager.appOpenAd);
        manager.appOpenAd = null;
        // A second pause with no ad held must not start a load.
        manager.onPause();
        idle();
        assertNull(manager.appOpenAd);
    }

    @Test
    public void theBannerIsSizedToTheScreenWidth() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.loadBannerAd();
        FrameLayout container = activity.findViewById(R.id.main_banner_container);
        BannerView banner = (BannerView) container.getChildAt(0);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        banner.measure(0, 0);
        // The expected width is the screen width in dp, truncated, scaled back to pixels: 1080 px
        // at density 2.625 is 411.43 dp, truncated to 411, and 411 × 2.625 = 1078.875 rounds to
        // 1079.
        assertEquals(Math.round((int) (metrics.widthPixels / metrics.density) * metrics.density), banner.getMeasuredWidth());
    }

    @Test
    public void backFromThePlayerShowsTheInterstitialThenOpensTheList() {
        giveConsent();
        SuraPlayer player = openPlayer("7", "\u0627\u0644\u0634\u0645\u0633");
        FrameLayout container = player.findViewById(R.id.suraplayer_banner_container);
        assertTrue(container.getChildAt(0) instanceof BannerView);
        assertNotNull(player.interstitialAd);

        player.onBackPressed();
        // Back finishes the player at once, but MainActivity starts only when the interstitial is
        // dismissed.
        assertTrue(player.isFinishing());
        idle();
        assertNull(player.interstitialAd);
        // While the interstitial is up, nothing has been started yet.
        assertNull(shadowOf(player).getNextStartedActivity());
        waitOutTheAd();
        assertEquals(MainActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
    }
}
