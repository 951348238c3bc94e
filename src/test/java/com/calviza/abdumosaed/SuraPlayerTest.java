/*
 * Exercises the player screen's own controls and its playback loop. The tests cover the opening
 * sura, play and pause, next and previous with wrap-around and saving, the end-of-sura rules for
 * repeat and shuffle, the seek bar, a missing number, and back. Each test opens the screen with
 * openPlayer, then checks the static state that SuraPlayer shares with the service, the asset the
 * screen holds and the text it shows. Time moves by idling the main looper for a set span, which
 * lets the shadow media player advance and the screen's updates and completion handling run.
 */
package com.calviza.abdumosaed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calviza.peshraw.shaban.kurdi.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.Random;

public class SuraPlayerTest extends AppTest {
    private static final String SHAMS = "\u0627\u0644\u0634\u0645\u0633";

    /**
     * Gives the start offset of a named asset, which is compared with the screen's audioFd to tell
     * which sura file the screen opened.
     */
    private long assetOffset(String name) throws IOException {
        return app.getAssets().openFd(name).getStartOffset();
    }

    /**
     * The action bar's title is a custom TextView, so its text is read from that view.
     */
    private static String title(SuraPlayer player) {
        return ((TextView) player.getSupportActionBar().getCustomView()).getText().toString();
    }

