// Stand-in for Firebase Instance ID: no Firebase servers; the token is made on the device.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Base of the service that hears about a new token. Firebase would start it when the token is
 * first made; with the stand-in, starting the service (any Intent) calls onTokenRefresh() once,
 * then the service stops.
 */
public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
