/*
 * Plays 24 bundled MP3 assets through one static MediaPlayer and keeps the player screen in step
 * with it. onCreate reads the sura position and name from the launching Intent. It then calls
 * loadSura, which opens the matching asset descriptor into audioFd, and startPlayback, which
 * compares currentSura with playingSura to decide whether to keep, replace or start what the
 * player holds. changeSura moves to the next sura, wrapping after 24, and repeats the same load,
 * title and playback steps. State is shared through static fields, so it outlives any single
 * activity instance, and the current position is saved to SharedPreferences for later restore.
 */
package com.calviza.abdumosaed;

import admob.AdLoadRequest;
import admob.BannerSize;
import admob.BannerView;

import adsetup.AdsSdk;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.session.AdRequestBuilder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.calviza.peshraw.shaban.kurdi.R;

import common.AdContentCallback;
import common.InitListener;
import common.Sura;

import f.ActionReceiver;

import helpers.CompletionListener;
import helpers.InterstitialLoadCallback;
import helpers.PlayerClickListener;
import helpers.PlayerRunnable;
import helpers.SeekBarListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import k2.InterstitialAd;

import util.Utils;

public class SuraPlayer extends AppCompatActivity {

    /**
     * Descriptor of the asset last opened by loadSura. startPlayback reads its file descriptor,
     * offset and length, so it must be non-null before any branch that sets a new data source, or
     * that call throws NullPointerException.
     */
    public AssetFileDescriptor audioFd;
    /**
     * Static and final, so one MediaPlayer belongs to the class rather than to an activity
     * instance. Playback therefore survives this screen being left or recreated, and each new
     * instance inspects its state in startPlayback.
     */
    public static final MediaPlayer player = new MediaPlayer();
    public static String suraName;
    /**
     * One-based position from 1 to 24. 0 is the unset default, which changeSura replaces with the
     * saved value.
     */
    public static int currentSura;
    public static boolean repeatMode = false;
    public static boolean shuffleMode = false;

    public TextView timePosText, durationText, suraNameText;
    public SeekBar seekBar;
    public ImageView playButton,pauseButton, shuffleButton, repeatButton;
    public CardView pauseCard ,playCard , prevCard, nextCard, repeatCard, shuffleCard;
    /**
     * Position whose audio the player currently holds. It starts at 0, which matches no sura, so
     * the first startPlayback in a process sets a fresh data source.
     */
    public static int playingSura;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, the
     * main thread, so progressUpdater runs where it may touch views.
     */
    public final Handler handler = new Handler();

    /**
     * Fallback name list, null until initSuras fills it. It is used only when MainActivity.suras
     * is null or empty.
     */
    public static  ArrayList suras;

    public final b1.SuraServiceConnection serviceConnection = new b1.SuraServiceConnection(this);

    public BannerView adView;
    public InterstitialAd interstitialAd;

    public FrameLayout bannerContainer;
    public static SuraPlayerService service;

    /**
     * Registered in onResume and unregistered in onPause, so it receives the sura UI broadcast
     * only while the screen is resumed.
     */
    public final ActionReceiver uiReceiver =
            new ActionReceiver(9, this);

    /**
     * Posted with no delay by updateControls and by every branch of startPlayback.
     */
    public final PlayerRunnable progressUpdater = new PlayerRunnable(this, 0);


    /**
     * Advances the given activity to the next sura and starts it. Example: currentSura 5 becomes
     * 6, loadSura opens "006.mp3", the name comes from list index 5, and startPlayback sees 6
     * differs from playingSura and loads it.
     */
    public static void changeSura(SuraPlayer suraPlayer){
        // 0 means the static value is unset in this process, so restore what saveCurrentSura
        // stored. With nothing stored it stays 0, and the else branch below turns it into 1.
        if(currentSura == 0) {
            SharedPreferences prefs = suraPlayer.getSharedPreferences("currsu_pref", MODE_PRIVATE);
            currentSura = prefs.getInt("currsura", 0);
        }

        // 24 is the last position that both the name lists and loadSura cover, so stepping past it
        // wraps to the first.
        if(currentSura == 24){

            currentSura = 1;

            // Loading must come before startPlayback, which reads audioFd. Because currentSura now
            // differs from playingSura, startPlayback takes a branch that sets this new source.
            suraPlayer.loadSura(currentSura);

            // The lists are zero-based while positions start at 1, hence the minus one.
            if(MainActivity.suras != null && !MainActivity.suras.isEmpty())
                suraName = ((Sura) MainActivity.suras.get(currentSura - 1)).name;
            else {
                // The fallback list is rebuilt each time this branch runs.
                initSuras();
                suraName = ((Sura) suras.get(currentSura - 1)).name;
            }

            suraPlayer.setupActionBar();

            suraPlayer.suraNameText.setText("سورة " + suraName);

            suraPlayer.startPlayback();


        }else {

            currentSura++;

            suraPlayer.loadSura(currentSura);

            if(MainActivity.suras != null && !MainActivity.suras.isEmpty())
                suraName = ((Sura) MainActivity.suras.get(currentSura - 1)).name;
            else {
                initSuras();
                suraName = ((Sura) suras.get(currentSura - 1)).name;
            }

            suraPlayer.setupActionBar();

            suraPlayer.suraNameText.setText("سورة " + suraName);

            suraPlayer.startPlayback();

        }

        // The notification is refreshed only when a service instance has been set.
        if(service != null)
            service.updateNotification(1);
    }

