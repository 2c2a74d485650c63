/*
 * Stand-in for the support library's local broadcasts (obfuscated as android.support.v4.b.n):
 * broadcasts that stay inside the app, delivered on the main thread.
 */
package android.support.v4.b;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

public final class n {

    private static n instance;

    private final Context appContext;
    private final Map<BroadcastReceiver, IntentFilter> receivers = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private n(Context appContext) {
        this.appContext = appContext;
    }

    /** The instance of this application. */
    public static synchronized n a(Context context) {
        Context appContext = context.getApplicationContext();
        // A different application context gives a fresh, empty instance in this stub; the support
        // class keeps its first instance.
        if (instance == null || instance.appContext != appContext) {
            instance = new n(appContext);
        }
        return instance;
    }

    /** Registers a receiver. */
    public synchronized void a(BroadcastReceiver receiver, IntentFilter filter) {
        // Registering the same receiver again replaces its filter here, while the support class
        // keeps every filter.
        receivers.put(receiver, filter);
    }

    /** Unregisters a receiver. */
    public synchronized void a(BroadcastReceiver receiver) {
        receivers.remove(receiver);
    }

    /** Sends the intent to each receiver whose filter matches it; true when there was one. */
    public synchronized boolean a(Intent intent) {
        boolean found = false;
        for (Map.Entry<BroadcastReceiver, IntentFilter> entry : receivers.entrySet()) {
            if (entry.getValue().match(appContext.getContentResolver(), intent, false, "n") >= 0) {
                BroadcastReceiver receiver = entry.getKey();
                mainHandler.post(() -> receiver.onReceive(appContext, intent));
                found = true;
            }
        }
        return found;
    }
}
