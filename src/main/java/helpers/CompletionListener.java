package helpers;

import android.media.MediaPlayer;

import com.calviza.abdumosaed.SuraPlayer;

import java.util.Random;

/**
 * At the end of a sura: repeat plays it again, shuffle plays a random one of the 24, and otherwise
 * the next one plays.
 */
public class CompletionListener implements MediaPlayer.OnCompletionListener {
    private final SuraPlayer suraPlayer;
    private final Random random = new Random();

    public CompletionListener(SuraPlayer suraPlayer) {
        this.suraPlayer = suraPlayer;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (!SuraPlayer.repeatMode) {
            // changeSura steps on by one, so starting from a random 1 to 24 reaches any of the 24.
            if (SuraPlayer.shuffleMode) {
                SuraPlayer.currentSura = random.nextInt(24) + 1;
            }
            SuraPlayer.changeSura(suraPlayer);
        }
        // startPlayback leaves a stopped player on the same sura as it is, so a repeat, or a
        // shuffle that drew the same sura, starts it again here. changeSura refreshed the
        // notification while the player was stopped, so it is refreshed again for playing.
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.seekTo(0);
            mediaPlayer.start();
            suraPlayer.updateControls();
            if (SuraPlayer.service != null)
                SuraPlayer.service.updateNotification(1);
        }
    }
}
