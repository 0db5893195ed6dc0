package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the push service, which can't be had here: a plain Service whose subclasses get
 * each message through onMessageReceived. Nothing delivers messages but the caller.
 */
public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
