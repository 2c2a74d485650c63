/*
 * Holds the running application in a static field and hands out one lazily made analytics tracker.
 * getInstance returns null until onCreate has run, so callers such as ApiClient must run after
 * application start.
 */
package tn.streaminghd.player;

import android.app.Application;

import tn.streaminghd.player.util.AnalyticsTracker;

/**
 * The application: gives the running instance and its one analytics tracker.
 */
public class App extends Application {

    private static App instance;
    private AnalyticsTracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static App getInstance() {
        return instance;
    }

    public synchronized AnalyticsTracker getTracker() {
        if (tracker == null) {
            tracker = new AnalyticsTracker();
        }
        return tracker;
    }
}
