/*
 * Settings screen started by MainActivity's settings menu item and its onConfig callback. It fills
 * the whole content area with a PreferencesFragment, and MainActivity picks up any change through
 * its shared-preference listener.
 */
package tn.streaminghd.player.activity;

import android.os.Bundle;
import android.support.v7.a.u;

import tn.streaminghd.player.R;

public class StrHDPreferencesActivity extends u {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        android.support.v7.a.a_2 actionBar = g();
        if (actionBar != null) {
            actionBar.a(true);
            actionBar.a(R.drawable.ic_logo);
        }

        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, new PreferencesFragment())
                .commit();
    }
}
