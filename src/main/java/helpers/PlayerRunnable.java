package helpers;

import android.content.Context;
import android.content.Intent;

import com.calviza.abdumosaed.SuraPlayer;
import com.calviza.abdumosaed.SuraPlayerService;

/**
 * Kind 0: the progress updater, which moves the seek bar and the position text each second while
 * the player plays. Kind 1: starts SuraPlayerService and binds SuraPlayer to it.
 */
public class PlayerRunnable implements Runnable {
    private final SuraPlayer suraPlayer;
    private final int kind;

    public PlayerRunnable(SuraPlayer suraPlayer, int kind) {
        this.suraPlayer = suraPlayer;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            Intent intent = new Intent(suraPlayer, SuraPlayerService.class);
            suraPlayer.startService(intent);
            suraPlayer.bindService(intent, suraPlayer.serviceConnection, Context.BIND_AUTO_CREATE);
        } else if (SuraPlayer.player.isPlaying()) {
            int position = SuraPlayer.player.getCurrentPosition();
            suraPlayer.seekBar.setProgress(position);
            suraPlayer.timePosText.setText(SuraPlayer.formatTime(position));
            // One pending update at a time, however often updateControls posts this.
            suraPlayer.handler.removeCallbacks(this);
            suraPlayer.handler.postDelayed(this, 1000);
        }
    }
}
