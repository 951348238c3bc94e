/*
 * Publishes the bound SuraPlayerService through the static SuraPlayer.service for as long as the
 * binding lasts, and clears it when the binding drops, so any use of that field must first check
 * it for null.
 */
package b1;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.calviza.abdumosaed.SuraPlayer;

import j4.ServiceBinder;

/**
 * SuraPlayer's connection to SuraPlayerService: sets SuraPlayer.service while bound.
 */
public final class SuraServiceConnection implements ServiceConnection {
    public SuraServiceConnection(SuraPlayer suraPlayer) {
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // The cast means this connection works only with a service whose onBind returns a
        // ServiceBinder.
        SuraPlayer.service = ((ServiceBinder) binder).service;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        SuraPlayer.service = null;
    }
}
