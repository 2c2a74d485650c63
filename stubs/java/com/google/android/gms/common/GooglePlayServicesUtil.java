/*
 * Stand-in for Google Play services' device check (GooglePlayServicesUtil, obfuscated members):
 * the services count as present when the package com.google.android.gms is installed.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;

public final class GooglePlayServicesUtil {

    private GooglePlayServicesUtil() {
    }

    /** SUCCESS when Google Play services are installed, else SERVICE_MISSING. */
    public static int a(Context context) {
        // Checks only that the package is installed; the library also reports outdated, disabled
        // or invalid services.
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return ConnectionResult.SUCCESS;
        } catch (PackageManager.NameNotFoundException e) {
            return ConnectionResult.SERVICE_MISSING;
        }
    }

    /** Whether the user can mend the given code (by installing the services). */
    public static boolean b(int status) {
        return status == ConnectionResult.SERVICE_MISSING;
    }

    /** A dialog that tells the user of the given code. */
    public static Dialog a(int status, Activity activity, int requestCode) {
        // Ignores requestCode and offers no install action.
        return new AlertDialog.Builder(activity)
                .setTitle("Google Play services")
                .setMessage("This app needs Google Play services, which are missing on this device.")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
