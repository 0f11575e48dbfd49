/*
 * Stand-in for Google Analytics' EasyTracker (the SDK is not served here). No analytics server is
 * reachable: each hit is written to the log under the tag EasyTracker.
 */
package com.google.analytics.tracking.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class EasyTracker {

    private static EasyTracker instance;

    private EasyTracker() {
    }

    public static EasyTracker getInstance(Context context) {
        if (instance == null) {
            instance = new EasyTracker();
        }
        return instance;
    }

    public void send(Map<String, String> params) {
        Log.i("EasyTracker", "hit " + params);
    }
}
