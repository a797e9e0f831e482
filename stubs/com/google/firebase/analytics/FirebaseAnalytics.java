package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for Firebase Analytics, which no registry here serves: it has only the members the app
 * calls, and writes each event to the log instead of sending it anywhere.
 */
public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    public static final class Param {
        public static final String CREATIVE_NAME = "creative_name";
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.i("FirebaseAnalytics", "event " + name + " " + params);
    }
}