    /**
     * Splits milliseconds into hours, the minutes left after whole hours, and the seconds left
     * after whole minutes. Example: 3,725,000 ms gives 1 hour, 62 minus 60 = 2 minutes and 3,725
     * minus 3,720 = 5 seconds, so "01:02:05".
     */
    public static String formatTime(int milliseconds) {
        return String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(milliseconds),
                TimeUnit.MILLISECONDS.toMinutes(milliseconds) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(milliseconds)),
                TimeUnit.MILLISECONDS.toSeconds(milliseconds) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliseconds))
        );
    }

    /**
     * Builds a new list of 24 entries in position order, so index i holds position i + 1. Each
     * call replaces the previous list.
     */
    public static void initSuras(){
        Sura sura1 = new Sura("القيامة", 1);
        Sura sura2 = new Sura("المزمل", 2);
        Sura sura3 = new Sura("الملك", 3);
        Sura sura4 = new Sura("المرسلات", 4);
        Sura sura5 = new Sura("الشرح", 5);
        Sura sura6 = new Sura("القارعة", 6);
        Sura sura7 = new Sura("الشمس", 7);
        Sura sura8 = new Sura("الشعراء", 8);
        Sura sura9 = new Sura("الضحى", 9);
        Sura sura10  = new Sura("العاديات", 10);
        Sura sura11  = new Sura("العصر", 11);
        Sura sura12  = new Sura("العلق", 12);
        Sura sura13 = new Sura("الغاشية", 13);
        Sura sura14 = new Sura("الفلق", 14);
        Sura sura15 = new Sura("الفيل", 15);
        Sura sura16 = new Sura("k10", 16);
        Sura sura17 = new Sura("k11", 17);
        Sura sura18 = new Sura("k7", 18);
        Sura sura19 = new Sura("k3", 19);
        Sura sura20 = new Sura("k2", 20);
        Sura sura21 = new Sura("k31", 21);
        Sura sura22 = new Sura("k4", 22);
        Sura sura23 = new Sura("k5", 23);
        Sura sura24 = new Sura("k6", 24);

        suras = new ArrayList();

        suras.add(sura1);
        suras.add(sura2);
        suras.add(sura3);
        suras.add(sura4);
        suras.add(sura5);
        suras.add(sura6);
        suras.add(sura7);
        suras.add(sura8);
        suras.add(sura9);
        suras.add(sura10);
        suras.add(sura11);
        suras.add(sura12);
        suras.add(sura13);
        suras.add(sura14);
        suras.add(sura15);
        suras.add(sura16);
        suras.add(sura17);
        suras.add(sura18);
        suras.add(sura19);
        suras.add(sura20);
        suras.add(sura21);
        suras.add(sura22);
        suras.add(sura23);
        suras.add(sura24);

    }

    /**
     * Syncs the screen with the shared player's current state without touching its data source.
     */
    public final void updateControls() {
        if (player.isPlaying()) {
            pauseCard.setVisibility(View.VISIBLE);
            pauseButton.setVisibility(View.VISIBLE);
            playCard.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);
        } else {
            pauseCard.setVisibility(View.GONE);
            pauseButton.setVisibility(View.GONE);
            playCard.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.VISIBLE);
        }

        if(repeatMode){
            repeatButton.setImageResource(R.drawable.ic_repeat_clicled);
            shuffleButton.setImageResource(R.drawable.ic_shuffle);
        }

        // Checked after repeat, so when both flags are true the shuffle icon is highlighted and
        // repeat is not.
        if(shuffleMode){
            shuffleButton.setImageResource(R.drawable.ic_shuffle_clicked);
            repeatButton.setImageResource(R.drawable.ic_repeat);
        }

        durationText.setText(formatTime(player.getDuration()));
        timePosText.setText(formatTime(player.getCurrentPosition()));
        // The seek bar's range is the track length in milliseconds, so progress maps one to one
        // onto player positions.
        seekBar.setMax(player.getDuration());
        handler.postDelayed(progressUpdater, 0);
    }

    @Override
    public final void onBackPressed() {
        Utils.handleBack(this);

        if (interstitialAd != null) {
            interstitialAd.show(this);

            interstitialAd.setFullScreenContentCallback(new AdContentCallback(2, this));

        } else {
            startActivity(new Intent(this, MainActivity.class));

            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }

        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suraplayer);

        // The layout background must be an AnimationDrawable, or this cast throws
        // ClassCastException. The frames fade in over 2500 ms and out over 5000 ms.
        AnimationDrawable background = (AnimationDrawable) findViewById(R.id.suraplayerlayout).getBackground();
        background.setEnterFadeDuration(2500);
        background.setExitFadeDuration(5000);
        background.start();

        SharedPreferences sharedPreferences = getSharedPreferences("convalue", MODE_PRIVATE);
        // Defaults to false, so with no stored value none of the ad setup below runs.
        boolean consentGiven = sharedPreferences.getBoolean("consvalue", false);

        timePosText = findViewById(R.id.mplayertimepos);
        durationText = findViewById(R.id.mplayerduration);
        seekBar = findViewById(R.id.mplayerseekbar);
        playButton = findViewById(R.id.btn_play);
        pauseButton = findViewById(R.id.btn_pause);
        pauseCard = findViewById(R.id.pausecard);
        playCard = findViewById(R.id.playcard);
        repeatButton = findViewById(R.id.repeat);
        shuffleButton = findViewById(R.id.shuffle);
        suraNameText = findViewById(R.id.suranametxt);
        repeatCard = findViewById(R.id.repcard);
        nextCard = findViewById(R.id.nexcard);
        prevCard = findViewById(R.id.prevcard);
        shuffleCard = findViewById(R.id.shufcard);

        // Set up the ads only when the stored consent flag is set.
        if(consentGiven) {

            AdsSdk.initialize(this, new InitListener());

            AdRequestBuilder requestBuilder = new AdRequestBuilder();

            AdLoadRequest adRequest = new AdLoadRequest(requestBuilder);

            // Load the interstitial ad.
            InterstitialAd.load(SuraPlayer.this, getString(R.string.sura_player_interstatial), adRequest,
                    new InterstitialLoadCallback(this));

            bannerContainer = findViewById(R.id.suraplayer_banner_container);

            adView = new BannerView(this);
            adView.setAdUnitId(getString(R.string.sura_player_banner));
            bannerContainer.addView(adView);

            AdRequestBuilder bannerRequestBuilder = new AdRequestBuilder();

            AdLoadRequest adRequest1 = new AdLoadRequest(bannerRequestBuilder);

            // Determine the screen width in dp to use for the ad width.
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;

            // Converts pixels to dp for the banner width. Example: 1080 px at density 2.75 gives
            // 392.7, truncated to 392.
            int adWidth = (int) (widthPixels / density);

            BannerSize adSize =
                    BannerSize.forWidth(SuraPlayer.this, adWidth);
            // Set the ad size on the ad view.
            adView.setAdSize(adSize);

            adView.loadAd(adRequest1);
        }
        final Thread thread = new Thread(new PlayerRunnable(this, 1));
        // run is called directly, not start, so the runnable executes synchronously on this thread
        // before the Intent is read. The Thread itself is never started.
        thread.run();
        suraName = getIntent().getStringExtra("suraname");
        String suraPosition = getIntent().getStringExtra("suraposid");
        // parseInt throws NumberFormatException if the "suraposid" extra is missing or not a
        // decimal number, so callers must pass the position as a string.
        currentSura = Integer.parseInt(suraPosition);

        setupActionBar();

        suraNameText.setText("سورة " + suraName);


        // loadSura must precede startPlayback, which reads audioFd. If this same sura is already
        // playing, startPlayback leaves the audio alone and only syncs the controls.
        loadSura(currentSura);

        startPlayback();

        // Each card gets the same listener class with its own integer: 0 for the play card, 1
        // pause, 2 next, 3 previous, 4 repeat and 5 shuffle.
        playCard.setOnClickListener(new PlayerClickListener(this, 0));

        pauseCard.setOnClickListener(new PlayerClickListener(this, 1));

        nextCard.setOnClickListener(new PlayerClickListener(this, 2));

        prevCard.setOnClickListener(new PlayerClickListener(this, 3));

        repeatCard.setOnClickListener(new PlayerClickListener(this, 4));

        shuffleCard.setOnClickListener(new PlayerClickListener(this, 5));

        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));

        // Set on the shared static player, so the most recently created activity's listener
        // replaces any earlier one.
        player.setOnCompletionListener(new CompletionListener(this));
    }

    /**
     * Opens the asset for a position, zero-padded to three digits: 7 becomes "007.mp3". A position
     * outside 1 to 24, or a failed open, leaves audioFd as it was. That is the previous sura's
     * file, or null before any successful load. A descriptor that a new one replaces is closed: the
     * player keeps its own copy once setDataSource returns.
     */
    public final void loadSura(int sura) {
        // Kept before the switch so the descriptor being replaced can still be reached after
        // audioFd is overwritten.
        AssetFileDescriptor previous = audioFd;
        switch (sura) {
            case 1:
                try {
                    audioFd = getAssets().openFd("001.mp3");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    audioFd = getAssets().openFd("002.mp3");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    audioFd = getAssets().openFd("003.mp3");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                try {
                    audioFd = getAssets().openFd("004.mp3");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 5:
                try {
                    audioFd = getAssets().openFd("005.mp3");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 6:
                try {
                    audioFd = getAssets().openFd("006.mp3");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 7:
                try {
                    audioFd = getAssets().openFd("007.mp3");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 8:
                try {
                    audioFd = getAssets().openFd("008.mp3");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 9:
                try {
                    audioFd = getAssets().openFd("009.mp3");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 10:
                try {
                    audioFd = getAssets().openFd("010.mp3");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 11:
                try {
                    audioFd = getAssets().openFd("011.mp3");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 12:
                try {
                    audioFd = getAssets().openFd("012.mp3");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 13:
                try {
                    audioFd = getAssets().openFd("013.mp3");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 14:
                try {
                    audioFd = getAssets().openFd("014.mp3");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 15:
                try {
                    audioFd = getAssets().openFd("015.mp3");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 16:
                try {
                    audioFd = getAssets().openFd("016.mp3");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 17:
                try {
                    audioFd = getAssets().openFd("017.mp3");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 18:
                try {
                    audioFd = getAssets().openFd("018.mp3");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 19:
                try {
                    audioFd = getAssets().openFd("019.mp3");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 20:
                try {
                    audioFd = getAssets().openFd("020.mp3");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 21:
                try {
                    audioFd = getAssets().openFd("021.mp3");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 22:
                try {
                    audioFd = getAssets().openFd("022.mp3");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 23:
                try {
                    audioFd = getAssets().openFd("023.mp3");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 24:
                try {
                    audioFd = getAssets().openFd("024.mp3");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
        }
        // An identity check, because when the switch opened nothing new, audioFd is still previous
        // and must stay open.
        if (previous != null && previous != audioFd) {
            try {
                previous.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Chooses one of four cases from whether the player is playing and whether currentSura equals
     * playingSura. The two cases with a different sura set a new data source from audioFd, while
     * the two same-sura cases only sync the controls and keep the player's position.
     */
    public final void startPlayback() {

        try {

            if(repeatMode){
                repeatButton.setImageResource(R.drawable.ic_repeat_clicled);
                shuffleButton.setImageResource(R.drawable.ic_shuffle);
            }

            if(shuffleMode){
                shuffleButton.setImageResource(R.drawable.ic_shuffle_clicked);
                repeatButton.setImageResource(R.drawable.ic_repeat);
            }
                // The same sura is still playing, as when the screen is reopened, so playback
                // continues and the pause control shows.
                if (player.isPlaying() && currentSura == playingSura) {

                    playCard.setVisibility(View.GONE);
                    playButton.setVisibility(View.GONE);
                    pauseCard.setVisibility(View.VISIBLE);
                    pauseButton.setVisibility(View.VISIBLE);
                    durationText.setText(formatTime(player.getDuration()));
                    timePosText.setText(formatTime(player.getCurrentPosition()));
                    seekBar.setMax(player.getDuration());
                    handler.postDelayed(progressUpdater, 0);

                    playingSura = currentSura;

                }else if (player.isPlaying() && currentSura != playingSura) {
                    // A different sura is playing. stop and reset return the player to the idle
                    // state that setDataSource requires.
                    player.stop();
                    player.reset();

                    playCard.setVisibility(View.GONE);
                    playButton.setVisibility(View.GONE);
                    pauseCard.setVisibility(View.VISIBLE);
                    pauseButton.setVisibility(View.VISIBLE);
                    player.setDataSource(audioFd.getFileDescriptor(), audioFd.getStartOffset(), audioFd.getLength());
                    // prepare blocks until the audio is ready, and getDuration is read only after
                    // it.
                    player.prepare();
                    player.start();
                    durationText.setText(formatTime(player.getDuration()));
                    timePosText.setText(formatTime(player.getCurrentPosition()));
                    seekBar.setMax(player.getDuration());
                    handler.postDelayed(progressUpdater, 0);

                    playingSura = currentSura;

                }else if(!player.isPlaying() && currentSura == playingSura) {

                    // The same sura is paused, so the play control shows and the paused position
                    // is kept.
                    playCard.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.VISIBLE);
                    pauseCard.setVisibility(View.GONE);
                    pauseButton.setVisibility(View.GONE);
                    durationText.setText(formatTime(player.getDuration()));
                    timePosText.setText(formatTime(player.getCurrentPosition()));
                    seekBar.setMax(player.getDuration());
                    handler.postDelayed(progressUpdater, 0);

                    playingSura = currentSura;

            }else{

                // Nothing is playing and the sura differs, including the first start when
                // playingSura is 0. reset clears any earlier source before audioFd is loaded.
                player.reset();

                playCard.setVisibility(View.GONE);
                playButton.setVisibility(View.GONE);
                pauseCard.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.VISIBLE);
                player.setDataSource(audioFd.getFileDescriptor(), audioFd.getStartOffset(), audioFd.getLength());
                player.prepare();
                player.start();
                durationText.setText(formatTime(player.getDuration()));
                timePosText.setText(formatTime(player.getCurrentPosition()));
                seekBar.setMax(player.getDuration());
                handler.postDelayed(progressUpdater, 0);

                playingSura = currentSura;

            }
            // Reached only when no IOException was thrown, so a failed setDataSource or prepare
            // leaves playingSura and the saved position unchanged.
            saveCurrentSura();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores currentSura under the key that changeSura reads back when the static value is 0.
     * apply writes in the background.
     */
    public final void saveCurrentSura(){

        SharedPreferences prefs = this.getSharedPreferences("currsu_pref", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("currsura", currentSura);
        editor.apply();
    }


    /**
     * Inflates a fresh title view on each call so it shows the current suraName. changeSura calls
     * this after updating the name.
     */
    public final void setupActionBar() {
        ActionBar ac = this.getSupportActionBar();

        LayoutInflater inflator = this.getLayoutInflater();
        View v = inflator.inflate(R.layout.action_bar_home, null);

        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        TextView textviewTitle = v.findViewById(R.id.actionbar_textview);
        textviewTitle.setText("سورة "+ suraName);

        v.setLayoutParams(layoutParams);
        ac.setCustomView(v);
        // setDisplayOptions(options, mask) changes only the masked bits. This call turns the
        // custom view on, the next turns the default title off, and the third turns the up arrow
        // on.
        ac.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_CUSTOM);
        ac.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
        ac.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP, ActionBar.DISPLAY_HOME_AS_UP);
        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.actionbarco));
        ac.setBackgroundDrawable(colorDrawable);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in setupActionBar lands here and takes the same ad and
            // navigation path as the back key.
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pairs with the registration in onResume. Unregistering a receiver that is not registered
        // throws IllegalArgumentException, so the two calls must stay balanced.
        unregisterReceiver(uiReceiver);
    }

    @Override
    public final void onResume() {
        super.onResume();

        IntentFilter filter;
        filter = new IntentFilter();
        filter.addAction("com.calviza.abdumosaed.UPDATE_SURA_UI");
        // On API level 34 and later, registration goes through a0.CompatApi, while earlier
        // versions use the plain call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
            a0.CompatApi.registerReceiver(this, uiReceiver, filter);
        else
            registerReceiver(uiReceiver, filter);

        // Refresh the controls when the playback service is set.
        if (service != null) {
            // Resyncs the controls with the shared player, whose state may have changed while this
            // screen was paused.
            updateControls();
        }
    }

}
