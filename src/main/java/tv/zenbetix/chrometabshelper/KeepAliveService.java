/*
 * Bound service whose onBind returns one static Binder instance to every client; that binder
 * carries no custom interface.
 */
package tv.zenbetix.chrometabshelper;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class KeepAliveService extends Service {

    public static final Binder serviceBinder = new Binder();

    @Override
    public final IBinder onBind(Intent intent) {
        return serviceBinder;
    }
}
