/*
 * Turns each screen or event call into a fresh string map and passes it to one Tracker owned by
 * this object. LinkedHashMap keeps insertion order, so a hit prints as {type=event, category=...,
 * action=..., label=...}, the form the tests search the Tracker log for.
 */
package tn.streaminghd.player.util;

import com.google.android.gms.analytics.Tracker;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds one analytics hit per call and hands it to the tracker.
 */
public class AnalyticsTracker {

    private final Tracker tracker = new Tracker();

    public void trackScreen(String screenName) {
        Map<String, String> hit = new LinkedHashMap<>();
        hit.put("type", "screenview");
        hit.put("screen", screenName);
        tracker.send(hit);
    }

    public void trackEvent(String category, String action, String label) {
        tracker.send(event(category, action, label));
    }

    public void trackEventWithValue(String category, String action, String label, long value) {
        Map<String, String> hit = event(category, action, label);
        // The value is added after label, so it is the last entry; 42 becomes the string 42.
        hit.put("value", Long.toString(value));
        tracker.send(hit);
    }

    private static Map<String, String> event(String category, String action, String label) {
        Map<String, String> hit = new LinkedHashMap<>();
        hit.put("type", "event");
        hit.put("category", category);
        hit.put("action", action);
        hit.put("label", label);
        return hit;
    }
}
