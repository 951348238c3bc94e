/*
 * Plays audio files bundled with the app in a service that other code can both start and bind,
 * keeping a media session, a media-style foreground notification and audio focus in step with the
 * player held in SuraPlayer's static fields. Notification buttons send action broadcasts that the
 * receiver registered in onCreate handles, and media session callbacks route play, pause and seek
 * to this class's methods. loadSuraFile must run before startPlayback, which reads the descriptor
 * that loadSuraFile leaves in suraFileDescriptor. Each pause or start calls updateNotification,
 * which rebuilds the notification, metadata and playback state from the live player and requests
 * audio focus. Focus changes then pause and resume playback through onAudioFocusChange.
 */
package com.calviza.abdumosaed;

import a0.CompatApi;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.os.Build;
import android.os.IBinder;
import android.service.notification.StatusBarNotification;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.media.app.NotificationCompat.MediaStyle;

import com.calviza.peshraw.shaban.kurdi.R;

import common.Sura;

import f.ActionReceiver;

import i1.ForegroundHelper;

import j4.FocusListener;
import j4.OreoHelper;
import j4.ServiceBinder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

/**
 * On API 26 and later the focus listener passed to the audio manager is a FocusListener built with
 * this service; below API 26 this class itself is passed to requestAudioFocus.
 */
public class SuraPlayerService extends Service implements AudioManager.OnAudioFocusChangeListener {
   /**
    * Written only on the API 26 and later path of updateNotification; the older path builds a
    * local notification instead.
    */
   public static Notification notification;
   public NotificationManager notificationManager;
   public AudioManager audioManager;
   /**
    * Registered in onCreate for the action strings that the notification buttons broadcast and
    * unregistered in onDestroy, so its lifetime matches the service's.
    */
   public final ActionReceiver receiver = new ActionReceiver(10, this);
   /**
    * Static so that the static seekTo can reach it; seekTo and updateNotification need onCreate to
    * have run first, and each onCreate replaces it with a new session.
    */
   public static MediaSessionCompat mediaSession;
   public final ServiceBinder binder = new ServiceBinder(this);
   /**
    * playPauseIntent and playPauseIcon are always set together in updateNotification, from whether
    * the player is playing at build time.
    */
   public static PendingIntent playPauseIntent;
   public static int playPauseIcon;
   /**
    * Raw list filled by initSuraList; each call replaces it with a new list.
    */
   public static ArrayList suraList;
   public NotificationCompat.Builder notificationBuilder;
   /**
    * Last state pushed to the media session, written by seekTo, updateNotification and
    * onAudioFocusChange.
    */
   public static PlaybackStateCompat playbackState;
   public MediaMetadataCompat.Builder metadataBuilder;
   /**
    * Owned by loadSuraFile, which closes the descriptor it replaces; startPlayback reads offset
    * and length from it.
    */
   public AssetFileDescriptor suraFileDescriptor;

   /**
    * Set only when a focus loss pauses a player that was playing, so regaining focus restarts
    * playback only in that case and never undoes a pause the user made.
    */
   public static boolean pausedByFocusLoss = false;

   @Override
   public IBinder onBind(Intent intent) {
      return binder;
   }

   @Override
   public void onCreate() {
      super.onCreate();
      // These action strings are the same ones the notification's PendingIntents broadcast, so a
      // button press comes back to the receiver.
      IntentFilter filter = new IntentFilter();
      filter.addAction("com.calviza.abdumosaed.PAUSE");
      filter.addAction("com.calviza.abdumosaed.PLAY");
      filter.addAction("com.calviza.abdumosaed.NEXT");
      filter.addAction("com.calviza.abdumosaed.PREV");
      filter.addAction("com.calviza.abdumosaed.CLOSE");
      filter.addAction(Intent.ACTION_SCREEN_ON);

      // From API 34 the platform requires a context-registered receiver for non-system broadcasts
      // to declare whether it is exported, and those levels register through
      // CompatApi.registerReceiver.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
         CompatApi.registerReceiver(SuraPlayerService.this, receiver, filter);
      } else {
         registerReceiver(receiver, filter);
      }

