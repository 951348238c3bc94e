package j4;

import android.os.Binder;

import com.calviza.abdumosaed.SuraPlayerService;

/**
 * Hands the running SuraPlayerService to a bound client.
 */
public class ServiceBinder extends Binder {
    public final SuraPlayerService service;

    public ServiceBinder(SuraPlayerService service) {
        this.service = service;
    }
}
