/*
 * Checks the analytics hits written while browsing and the window changes on rotation. The rule
 * starts the server before each test, and the setup waits until four channels show and a token is
 * held, so each test begins on a loaded list.
 */
package tn.streaminghd.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tn.streaminghd.player.TestSupport.gridLabels;
import static tn.streaminghd.player.TestSupport.shows;
import static tn.streaminghd.player.TestSupport.waitFor;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import tn.streaminghd.player.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsRotationTest {

    @Rule
    public final TestRule server = TestSupport.server(true);

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void startWithChannels() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        waitFor(() -> gridLabels(activity).size() == 4 && activity.token != null);
    }

    private static List<String> hits() {
        // Reads every message logged under the tag Tracker; each hit appears as the map string
        // that AnalyticsTracker builds, so the expected strings depend on its key order.
        return ShadowLog.getLogsForTag("Tracker").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void screensAndPlayerEventsReachTheTracker() throws Exception {
        assertTrue(hits().contains("{type=screenview, screen=StrHDAndroid ChannelsList}"));
        assertTrue(hits().contains("{type=event, category=NAV, action=display, label=channelsList}"));

        // Position 1 is Sport in the served list; the pause and resume round-trip must log Pause
        // and Resume events that use the channel label as both category and label.
        PlayerTest.select(activity, 1);
        assertTrue(hits().contains("{type=screenview, screen=Sport}"));
        controller.pause().resume();
        assertTrue(hits().contains("{type=event, category=Sport, action=Pause, label=Sport}"));
        assertTrue(hits().contains("{type=event, category=Sport, action=Resume, label=Sport}"));
    }

    @Test
    public void landscapeGoesFullscreenAndPortraitBack() throws Exception {
        PlayerTest.select(activity, 0);
        View player = PlayerTest.player(activity);
        // A downward drag of 100 pixels from (10, 10) brings the list back beside the player,
        // which then no longer fills the width.
        TestSupport.touch(player, 10, 10, 0, 100);
        assertTrue(shows(activity, "list"));
        assertNotEquals(ViewGroup.LayoutParams.MATCH_PARENT, player.getLayoutParams().width);

        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        int flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        // Getting the same activity object after the change means the activity handled the
        // rotation itself instead of being recreated.
        assertSame(activity, controller.get());
        // Masking with both flags checks that fullscreen and keep-screen-on are both set, whatever
        // other flags the window has.
        assertEquals(flags, activity.getWindow().getAttributes().flags & flags);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, player.getLayoutParams().width);

        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        assertEquals(0, activity.getWindow().getAttributes().flags & flags);
    }
}
