package helpers;

import android.view.View;

import com.calviza.abdumosaed.SuraPlayer;
import com.calviza.abdumosaed.SuraPlayerService;
import com.calviza.peshraw.shaban.kurdi.R;

/**
 * The player's buttons: 0 play, 1 pause, 2 next, 3 previous, 4 repeat, 5 shuffle. Repeat and
 * shuffle exclude each other, as updateControls shows them.
 */
public class PlayerClickListener implements View.OnClickListener {
    private final SuraPlayer suraPlayer;
    private final int kind;

    public PlayerClickListener(SuraPlayer suraPlayer, int kind) {
        this.suraPlayer = suraPlayer;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
            case 1:
                // A play or pause by the user is not one that a focus gain may undo.
                SuraPlayerService.pausedByFocusLoss = false;
                if (kind == 0) {
                    SuraPlayer.player.start();
                } else {
                    SuraPlayer.player.pause();
                }
                suraPlayer.updateControls();
                if (SuraPlayer.service != null) {
                    SuraPlayer.service.updateNotification(kind == 0 ? 1 : 2);
                }
                break;
            case 2:
                SuraPlayer.changeSura(suraPlayer);
                break;
            case 3:
                // Two back, so that changeSura's step forward lands on the previous one: 1 gives 24.
                SuraPlayer.currentSura = (SuraPlayer.currentSura + 21) % 24 + 1;
                SuraPlayer.changeSura(suraPlayer);
                break;
            case 4:
                SuraPlayer.repeatMode = !SuraPlayer.repeatMode;
                SuraPlayer.shuffleMode = false;
                suraPlayer.repeatButton.setImageResource(SuraPlayer.repeatMode ? R.drawable.ic_repeat_clicled : R.drawable.ic_repeat);
                suraPlayer.shuffleButton.setImageResource(R.drawable.ic_shuffle);
                break;
            case 5:
                SuraPlayer.shuffleMode = !SuraPlayer.shuffleMode;
                SuraPlayer.repeatMode = false;
                suraPlayer.shuffleButton.setImageResource(SuraPlayer.shuffleMode ? R.drawable.ic_shuffle_clicked : R.drawable.ic_shuffle);
                suraPlayer.repeatButton.setImageResource(R.drawable.ic_repeat);
                break;
        }
    }
}
