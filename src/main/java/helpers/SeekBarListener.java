package helpers;

import android.widget.SeekBar;

import com.calviza.abdumosaed.SuraPlayer;

/**
 * Seeks the player, and moves the position text, where the user drags the seek bar.
 */
public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final SuraPlayer suraPlayer;

    public SeekBarListener(SuraPlayer suraPlayer) {
        this.suraPlayer = suraPlayer;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            SuraPlayer.player.seekTo(progress);
            suraPlayer.timePosText.setText(SuraPlayer.formatTime(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
