/*
 * Checks push registration when MainActivity starts, with and without Google Play services
 * installed. With the package present, the activity starts RegistrationIntentService. The test
 * runs that service on the started intent itself, then checks the sentTokenToServer flag and the
 * logged message. Without the package, no service starts, a dialog titled "Google Play services"
 * shows, and the channel list still loads.
 */
package tn.streaminghd.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tn.streaminghd.player.TestSupport.gridLabels;
import static tn.streaminghd.player.TestSupport.waitFor;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import tn.streaminghd.player.R;
import tn.streaminghd.player.TestSupport;
import tn.streaminghd.player.gcm.RegistrationIntentService;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Rule
    public final TestRule server = TestSupport.server(false);

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void withPlayServicesTheTokenIsRegisteredAndReported() {
        PackageInfo services = new PackageInfo();
        services.packageName = "com.google.android.gms";
        // Installing a package under the Play services name is enough for the activity to take the
        // registration path.
        shadowOf(app.getPackageManager()).installPackage(services);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records started services, so the intent is handled by a service built
        // here. Idling the main looper then lets posted work finish before the checks.
        Robolectric.buildIntentService(RegistrationIntentService.class, started).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("sentTokenToServer", false));
        assertTrue(ShadowLog.getLogsForTag("StreamingHD").stream()
                .anyMatch(log -> log.msg.equals(activity.getString(R.string.gcm_send_message))));
    }

    @Test
    public void withoutPlayServicesNoServiceStartsAndADialogSaysSo() throws Exception {
        TestSupport.startServer();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> gridLabels(activity).size() == 4);

        assertEquals(null, shadowOf(app).getNextStartedService());
        boolean told = false;
        // Scans every shown dialog, since other dialogs may have come up after this one.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            told |= dialog.isShowing() && "Google Play services".equals(shadowOf(dialog).getTitle());
        }
        assertTrue(told);
    }
}
