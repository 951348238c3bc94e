/*
 * Handles broadcasts for one of two owners, chosen by kind: kind 9 redraws a SuraPlayer screen,
 * and any other kind treats the owner as a SuraPlayerService and acts on the intent's action. The
 * next and previous actions go through playSura. playSura loads and starts the chosen one of the
 * 24 suras, stores it in SuraPlayer's shared static fields and saves it. It then sends
 * UPDATE_SURA_UI, which a kind-9 receiver turns into a redraw.
 */
package f;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calviza.abdumosaed.SuraPlayer;
import com.calviza.abdumosaed.SuraPlayerService;

import common.Sura;

/**
 * Kind 9: SuraPlayer's receiver of UPDATE_SURA_UI, which refreshes its controls and title.
 * Kind 10: SuraPlayerService's receiver of the notification's actions.
 */
public class ActionReceiver extends BroadcastReceiver {
    private final int kind;
    private final Object owner;

    public ActionReceiver(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (kind == 9) {
            SuraPlayer suraPlayer = (SuraPlayer) owner;
            suraPlayer.updateControls();
            suraPlayer.suraNameText.setText("سورة " + SuraPlayer.suraName);
            suraPlayer.setupActionBar();
            return;
        }
        SuraPlayerService service = (SuraPlayerService) owner;
        // An action that matches no case leaves the service untouched.
        switch (intent.getAction()) {
            case "com.calviza.abdumosaed.PAUSE":
                service.pausePlayback();
                break;
            case "com.calviza.abdumosaed.PLAY":
                service.resumePlayback();
                break;
            case "com.calviza.abdumosaed.NEXT":
                // Wraps forward over 1 to 24: 5 gives 6, and 24 gives 24 % 24 + 1 = 1.
                playSura(service, SuraPlayer.playingSura % 24 + 1);
                break;
            case "com.calviza.abdumosaed.PREV":
                // Steps back one with wrap-around: 5 gives (27 % 24) + 1 = 4, and 1 gives (23 %
                // 24) + 1 = 24.
                playSura(service, (SuraPlayer.playingSura + 22) % 24 + 1);
                break;
            case "com.calviza.abdumosaed.CLOSE":
                // Pausing before stopForeground(true) leaves no audio running after the
                // notification is removed and the service stops itself.
                service.pausePlayback();
                service.stopForeground(true);
                service.stopSelf();
                break;
            case Intent.ACTION_SCREEN_ON:
                // The notification shows the state again when the screen comes on.
                service.updateNotification(SuraPlayerService.isPlaying() ? 1 : 2);
                break;
        }
    }

    private static void playSura(SuraPlayerService service, int sura) {
        SuraPlayerService.initSuraList();
        SuraPlayerService.loadSuraFile(service, sura);
        SuraPlayerService.startPlayback(service);
        SuraPlayer.currentSura = sura;
        SuraPlayer.playingSura = sura;
        SuraPlayer.suraName = ((Sura) SuraPlayerService.suraList.get(sura - 1)).name;
        service.saveCurrentSura();
        service.updateNotification(1);
        service.sendBroadcast(new Intent("com.calviza.abdumosaed.UPDATE_SURA_UI"));
    }
}
