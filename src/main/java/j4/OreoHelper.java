/*
 * Collects the notification-channel and audio-focus calls that exist only from API 26, so callers
 * can reach them only on those versions. One constant name serves both creating and renaming the
 * channel.
 */
package j4;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

/**
 * The service's calls that need Android 8 (API 26).
 */
public final class OreoHelper {
    /** The channel id that both notification builders name. */
    public static final String CHANNEL_ID = "Abdu_Mosaad_NotifID";
    private static final String CHANNEL_NAME = "Sura playback";

    private OreoHelper() {
    }

    public static NotificationChannel createChannel() {
        // Low importance posts the channel's notifications without sound.
        return new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
    }

    public static void setChannelName(NotificationChannel channel) {
        channel.setName(CHANNEL_NAME);
    }

    public static void setChannelDescription(NotificationChannel channel) {
        channel.setDescription("Controls of the sura that is playing");
    }

    public static AudioFocusRequest.Builder prepareFocusRequest(AudioFocusRequest.Builder builder) {
        // With delayed gain accepted, requestAudioFocus may return AUDIOFOCUS_REQUEST_DELAYED, and
        // the focus arrives later through the request's focus listener.
        return builder.setAcceptsDelayedFocusGain(true);
    }

    public static int requestFocus(AudioManager audioManager, AudioFocusRequest request) {
        // Returns one of AudioManager's AUDIOFOCUS_REQUEST_* codes.
        return audioManager.requestAudioFocus(request);
    }
}
