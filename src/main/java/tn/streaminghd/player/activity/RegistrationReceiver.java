/*
 * Logs whether push registration succeeded when MainActivity receives its registrationComplete
 * broadcast. It reads the sentTokenToServer flag from the default shared preferences, where a
 * missing flag counts as false. It only logs and changes no state.
 */
package tn.streaminghd.player.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import tn.streaminghd.player.R;
import tn.streaminghd.player.logging.DebugLog;

/**
 * Keeps the activity only to read its string resources for the log messages.
 */
class RegistrationReceiver extends BroadcastReceiver {

    final MainActivity activity;

    RegistrationReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(context);
        boolean sentToken = sharedPreferences
                .getBoolean("sentTokenToServer", false);
        if (sentToken) {
            DebugLog.log(activity.getString(R.string.gcm_send_message));
        } else {
            DebugLog.log(activity.getString(R.string.token_error_message));
        }
    }
}
