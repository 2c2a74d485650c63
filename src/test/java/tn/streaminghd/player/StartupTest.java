/*
 * Checks that the launcher intent leads to MainActivity and that, with the server answering from
 * stubs/server/channels.json, the grid ends up with its four channels in server order and no
 * progress dialog left open. The test starts the server itself, and the rule stops it afterwards.
 */
package tn.streaminghd.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import tn.streaminghd.player.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @Rule
    public final TestRule server = TestSupport.server(false);

    @Test
    public void startShowsTheServersChannels() throws Exception {
        TestSupport.startServer();
        Application app = RuntimeEnvironment.getApplication();
        // Resolving the launch intent through the package manager tests the manifest's launcher
        // entry, not just the class.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        TestSupport.waitFor(() -> TestSupport.gridLabels(activity).size() == 4);

        assertEquals(Arrays.asList("News", "Sport", "Music", "Kids"), TestSupport.gridLabels(activity));
        // getShownDialogs holds every dialog shown during the test, so each progress dialog must
        // have been dismissed by now.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog) {
                assertFalse(dialog.isShowing());
            }
        }
    }
}
