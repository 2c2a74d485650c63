/*
 * Stand-in for Google Analytics' Tracker: receives each hit and writes it to the log
 * (tag "Tracker").
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    /**
     * Only logs the hit and never sends it to Analytics.
     */
    public void send(Map<String, String> hit) {
        Log.i("Tracker", hit.toString());
    }
}
