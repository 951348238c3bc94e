package b1;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.calviza.abdumosaed.SuraPlayer;

import j4.ServiceBinder;

/**
 * SuraPlayer's connection to SuraPlayerService (kind 1): sets SuraPlayer.service while bound.
 */
public final class k_2 implements ServiceConnection {
    public k_2(int kind, SuraPlayer suraPlayer) {
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        SuraPlayer.service = ((ServiceBinder) binder).service;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        SuraPlayer.service = null;
    }
}
