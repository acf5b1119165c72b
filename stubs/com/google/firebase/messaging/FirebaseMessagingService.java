package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import g.d.b.o.p;

/**
 * Stand-in for Firebase's messaging service (not served): e(p) takes a message, g(token) a new
 * token.
 */
public class FirebaseMessagingService extends Service {

    public void e(p message) {
    }

    public void g(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