      // Created here rather than lazily, so the callbacks below are in place before the first
      // notification links to the session token.
      mediaSession = new MediaSessionCompat(getApplicationContext(), "SuraPlayerService");
      mediaSession.setCallback(new MediaSessionCompat.Callback() {
         @Override
         public void onPlay() {
            // Play starts the loaded file again from the beginning rather than resuming, because
            // startPlayback resets and re-prepares the player. The sura that the app is on is
            // loaded first, so the descriptor is set.
            loadSuraFile(SuraPlayerService.this, SuraPlayer.playingSura);
            startPlayback(SuraPlayerService.this);
         }

         @Override
         public void onPause() {
            // Does nothing unless the player is playing; see pausePlayback.
            pausePlayback();
         }

         @Override
         public void onSeekTo(long position) {
            // The session gives a long position in milliseconds; the cast to int wraps for values
            // above Integer.MAX_VALUE, about 24.8 days.
            seekTo((int) position);
         }
      });
   }

   @Override
   public int onStartCommand(Intent intent, int flags, int startId) {
      // On API 31 and later each start command runs updateNotification(3), reporting the state
      // read from the player and entering the foreground; below API 31 a start command changes
      // nothing here.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
         updateNotification(3);
      }
      // If the process is killed, the system restarts the service and delivers the last intent
      // again.
      return Service.START_REDELIVER_INTENT;
   }

   @Override
   public void onDestroy() {
      super.onDestroy();

      // A null player throws inside the try, and the catch lets teardown continue to unregister
      // the receiver and release the session.
      try {
         if (SuraPlayer.player.isPlaying()) {
            SuraPlayer.player.pause();
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      unregisterReceiver(receiver);

      // Only updateNotification assigns audioManager, so it is null when no notification was ever
      // built.
      if (audioManager != null) {
         audioManager.abandonAudioFocus(this);
      }
      // The next onCreate makes a new session, so this one is released.
      mediaSession.release();
   }

   /**
    * Null-safe, so it returns false before the player is created, unlike the direct player calls
    * elsewhere.
    */
   public static boolean isPlaying() {
      return SuraPlayer.player != null && SuraPlayer.player.isPlaying();
   }

   public static void seekTo(int position) {
      // Requires a created player and media session. The position is read after the seek, so the
      // published state starts at the new point.
      SuraPlayer.player.seekTo(position);

      // The two branches differ only in STATE_PLAYING versus STATE_PAUSED; the allowed actions are
      // the same.
      PlaybackStateCompat state = isPlaying()
         ? new PlaybackStateCompat.Builder()
         .setState(PlaybackStateCompat.STATE_PLAYING, SuraPlayer.player.getCurrentPosition(), 1.0f)
         .setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SEEK_TO)
         .build()
         : new PlaybackStateCompat.Builder()
         .setState(PlaybackStateCompat.STATE_PAUSED, SuraPlayer.player.getCurrentPosition(), 1.0f)
         .setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SEEK_TO)
         .build();
      playbackState = state;
      mediaSession.setPlaybackState(state);
   }

   /**
    * Builds 24 entries numbered 1 to 24 in list order, so index i holds number i + 1, which is
    * also the loadSuraFile case; index 6, for example, holds number 7, which loads "007.mp3".
    */
   public static void initSuraList() {
      Sura Qiyamah = new Sura("القيامة", 1);
      Sura Muzamil = new Sura("المزمل", 2);
      Sura Mulk = new Sura("الملك", 3);
      Sura Mursalat = new Sura("المرسلات", 4);
      Sura Sharah = new Sura("الشرح", 5);
      Sura Qaariah = new Sura("القارعة", 6);
      Sura Shams = new Sura("الشمس", 7);
      Sura Shuaraa = new Sura("الشعراء", 8);
      Sura Duha = new Sura("الضحى", 9);
      Sura Adiyat = new Sura("العاديات", 10);
      Sura Asr = new Sura("العصر", 11);
      Sura Alaq = new Sura("العلق", 12);
      Sura Ghashiyah = new Sura("الغاشية", 13);
      Sura Falq = new Sura("الفلق", 14);
      Sura Fiil = new Sura("الفيل", 15);
      Sura Kawsar = new Sura("k10", 16);
      Sura Takathur = new Sura("k11", 17);
      Sura Masad = new Sura("k7", 18);
      Sura Ala = new Sura("k3", 19);
      Sura Humazah = new Sura("k2", 20);
      Sura Ghashiyah2 = new Sura("k31", 21);
      Sura Qaariah2 = new Sura("k4", 22);
      Sura Quraysh = new Sura("k5", 23);
      Sura Math = new Sura("k6", 24);

      // A fresh list on each call, so calling this twice does not duplicate entries.
      suraList = new ArrayList();
      suraList.add(Qiyamah);
      suraList.add(Muzamil);
      suraList.add(Mulk);
      suraList.add(Mursalat);
      suraList.add(Sharah);
      suraList.add(Qaariah);
      suraList.add(Shams);
      suraList.add(Shuaraa);
      suraList.add(Duha);
      suraList.add(Adiyat);
      suraList.add(Asr);
      suraList.add(Alaq);
      suraList.add(Ghashiyah);
      suraList.add(Falq);
      suraList.add(Fiil);
      suraList.add(Kawsar);
      suraList.add(Takathur);
      suraList.add(Masad);
      suraList.add(Ala);
      suraList.add(Humazah);
      suraList.add(Ghashiyah2);
      suraList.add(Qaariah2);
      suraList.add(Quraysh);
      suraList.add(Math);
   }

   /**
    * Acts only when the player is playing; passing 2 makes the session report paused at once, and
    * the broadcast tells listeners for UPDATE_SURA_UI to refresh. A null player throws and is
    * caught here.
    */
   public void pausePlayback() {
      try {
         if (SuraPlayer.player.isPlaying()) {
            SuraPlayer.player.pause();
            updateNotification(2);
            sendBroadcast(new Intent("com.calviza.abdumosaed.UPDATE_SURA_UI"));
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Calls start() without preparing again, so playback continues from the current position,
    * unlike startPlayback, which starts the file over.
    */
   public void resumePlayback() {
      try {
         if (SuraPlayer.player != null) {
            SuraPlayer.player.start();
            updateNotification(1);
            sendBroadcast(new Intent("com.calviza.abdumosaed.UPDATE_SURA_UI"));
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Both branches reset the player and prepare it from the current descriptor; a playing player
    * is stopped first. prepare() is synchronous and blocks the calling thread. An IOException
    * skips start(), while other exceptions, such as a null descriptor, are not caught here. For
    * example, after loadSuraFile(service, 4) while sura 3 plays, this stops sura 3 and plays
    * "004.mp3" from position 0.
    */
   public static void startPlayback(SuraPlayerService service) {
      try {
         if (SuraPlayer.player.isPlaying()) {
            SuraPlayer.player.stop();
            SuraPlayer.player.reset();
            // An asset descriptor points into the package file, so the offset and length select
            // just this asset's bytes.
            SuraPlayer.player.setDataSource(service.suraFileDescriptor.getFileDescriptor(), service.suraFileDescriptor.getStartOffset(), service.suraFileDescriptor.getLength());
            SuraPlayer.player.prepare();
         } else {
            SuraPlayer.player.reset();
            SuraPlayer.player.setDataSource(service.suraFileDescriptor.getFileDescriptor(), service.suraFileDescriptor.getStartOffset(), service.suraFileDescriptor.getLength());
            SuraPlayer.player.prepare();
         }
         SuraPlayer.player.start();
      } catch (IOException e) {
         e.printStackTrace();
      }
   }

   /**
    * Numbers 1 to 24 map to a zero-padded asset name, for example 7 gives "007.mp3". Any other
    * number, or an open that fails, leaves the previous descriptor in place. openFd can only open
    * assets stored uncompressed in the package. A descriptor that a new one replaces is closed: the
    * player keeps its own copy once setDataSource returns.
    */
   public static void loadSuraFile(SuraPlayerService service, int suranumber) {
      // Kept so it can be closed once a new descriptor replaces it; it is null on the first load,
      // and then nothing is closed.
      AssetFileDescriptor previous = service.suraFileDescriptor;
      switch (suranumber) {
         case 1:
            try {
               service.suraFileDescriptor = service.getAssets().openFd("001.mp3");
            } catch (IOException e) {
               e.printStackTrace();
            }
            break;
         case 2:
            try {
               service.suraFileDescriptor = service.getAssets().openFd("002.mp3");
            } catch (IOException e) {
               e.printStackTrace();
            }
            break;
         case 3:
            try {
               service.suraFileDescriptor = service.getAssets().openFd("003.mp3");
            } catch (IOException e) {
               e.printStackTrace();
            }
            break;
         case 4:
            try {
               service.suraFileDescriptor = service.getAssets().openFd("004.mp3");
            } catch (IOException e) {
               e.printStackTrace();
            }
            break;

         case 5:
            try {
               service.suraFileDescriptor = service.getAssets().openFd("005.mp3");
            } catch (IOException e) {
               e.printStackTrace();
            }
            break;
         case 6:
            try {
               service.suraFileDescriptor = service.getAssets().openFd("006.mp3");
            } catch (IOException e) {
               e.printStackTrace();
            }
            break;

         case 7:
            try {
               service.suraFileDescriptor = service.getAssets().openFd("007.mp3");
            } catch (IOException e) {
               e.printStackTrace();
            }
            break;
         case 8:
            try {
               service.suraFileDescriptor = service.getAssets().openFd("008.mp3");
            } catch (IOException e) {
               e.printStackTrace();
            }
            break;
         case 9:
            try {
               service.suraFileDescriptor = service.getAssets().openFd("009.mp3");
            } catch (IOException e) {
               e.printStackTrace();
            }
            break;
         case 10:
            try {
               service.suraFileDescriptor = service.getAssets().openFd("010.mp3");
            } catch (IOException e) {
               e.printStackTrace();
            }
            break;
         case 11:
            try {
               service.suraFileDescriptor = service.getAssets().openFd("011.mp3");
            } catch (IOException e) {
               e.printStackTrace();
            }
            break;
         case 12:
            try {
               service.suraFileDescriptor = service.getAssets().openFd("012.mp3");
            } catch (IOException e) {
               e.printStackTrace();
            }
            break;
         case 13:
            try {
               service.suraFileDescriptor = service.getAssets().openFd("013.mp3");
            } catch (IOException e) {
               e.printStackTrace();
            }
            break;
         case 14:
            try {
               service.suraFileDescriptor = service.getAssets().openFd("014.mp3");
            } catch (IOException e) {
               e.printStackTrace();
            }
            break;

         case 15:
            try {
               service.suraFileDescriptor = service.getAssets().openFd("015.mp3");
            } catch (IOException e) {
               e.printStackTrace();
            }
            break;
         case 16:
            try {
               service.suraFileDescriptor = service.getAssets().openFd("016.mp3");
            } catch (IOException e) {
               e.printStackTrace();
            }
            break;
         case 17:
            try {
               service.suraFileDescriptor = service.getAssets().openFd("017.mp3");
            } catch (IOException e) {
               e.printStackTrace();
            }
            break;
         case 18:
            try {
               service.suraFileDescriptor = service.getAssets().openFd("018.mp3");
            } catch (IOException e) {
               e.printStackTrace();
            }
            break;

         case 19:
            try {
               service.suraFileDescriptor = service.getAssets().openFd("019.mp3");
            } catch (IOException e) {
               e.printStackTrace();
            }
            break;

         case 20:
            try {
               service.suraFileDescriptor = service.getAssets().openFd("020.mp3");
            } catch (IOException e) {
               e.printStackTrace();
            }
            break;
         case 21:
            try {
               service.suraFileDescriptor = service.getAssets().openFd("021.mp3");
            } catch (IOException e) {
               e.printStackTrace();
            }
            break;

         case 22:
            try {
               service.suraFileDescriptor = service.getAssets().openFd("022.mp3");
            } catch (IOException e) {
               e.printStackTrace();
            }
            break;
         case 23:
            try {
               service.suraFileDescriptor = service.getAssets().openFd("023.mp3");
            } catch (IOException e) {
               e.printStackTrace();
            }
            break;
         case 24:
            try {
               service.suraFileDescriptor = service.getAssets().openFd("024.mp3");
            } catch (IOException e) {
               e.printStackTrace();
            }
            break;
      }
      // The identity check keeps the current descriptor open when no case matched or the open
      // failed, since startPlayback still reads it.
      if (previous != null && previous != service.suraFileDescriptor) {
         try {
            previous.close();
         } catch (IOException e) {
            e.printStackTrace();
         }
      }
   }


   /**
    * Stores playingSura under "currsura" in "currsu_pref", the value updateNotification reads back
    * when playingSura is 0; apply() writes in the background.
    */
   public void saveCurrentSura() {
      SharedPreferences.Editor editor = getSharedPreferences("currsu_pref", MODE_PRIVATE).edit();
      editor.putInt("currsura", SuraPlayer.playingSura);
      editor.apply();
   }

   /**
    * Needs a created player, since the API 26 and later path calls getDuration and
    * getCurrentPosition directly. That path creates the channel, sets metadata and playback state,
    * builds a MediaStyle notification, requests focus and posts or starts the foreground. Older
    * versions build a RemoteViews layout instead.
    */
   public void updateNotification(int state) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
         // Creating a channel whose ID already exists performs no operation apart from updating
         // its name and description, so repeating this on each update is harmless.
         notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
         NotificationChannel notificationChannel = OreoHelper.createChannel();
         OreoHelper.setChannelName(notificationChannel);
         OreoHelper.setChannelDescription(notificationChannel);
         notificationManager.createNotificationChannel(notificationChannel);

         notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), "Abdu_Mosaad_NotifID");

         Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.abdumosaad512);
         metadataBuilder = new MediaMetadataCompat.Builder();
         metadataBuilder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, SuraPlayer.player.getDuration());
         metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, SuraPlayer.suraName);
         metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, getResources().getString(R.string.app_name));
         metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, icon);

         mediaSession.setMetadata(metadataBuilder.build());

         int sessionState = isPlaying()
            ? PlaybackStateCompat.STATE_PLAYING
            : PlaybackStateCompat.STATE_PAUSED;
         // An explicit state overrides the value read from the player. 1 reports playing and 2
         // reports paused, matching the calls made right after start() and pause(); 3 keeps the
         // value read from the player.
         if (state == 1) {
            sessionState = PlaybackStateCompat.STATE_PLAYING;
         } else if (state == 2) {
            sessionState = PlaybackStateCompat.STATE_PAUSED;
         } else if (state != 3) {
            // Any other number, 0 for example, reports buffering.
            sessionState = PlaybackStateCompat.STATE_BUFFERING;
         }

         playbackState = new PlaybackStateCompat.Builder()
            .setState(sessionState, SuraPlayer.player.getCurrentPosition(), 1.0f)
            .setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SEEK_TO)
            .build();
         mediaSession.setPlaybackState(playbackState);
         // An active session lets system media controls send commands to the callbacks set in
         // onCreate.
         mediaSession.setActive(true);

         Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.abdumosaad512);

         Intent intentPrevious = new Intent("com.calviza.abdumosaed.PREV");
         // All broadcast PendingIntents use request code 0, but each has a different action, so
         // the system keeps them apart. FLAG_IMMUTABLE is required on API 31 and later.
         PendingIntent prev = PendingIntent.getBroadcast(getApplicationContext(), 0, intentPrevious, PendingIntent.FLAG_IMMUTABLE);
         // The button follows the live player rather than the state argument: after
         // pausePlayback's updateNotification(2) the player is not playing, so the button sends
         // PLAY with the play icon.
         if (isPlaying()) {
            Intent pause = new Intent("com.calviza.abdumosaed.PAUSE");
            playPauseIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, pause, PendingIntent.FLAG_IMMUTABLE);
            playPauseIcon = R.drawable.ic_pause_notif;
         } else {
            Intent play = new Intent("com.calviza.abdumosaed.PLAY");
            playPauseIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, play, PendingIntent.FLAG_IMMUTABLE);
            playPauseIcon = R.drawable.ic_play_notif;
         }

         Intent intentNext = new Intent("com.calviza.abdumosaed.NEXT");
         PendingIntent next = PendingIntent.getBroadcast(getApplicationContext(), 0, intentNext, PendingIntent.FLAG_IMMUTABLE);

         Intent close = new Intent("com.calviza.abdumosaed.CLOSE");
         PendingIntent closePendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, close, PendingIntent.FLAG_IMMUTABLE);

         Intent newClose = new Intent("com.calviza.abdumosaed.CLOSE");
         PendingIntent.getBroadcast(getApplicationContext(), 0, newClose, PendingIntent.FLAG_IMMUTABLE);

         // Extras are not part of PendingIntent identity, so a new random request code makes each
         // update create its own activity intent with the current extras, instead of matching an
         // earlier one that still carries old values.
         Random random = new Random();

         Intent actIntent = new Intent(this, SuraPlayer.class);

         // A playingSura of 0 is treated as unset and restored from preferences; it stays 0 if
         // nothing was ever saved.
         if (SuraPlayer.playingSura == 0) {
            SharedPreferences pref = getSharedPreferences("currsu_pref", MODE_PRIVATE);
            SuraPlayer.playingSura = pref.getInt("currsura", 0);
         }

         actIntent.putExtra("suraposid", String.valueOf(SuraPlayer.playingSura));
         actIntent.putExtra("suraname", SuraPlayer.suraName);
         // With CLEAR_TOP and SINGLE_TOP, a running SuraPlayer instance is brought to the front
         // and receives the intent instead of a new instance being stacked.
         actIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
         PendingIntent pendingIntent = PendingIntent.getActivity(this, random.nextInt(), actIntent, PendingIntent.FLAG_IMMUTABLE);

         // The compact view shows actions 0, 1 and 2: previous, play or pause, and next. Close
         // appears only in the expanded view, and setOnlyAlertOnce keeps repeated updates from
         // alerting again.
         NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "Abdu_Mosaad_NotifID")
            .setSmallIcon(R.drawable.ic_play_notif)
            .setContentTitle(SuraPlayer.suraName)
            .setLargeIcon(bitmap)
            .setContentIntent(pendingIntent)
            .setOnlyAlertOnce(true)
            .setShowWhen(false)
            .addAction(R.drawable.ic_previous_notif, "Previous", prev)
            .addAction(playPauseIcon, "Play", playPauseIntent)
            .addAction(R.drawable.ic_next_notif, "Next", next)
            .addAction(R.drawable.ic_close_notif, "Close", closePendingIntent)
            .setStyle(new MediaStyle()
               .setShowActionsInCompactView(0, 1, 2)
               .setMediaSession(mediaSession.getSessionToken()))
            .setPriority(NotificationCompat.PRIORITY_LOW);
         notification = builder.build();
         audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
         // Focus is requested on every update, for media usage with speech content, and focus
         // changes go to a FocusListener built with this service.
         OreoHelper.requestFocus(audioManager, OreoHelper.prepareFocusRequest(CompatApi.createFocusRequestBuilder()
               .setAudioAttributes(new AudioAttributes.Builder()
                  .setUsage(AudioAttributes.USAGE_MEDIA)
                  .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                  .build()))
            .setOnAudioFocusChangeListener(new FocusListener(this))
            .build());

         // From API 31 the platform forbids starting a foreground service while the app is in the
         // background; ProcessLifecycleOwner reports CREATED when no activity is started.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // App not started (background): only refresh an already shown notification
            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState() == Lifecycle.State.CREATED
               && notificationManager != null) {
               // Only a notification with ID 1, the ID used for startForeground, is refreshed;
               // when none is showing, nothing is posted.
               StatusBarNotification[] activeNotifications = notificationManager.getActiveNotifications();
               for (StatusBarNotification activeNotification : activeNotifications) {
                  if (activeNotification.getId() == 1) {
                     notificationManager.notify(1, notification);
                     Log.w("App", "Working in Background");
                  }
               }
            } else {
               try {
                  // From API 34 a foreground service must declare its type, and those levels start
                  // the foreground through ForegroundHelper.startForeground.
                  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                     ForegroundHelper.startForeground(this, notification);
                  } else {
                     startForeground(1, notification);
                  }
                  Log.w("App", "Working First Time");
               } catch (Exception e) {
                  // A failure here is rethrown unchecked rather than logged, so it ends the
                  // current call with an exception.
                  throw new RuntimeException(e);
               }
            }
         } else {
            // API 26 to 30 always enter the foreground with no background check.
            startForeground(1, notification);
         }
      } else {
         // This branch runs only below API 26, where notification channels do not exist and
         // NotificationCompat ignores the channel ID.
         notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
         notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), "Abdu_Mosaad_NotifID");

         RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.layout_notification);
         remoteViews.setTextViewText(R.id.tvTitle, SuraPlayer.suraName);

         Intent intentNext = new Intent("com.calviza.abdumosaed.NEXT");
         // FLAG_UPDATE_CURRENT keeps one PendingIntent per action and replaces its extras; no
         // mutability flag is needed at these API levels.
         PendingIntent pendingIntentNext = PendingIntent.getBroadcast(getApplicationContext(), 0, intentNext, PendingIntent.FLAG_UPDATE_CURRENT);
         remoteViews.setOnClickPendingIntent(R.id.btnNext, pendingIntentNext);

         Intent intentPrevious = new Intent("com.calviza.abdumosaed.PREV");
         PendingIntent pendingIntentPrevious = PendingIntent.getBroadcast(getApplicationContext(), 0, intentPrevious, PendingIntent.FLAG_UPDATE_CURRENT);
         remoteViews.setOnClickPendingIntent(R.id.btnPrev, pendingIntentPrevious);

         // The same choice as the newer path: the pause action while playing, otherwise play, each
         // with the matching icon.
         if (isPlaying()) {
            Intent intentPause = new Intent("com.calviza.abdumosaed.PAUSE");
            PendingIntent pendingIntentPause = PendingIntent.getBroadcast(getApplicationContext(), 0, intentPause, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.btnPlay, pendingIntentPause);
            remoteViews.setImageViewResource(R.id.btnPlay, R.drawable.ic_pause);
         } else {
            Intent intentPlay = new Intent("com.calviza.abdumosaed.PLAY");
            PendingIntent pendingIntentPlay = PendingIntent.getBroadcast(getApplicationContext(), 0, intentPlay, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.btnPlay, pendingIntentPlay);
            remoteViews.setImageViewResource(R.id.btnPlay, R.drawable.ic_play);
         }

         Intent intentClose = new Intent("com.calviza.abdumosaed.CLOSE");
         PendingIntent pendingIntentClose = PendingIntent.getBroadcast(getApplicationContext(), 0, intentClose, PendingIntent.FLAG_UPDATE_CURRENT);
         remoteViews.setOnClickPendingIntent(R.id.btnClose, pendingIntentClose);

         Random random = new Random();

         Intent actIntent = new Intent(this, SuraPlayer.class);

         if (SuraPlayer.playingSura == 0) {
            SharedPreferences pref = getSharedPreferences("currsu_pref", MODE_PRIVATE);
            SuraPlayer.playingSura = pref.getInt("currsura", 0);
         }

         actIntent.putExtra("suraposid", String.valueOf(SuraPlayer.playingSura));
         actIntent.putExtra("suraname", SuraPlayer.suraName);
         actIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
         // A random request code keeps each activity intent separate, as on the newer path, and
         // FLAG_UPDATE_CURRENT refreshes extras when codes collide.
         PendingIntent pendingIntent = PendingIntent.getActivity(this, random.nextInt(), actIntent, PendingIntent.FLAG_UPDATE_CURRENT);

         NotificationCompat.Builder builder = notificationBuilder
      .setSmallIcon(R.drawable.ic_play)
      .setContentIntent(pendingIntent)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setCustomContentView(remoteViews);

         Notification legacyNotification = builder.build();

         audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
         // This service itself is the listener here, so onAudioFocusChange receives focus loss and
         // gain directly.
         audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
         startForeground(1, legacyNotification);
      }
   }

   @Override
   public void onAudioFocusChange(int focusChange) {
      if (focusChange <= 0) {
         if (isPlaying()) {
            pausedByFocusLoss = true;
            // The paused state is published before pause(), so it carries the position at the
            // moment focus was lost.
            playbackState = new PlaybackStateCompat.Builder()
               .setState(PlaybackStateCompat.STATE_PAUSED, SuraPlayer.player.getCurrentPosition(), 1.0f)
               .setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SEEK_TO)
               .build();
            mediaSession.setPlaybackState(playbackState);
            SuraPlayer.player.pause();
         }
      } else if (pausedByFocusLoss) {
         pausedByFocusLoss = false;
         // Publishes the playing state and restarts without preparing again, so playback continues
         // where the focus loss stopped it.
         playbackState = new PlaybackStateCompat.Builder()
            .setState(PlaybackStateCompat.STATE_PLAYING, SuraPlayer.player.getCurrentPosition(), 1.0f)
            .setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SEEK_TO)
            .build();
         mediaSession.setPlaybackState(playbackState);
         SuraPlayer.player.start();
      }
   }
}
