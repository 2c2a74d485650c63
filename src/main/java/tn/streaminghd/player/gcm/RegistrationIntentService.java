/*
 * Runs on the IntentService worker thread: asks InstanceID for a token, logs it, stores the
 * outcome in the default shared preferences and only then sends the broadcast, so a receiver that
 * reads the preference sees the new value.
 */
package tn.streaminghd.player.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.b.n;

import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

import tn.streaminghd.player.logging.DebugLog;

/**
 * Gets a push registration token, records whether that worked in the preference
 * sentTokenToServer, and tells the app with the local broadcast registrationComplete.
 */
public class RegistrationIntentService extends IntentService {

    public RegistrationIntentService() {
        super("RegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        boolean sent;
        try {
            String token = InstanceID.getInstance(this).getToken();
            DebugLog.log("Registration token: " + token);
            // The flag is true whenever getToken returns without an IOException; here the token
            // itself goes only to the debug log.
            sent = true;
        } catch (IOException e) {
            DebugLog.log("Failed to get the registration token: " + e);
            sent = false;
        }
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putBoolean("sentTokenToServer", sent).apply();
        n.a(this).a(new Intent("registrationComplete"));
    }
}
