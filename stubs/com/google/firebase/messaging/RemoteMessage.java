package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Map;

/**
 * Stand-in for Firebase's RemoteMessage: the message extras and their data map, built on first use.
 */
public class RemoteMessage {

    public Bundle bundle;
    public Map<String, String> data;

    public RemoteMessage(Bundle extras) {
        this.bundle = extras;
    }
}
