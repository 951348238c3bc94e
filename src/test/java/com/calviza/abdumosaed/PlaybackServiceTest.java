/*
 * Drives the playback service through the controls that a device hands it: the notification's four
 * action intents, the media session's callback and the audio focus listener. Each test opens the
 * player screen with openPlayer, which leaves the running service in SuraPlayer.service. It then
 * checks the static state that the screen and the service both read: SuraPlayer.player, the sura
 * numbers, SuraPlayerService.playbackState and the session. Commands sent through PendingIntents
 * go through the main looper, so each tap idles it before anything is checked.
 */
package com.calviza.abdumosaed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.media.AudioManager;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;


public class PlaybackServiceTest extends AppTest {
    private static final String SHAMS = "\u0627\u0644\u0634\u0645\u0633";

    /**
     * Reads the implementation object inside the static compat session by reflection, because the
     * assertions need its private fields mMetadata and mPlaybackState and its getCallback method.
     */
    private static Object session() {
        return ReflectionHelpers.getField(SuraPlayerService.mediaSession, "mImpl");
    }

    /** Taps a notification button: 0 previous, 1 play or pause, 2 next, 3 close. */
    private void tap(int action) throws PendingIntent.CanceledException {
        // Sends the action's PendingIntent as the system would on a tap; the index follows the
        // order of the notification's actions, which the first test fixes at four.
        shown().actions[action].actionIntent.send();
        idle();
    }

    @Test
    public void theStartedServiceShowsTheMediaNotification() {
        openPlayer("7", SHAMS);
        SuraPlayerService service = SuraPlayer.service;
        // Foreground id 1 shows that the service put itself in the foreground with this
        // notification, and did not only post it.
        assertEquals(1, shadowOf(service).getLastForegroundNotificationId());
        Notification notification = shown();
        assertEquals(SHAMS, notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(4, notification.actions.length);
        MediaMetadataCompat metadata = ReflectionHelpers.getField(session(), "mMetadata");
        assertEquals(SHAMS, metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
        // The session holds the player's full length, 65000 ms, which is 1 min 5 s.
        assertEquals(65000, metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION));
        // The session must hold the same state that the static playbackState field holds, so each
        // state change has to reach the session as well.
        assertEquals(SuraPlayerService.playbackState, ReflectionHelpers.getField(session(), "mPlaybackState"));
        assertTrue(SuraPlayerService.mediaSession.isActive());
        assertEquals(PlaybackStateCompat.STATE_PLAYING, SuraPlayerService.playbackState.getState());
    }

    @Test
    public void pauseAndPlayFromTheNotificationReachThePlayerScreen() throws Exception {
        SuraPlayer player = openPlayer("7", SHAMS);
        // Button 1 pauses here; the screen must follow by showing its play card, and the session
        // state must turn to paused.
        tap(1);
        assertFalse(SuraPlayer.player.isPlaying());
        assertEquals(View.VISIBLE, player.playCard.getVisibility());
        assertEquals(PlaybackStateCompat.STATE_PAUSED, SuraPlayerService.playbackState.getState());
        // The player screen opened again starts the service again, while the sura is paused.
        SuraPlayer.service.onStartCommand(null, 0, 2);
        // The restart must leave the state paused rather than set it back to playing.
        assertEquals(PlaybackStateCompat.STATE_PAUSED, SuraPlayerService.playbackState.getState());
        tap(1);
        assertTrue(SuraPlayer.player.isPlaying());
        assertEquals(View.VISIBLE, player.pauseCard.getVisibility());
        assertEquals(PlaybackStateCompat.STATE_PLAYING, SuraPlayerService.playbackState.getState());
    }

    @Test
    public void nextAndPreviousFromTheNotificationWrapAround() throws Exception {
        SuraPlayer player = openPlayer("24", "k6");
        // Next from sura 24 wraps to sura 1: the playing and current numbers, the service's asset,
        // the notification title, the screen's name text and the saved preference must all move
        // together.
        tap(2);
        assertEquals(1, SuraPlayer.playingSura);
        assertEquals(1, SuraPlayer.currentSura);
        // Start offsets are compared because openFd returns a new descriptor object on each call;
        // the offset tells which asset the service opened.
        assertEquals(app.getAssets().openFd("001.mp3").getStartOffset(), SuraPlayer.service.suraFileDescriptor.getStartOffset());
        assertEquals("\u0627\u0644\u0642\u064a\u0627\u0645\u0629", shown().extras.getString(Notification.EXTRA_TITLE));
        assertEquals("سورة \u0627\u0644\u0642\u064a\u0627\u0645\u0629", player.suraNameText.getText().toString());
        assertEquals(1, app.getSharedPreferences("currsu_pref", 0).getInt("currsura", 0));
        // Previous from sura 1 wraps back to 24, brings back the name first given for it, and
        // plays at once.
        tap(0);
        assertEquals(24, SuraPlayer.playingSura);
        assertEquals("k6", SuraPlayer.suraName);
        assertEquals(app.getAssets().openFd("024.mp3").getStartOffset(), SuraPlayer.service.suraFileDescriptor.getStartOffset());
        assertTrue(SuraPlayer.player.isPlaying());
    }

    @Test
    public void closeEndsTheNotificationAndTheService() throws Exception {
        openPlayer("7", SHAMS);
        // Button 3 must stop playback, remove the notification so that shown() returns null, and
        // make the service stop itself.
        tap(3);
        assertFalse(SuraPlayer.player.isPlaying());
        assertEquals(null, shown());
        assertTrue(shadowOf(SuraPlayer.service).isStoppedBySelf());
    }

    @Test
    public void theMediaSessionPausesSeeksAndPlays() throws Exception {
        openPlayer("20", "k2");
        // The device hands a controller's commands to the callback that the service set.
        MediaSessionCompat.Callback callback = ReflectionHelpers.callInstanceMethod(session(), "getCallback");
        // A seek goes through the main looper, hence the idle before the position is read.
        callback.onSeekTo(20000);
        idle();
        assertEquals(20000, SuraPlayer.player.getCurrentPosition());
        callback.onPause();
        assertFalse(SuraPlayer.player.isPlaying());
        // After a pause, play is expected to reopen the asset of sura 20 and start under 1000 ms,
        // not resume from the 20000 ms seek point.
        callback.onPlay();
        idle();
        assertTrue(SuraPlayer.player.isPlaying());
        assertEquals(app.getAssets().openFd("020.mp3").getStartOffset(), SuraPlayer.service.suraFileDescriptor.getStartOffset());
        assertTrue(SuraPlayer.player.getCurrentPosition() < 1000);
    }

    @Test
    public void aFocusGainResumesOnlyWhatAFocusLossPaused() {
        SuraPlayer player = openPlayer("7", SHAMS);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The listener is taken from the last focus request that the service made to the
        // AudioManager shadow.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audio).getLastAudioFocusRequest().listener;
        // A transient loss pauses and sets the static pausedByFocusLoss flag; the gain that
        // follows resumes only because that flag is set, and it clears the flag.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(SuraPlayer.player.isPlaying());
        assertTrue(SuraPlayerService.pausedByFocusLoss);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(SuraPlayer.player.isPlaying());
        assertFalse(SuraPlayerService.pausedByFocusLoss);

        // A pause by the user leaves the flag false, so a later gain must not restart playback.
        player.pauseCard.performClick();
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertFalse(SuraPlayer.player.isPlaying());
    }
}
