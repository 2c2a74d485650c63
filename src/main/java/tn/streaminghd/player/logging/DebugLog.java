/*
 * Writes debug messages to logcat under one fixed tag, through static calls only.
 */
package tn.streaminghd.player.logging;

import android.util.Log;

public final class DebugLog {

    private static final String TAG = "StreamingHD";

    private DebugLog() {
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
