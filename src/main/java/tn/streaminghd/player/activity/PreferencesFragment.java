/*
 * Shows the settings screen whose entries come from the preferences XML resource; the framework
 * saves each change to the app's default shared preferences.
 */
package tn.streaminghd.player.activity;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import tn.streaminghd.player.R;

/**
 * The settings: the networks that may be used (networkPrefs).
 */
public class PreferencesFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
