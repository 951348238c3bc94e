package com.calviza.abdumosaed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwner;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * What the tests share: each starts with the app that Robolectric created from the manifest, and
 * with the state that the app keeps in static fields set back. Robolectric stands for the device;
 * the device's part (the audio's duration, the services it starts) is done here.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static AppOpenManager previousManager;
    Application app;

    @Before
    public void startApp() {
        app = RuntimeEnvironment.getApplication();
        // ProcessLifecycleOwner is static: the manager of an earlier test's app must not react.
        if (previousManager != null) {
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(previousManager);
        }
        previousManager = manager();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(65000, 0));
        SuraPlayer.player.reset();
        SuraPlayer.currentSura = SuraPlayer.playingSura = 0;
        SuraPlayer.repeatMode = SuraPlayer.shuffleMode = false;
        SuraPlayer.service = null;
        MainActivity.suras = null;
        AppOpenManager.isShowingAd = false;
        SuraPlayerService.pausedByFocusLoss = false;
    }

    /** The one AppOpenManager that MyApplication registered. */
    AppOpenManager manager() {
        List<?> callbacks = ReflectionHelpers.getField(app, "mActivityLifecycleCallbacks");
        return (AppOpenManager) callbacks.stream().filter(c -> c instanceof AppOpenManager).reduce((a, b) -> {
            throw new AssertionError("more than one AppOpenManager");
        }).get();
    }

    void giveConsent() {
        app.getSharedPreferences("convalue", 0).edit().putBoolean("consvalue", true).apply();
    }

    /** Opens the player as a row tap does; the device starts and binds the service it asks for. */
    SuraPlayer openPlayer(String number, String name) {
        ServiceController<SuraPlayerService> service = Robolectric.buildService(SuraPlayerService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SuraPlayerService.class),
                service.get().onBind(null));
        Intent intent = new Intent(app, SuraPlayer.class).putExtra("suraname", name).putExtra("suraposid", number);
        SuraPlayer player = Robolectric.buildActivity(SuraPlayer.class, intent).setup().get();
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
        idle();
        return player;
    }

    /** The media notification that the service shows. */
    Notification shown() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(1);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
