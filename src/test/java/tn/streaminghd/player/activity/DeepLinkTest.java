package tn.streaminghd.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static tn.streaminghd.player.TestSupport.gridLabels;
import static tn.streaminghd.player.TestSupport.shows;
import static tn.streaminghd.player.TestSupport.waitFor;

import android.content.Intent;
import android.net.Uri;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tn.streaminghd.player.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    @Rule
    public final TestRule server = TestSupport.server(true);

    private static void assertPlays(Intent intent, String cmd) throws Exception {
        // Resolving with the package set shows that the manifest itself routes this intent to
        // MainActivity. Building the activity directly would not prove that.
        assertEquals(MainActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent.setPackage("tn.streaminghd.player"), 0).activityInfo.name);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        waitFor(() -> shows(activity, "player"));
        // Opening the player must not skip loading the list: all 4 channels are there under it.
        assertEquals(4, gridLabels(activity).size());
        // The link holds the token the activity had when the channels came; a later token may
        // have replaced it since.
        assertTrue(PlayerTest.stream(activity).matches(
                "http://127\\.0\\.0\\.1:8080/live/" + cmd + "\\.m3u8\\?token=[0-9a-f]{32}"));
    }

    @Test
    public void aLinkOpensThePlayerOnItsChannel() throws Exception {
        assertPlays(new Intent(Intent.ACTION_VIEW, Uri.parse("streaminghd://live/music")), "music");
    }

    @Test
    public void theChannelCmdExtraOpensThePlayerOnItsChannel() throws Exception {
        assertPlays(new Intent(Intent.ACTION_MAIN).putExtra("channelCmd", "kids"), "kids");
    }

    @Test
    public void anUnknownCommandLeavesTheList() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("streaminghd://live/weather"))).setup().get();
        // The test waits on the 4 loaded entries, because "weather" is none of the channels and so
        // no player screen ever appears to wait for.
        waitFor(() -> gridLabels(activity).size() == 4);
        assertFalse(shows(activity, "player"));
        assertTrue(shows(activity, "list"));
    }
}
