/*
 * Drives MainActivity's error screen by faking connectivity through Robolectric's
 * ConnectivityManager shadow and the "networkPrefs" preference. network(type) sets the active
 * network. startOnMobileWithWifiOnly puts the device on mobile data with "networkPrefs" set to
 * "1", which must yield the GSM_AVAILABLE screen. The tests then press the error screen's buttons
 * and check whether the settings button shows, whether retry fails again, and whether retry
 * connects once the network or the setting changes.
 */
package tn.streaminghd.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tn.streaminghd.player.TestSupport.gridLabels;
import static tn.streaminghd.player.TestSupport.shows;
import static tn.streaminghd.player.TestSupport.waitFor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import tn.streaminghd.player.R;
import tn.streaminghd.player.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class ErrorScreenTest {

    @Rule
    public final TestRule server = TestSupport.server(true);

    private final Context app = RuntimeEnvironment.getApplication();

    private void network(int type) {
        // A negative type sets no active network at all, so the app sees the device as offline.
        // Any other type, such as TYPE_WIFI, gives a connected network of that type.
        NetworkInfo info = type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    private MainActivity startOnMobileWithWifiOnly() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE);
        // On the mobile network set just above, value "1" is the setting that leads to the
        // GSM_AVAILABLE screen asserted below.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("networkPrefs", "1").commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> shows(activity, "error"));
        assertEquals("GSM_AVAILABLE", ChannelListTest.errorShown(activity));
        return activity;
    }

    @Test
    public void withoutNetworkRetryWaitsForAConnection() throws Exception {
        network(-1);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> shows(activity, "error"));
        assertEquals("NO_NETWORK_CONNECTION", ChannelListTest.errorShown(activity));
        assertEquals(activity.getString(R.string.networkErrorTitle),
                ((TextView) activity.findViewById(R.id.errorHeader)).getText().toString());
        // The settings button stays hidden for this error; the wifi-only case below shows it.
        assertEquals(View.GONE, activity.findViewById(R.id.configBtn).getVisibility());
        // The options menu still works over the error screen: Rate opens the dialog titled
        // rate_title.
        shadowOf(activity).clickMenuItem(R.id.action_rate);
        assertEquals(activity.getString(R.string.rate_title), shadowOf(ShadowDialog.getLatestDialog()).getTitle());

        // Retry while still offline lands back on the error screen, with no channels loaded.
        activity.findViewById(R.id.errorBtn).performClick();
        waitFor(() -> shows(activity, "error"));
        assertTrue(gridLabels(activity).isEmpty());

        // Once a wifi network is active, the same retry button loads all 4 channels.
        network(ConnectivityManager.TYPE_WIFI);
        activity.findViewById(R.id.errorBtn).performClick();
        waitFor(() -> gridLabels(activity).size() == 4);
    }

    @Test
    public void wifiOnlyOnMobileOffersTheSettings() throws Exception {
        MainActivity activity = startOnMobileWithWifiOnly();
        View settings = activity.findViewById(R.id.configBtn);
        assertEquals(View.VISIBLE, settings.getVisibility());

        settings.performClick();
        // The button only starts the settings activity; the next test changes the preference
        // itself.
        assertEquals(StrHDPreferencesActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anyNetworkChosenInTheSettingsLetsRetryConnect() throws Exception {
        MainActivity activity = startOnMobileWithWifiOnly();
        StrHDPreferencesActivity settings = Robolectric.buildActivity(StrHDPreferencesActivity.class).setup().get();
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager()
                .findFragmentById(android.R.id.content);
        ListPreference network = (ListPreference) fragment.findPreference("networkPrefs");
        // The third entry value must be "3". Setting it through the ListPreference stores it the
        // way a user's pick would, so retry then connects over mobile data.
        assertEquals("3", network.getEntryValues()[2]);

        network.setValue("3");
        activity.findViewById(R.id.errorBtn).performClick();
        waitFor(() -> gridLabels(activity).size() == 4);
    }
}
