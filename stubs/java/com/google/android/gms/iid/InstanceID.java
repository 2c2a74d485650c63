/*
 * Stand-in for Google Play services' push registration (InstanceID): hands out this install's
 * registration token, made once and kept in its own preferences.
 */
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

public final class InstanceID {

    private final SharedPreferences store;

    private InstanceID(Context context) {
        store = context.getSharedPreferences("instanceId", Context.MODE_PRIVATE);
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context.getApplicationContext());
    }

    /** This install's token. */
    public synchronized String getToken() throws IOException {
        String token = store.getString("token", null);
        if (token == null) {
            // A local random UUID, whereas the library fetches its token from Google's servers.
            token = UUID.randomUUID().toString();
            if (!store.edit().putString("token", token).commit()) {
                throw new IOException("The token could not be stored");
            }
        }
        return token;
    }
}