    @Test
    public void opensThePlayerOnTheGivenSuraAndPlaysIt() throws IOException {
        SuraPlayer player = openPlayer("7", SHAMS);

        // Sura 7 maps to the file 007.mp3: the number is padded to three digits, as 001, 020 and
        // 024 are elsewhere.
        assertEquals(assetOffset("007.mp3"), player.audioFd.getStartOffset());
        assertTrue(SuraPlayer.player.isPlaying());
        assertEquals("سورة " + SHAMS, title(player));
        assertEquals("سورة " + SHAMS, player.suraNameText.getText().toString());
        // The 65000 ms duration shows as 00:01:05 and is also the seek bar's maximum, so the bar
        // counts milliseconds.
        assertEquals("00:01:05", player.durationText.getText().toString());
        assertEquals(65000, player.seekBar.getMax());
        assertNotNull(SuraPlayer.service);

        // Three seconds of main-looper time advance playback and let the screen write 00:00:03;
        // the progress may run a little past 3000.
        shadowOf(player.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("00:00:03", player.timePosText.getText().toString());
        assertTrue(player.seekBar.getProgress() >= 3000);
    }

    @Test
    public void pauseAndPlaySwapTheButtonsAndThePlayback() {
        SuraPlayer player = openPlayer("7", SHAMS);
        // The pause and play cards take turns: only the card for the next action is visible.
        player.pauseCard.performClick();
        assertFalse(SuraPlayer.player.isPlaying());
        assertEquals(View.GONE, player.pauseCard.getVisibility());
        assertEquals(View.VISIBLE, player.playCard.getVisibility());
        player.playCard.performClick();
        assertTrue(SuraPlayer.player.isPlaying());
        assertEquals(View.VISIBLE, player.pauseCard.getVisibility());
        assertEquals(View.GONE, player.playCard.getVisibility());
    }

    @Test
    public void nextAndPreviousWrapAroundAndAreSaved() throws IOException {
        SuraPlayer player = openPlayer("24", "k6");
        // Next from 24 wraps to 1, and the new number is saved in currsu_pref under currsura;
        // previous from 1 then wraps back to 24, plays it and saves it.
        player.nextCard.performClick();
        assertEquals(1, SuraPlayer.currentSura);
        assertEquals(assetOffset("001.mp3"), player.audioFd.getStartOffset());
        assertEquals("سورة \u0627\u0644\u0642\u064a\u0627\u0645\u0629", title(player));
        assertEquals(1, app.getSharedPreferences("currsu_pref", 0).getInt("currsura", 0));

        player.prevCard.performClick();
        assertEquals(24, SuraPlayer.currentSura);
        assertEquals(24, SuraPlayer.playingSura);
        assertEquals(assetOffset("024.mp3"), player.audioFd.getStartOffset());
        assertEquals("سورة k6", player.suraNameText.getText().toString());
        assertTrue(SuraPlayer.player.isPlaying());
        assertEquals(24, app.getSharedPreferences("currsu_pref", 0).getInt("currsura", 0));

        // One more previous step goes down by one, from 24 to 23.
        player.prevCard.performClick();
        assertEquals(23, SuraPlayer.currentSura);
        // With no sura held, next starts from the saved one.
        SuraPlayer.currentSura = 0;
        SuraPlayer.changeSura(player);
        assertEquals(24, SuraPlayer.currentSura);
    }

    @Test
    public void theEndOfASuraRepeatsShufflesOrMovesOn() {
        SuraPlayer player = openPlayer("3", "\u0627\u0644\u0645\u0644\u0643");
        // With repeat on, the button's drawable changes, and an ending sura starts again from near
        // zero instead of moving on.
        player.repeatCard.performClick();
        assertTrue(SuraPlayer.repeatMode);
        assertEquals(R.drawable.ic_repeat_clicled, shadowOf(player.repeatButton.getDrawable()).getCreatedFromResId());
        finishSura(player);
        assertEquals(3, SuraPlayer.currentSura);
        assertTrue(SuraPlayer.player.isPlaying());
        assertTrue(SuraPlayer.player.getCurrentPosition() < 1000);

        // Turning shuffle on clears repeat and restores its drawable, so only one of the two modes
        // is on at a time.
        player.shuffleCard.performClick();
        assertTrue(SuraPlayer.shuffleMode);
        assertFalse(SuraPlayer.repeatMode);
        assertEquals(R.drawable.ic_repeat, shadowOf(player.repeatButton.getDrawable()).getCreatedFromResId());
        boolean moved = false;
        int before;
        // Thirty ends with shuffle must each keep playing and move off the current sura at least
        // once, since a single draw may pick the same sura.
        for (int i = 0; i < 30; i++) {
            before = SuraPlayer.currentSura;
            finishSura(player);
            assertTrue(SuraPlayer.player.isPlaying());
            moved |= SuraPlayer.currentSura != before;
        }
        assertTrue(moved);
        // A draw of the sura before the playing one: changeSura's step lands on the same sura.
        ReflectionHelpers.setField(shadowOf(SuraPlayer.player).getOnCompletionListener(), "random", new Random() {
            @Override
            public int nextInt(int bound) {
                return (SuraPlayer.currentSura + 22) % bound;
            }
        });
        before = SuraPlayer.currentSura;
        finishSura(player);
        // Landing on the same sura must still restart it from the beginning, and the
        // notification's second action must stay the PAUSE intent.
        assertEquals(before, SuraPlayer.currentSura);
        assertTrue(SuraPlayer.player.getCurrentPosition() < 1000);
        assertEquals("com.calviza.abdumosaed.PAUSE", shadowOf(shown().actions[1].actionIntent).getSavedIntent().getAction());

        // With shuffle off again, an ending sura moves to the next number, 24 wrapping to 1, which
        // is what before % 24 + 1 gives.
        player.shuffleCard.performClick();
        before = SuraPlayer.currentSura;
        finishSura(player);
        assertEquals(before % 24 + 1, SuraPlayer.currentSura);
        assertTrue(SuraPlayer.player.isPlaying());
    }

    /** Lets the playing sura reach its end. */
    private static void finishSura(SuraPlayer player) {
        // On a sura 65000 ms long, seeking to 64900 and letting 200 ms pass carries the player
        // past its end, so the completion listener runs.
        SuraPlayer.player.seekTo(64900);
        shadowOf(player.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void draggingTheSeekBarSeeks() {
        SuraPlayer player = openPlayer("7", SHAMS);
        // The listener is called as for a user's drag, with fromUser true; the seek then settles
        // through the main looper.
        shadowOf(player.seekBar).getOnSeekBarChangeListener().onProgressChanged(player.seekBar, 30000, true);
        idle();
        assertEquals(30000, SuraPlayer.player.getCurrentPosition());
        assertEquals("00:00:30", player.timePosText.getText().toString());
    }

    @Test
    public void aMissingNumberFailsToOpen() {
        // Only the name extra is given; without suraposid, setup must throw NumberFormatException.
        Intent intent = new Intent(app, SuraPlayer.class).putExtra("suraname", SHAMS);
        assertThrows(NumberFormatException.class, () -> Robolectric.buildActivity(SuraPlayer.class, intent).setup());
    }

    @Test
    public void backWithoutAnInterstitialOpensTheList() {
        SuraPlayer player = openPlayer("7", SHAMS);
        // With no interstitial ad, back must start MainActivity and finish the player.
        player.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        assertTrue(player.isFinishing());
    }
}
