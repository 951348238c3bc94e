/*
 * Passes each audio focus change, unchanged, to SuraPlayerService.onAudioFocusChange, which
 * decides how playback reacts; this listener keeps no state of its own.
 */
package j4;

import android.media.AudioManager;

import com.calviza.abdumosaed.SuraPlayerService;

/**
 * Hands audio focus changes to the service.
 */
public class FocusListener implements AudioManager.OnAudioFocusChangeListener {
    private final SuraPlayerService service;

    public FocusListener(SuraPlayerService service) {
        this.service = service;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        service.onAudioFocusChange(focusChange);
    }
}
