/*
 * Exercises the player fragment (tag "player") over MainActivity's channel list: the stream URL
 * with its token, the channel label on switching, swipe gestures, back presses and media errors.
 * Each test starts from ChannelListTest.startWithChannels under the server rule. select picks a
 * channel and calls the VideoView's prepared listener by hand so playback starts. swipe drags from
 * the player's centre by (dx, dy). mini tells the shrunk player (list and player both shown,
 * player not full width) from the full one.
 */
package tn.streaminghd.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tn.streaminghd.player.TestSupport.shows;
import static tn.streaminghd.player.TestSupport.waitFor;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tn.streaminghd.player.R;
import tn.streaminghd.player.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    @Rule
    public final TestRule server = TestSupport.server(true);

    private MainActivity activity;

    @Before
    public void startWithChannels() throws Exception {
        activity = ChannelListTest.startWithChannels();
    }

    static View player(MainActivity activity) {
        // Looks the player up by fragment tag, so these helpers throw when no player fragment is
        // attached.
        return activity.getFragmentManager().findFragmentByTag("player").getView();
    }

    static VideoView video(MainActivity activity) {
        return player(activity).findViewById(R.id.playerVideoViewOnly);
    }

    static String stream(MainActivity activity) {
        return shadowOf(video(activity)).getVideoURIString();
    }

    static void select(MainActivity activity, int position) throws Exception {
        activity.onChannelSelected(position);
        waitFor(() -> shows(activity, "player"));
        // Calling the prepared listener here is what makes the video play and hides the progress
        // bar, as the first test checks.
        shadowOf(video(activity)).getOnPreparedListener().onPrepared(null);
    }

    private void swipe(float dx, float dy) {
        View root = player(activity);
        // Starting at the centre keeps the gesture inside the player, whether it is full-size or
        // mini.
        TestSupport.touch(root, root.getWidth() / 2f, root.getHeight() / 2f, dx, dy);
    }

    private String label() {
        TextView label = player(activity).findViewById(R.id.playerFragmentChannelLabel);
        // Gives null while the label is hidden, so a test can tell a label that has timed out from
        // one with the wrong text.
        return label.getVisibility() == View.VISIBLE ? label.getText().toString() : null;
    }

    private boolean mini() {
        return shows(activity, "list") && shows(activity, "player")
                && player(activity).getLayoutParams().width != ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Test
    public void aSelectedChannelPlaysWithTheTokenAndShowsItsLabelOnSwitch() throws Exception {
        // The token is read before selecting, because the stream URL must carry the activity's
        // current token.
        String token = activity.token;
        select(activity, 1);

        assertEquals("http://127.0.0.1:8080/live/sport.m3u8?token=" + token, stream(activity));
        assertTrue(video(activity).isPlaying());
        assertEquals(View.GONE, player(activity).findViewById(R.id.playerFragmentChannelProgressBar).getVisibility());

        // A left swipe from sport (position 1) moves to position 2, "03 Music". The label is still
        // there after 1900 ms and gone at 2000 ms.
        swipe(-100, 0);
        assertEquals("03 Music", label());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals("03 Music", label());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(null, label());
    }

    @Test
    public void gesturesPauseSwitchShrinkAndClose() throws Exception {
        select(activity, 3);
        // A swipe with no movement acts as a tap, toggling between pause and play.
        swipe(0, 0);
        assertFalse(video(activity).isPlaying());
        swipe(0, 0);
        assertTrue(video(activity).isPlaying());

        // From the last channel (position 3, Kids), a left swipe wraps to "01 News", and a right
        // swipe wraps back to "04 Kids".
        swipe(-100, 0);
        assertEquals("01 News", label());
        assertTrue(stream(activity).contains("/live/news.m3u8"));
        swipe(100, 0);
        assertEquals("04 Kids", label());

        // A downward swipe shrinks the player to the mini player and an upward swipe restores it;
        // a tap on the mini player restores it too.
        swipe(0, 100);
        assertTrue(mini());
        swipe(0, -100);
        assertFalse(mini());
        swipe(0, 100);
        swipe(0, 0);
        assertFalse(mini());

        // In mini mode a left swipe closes the player. After a new select, a second downward swipe
        // closes it as well.
        swipe(0, 100);
        swipe(-100, 0);
        waitFor(() -> !shows(activity, "player"));
        select(activity, 0);
        swipe(0, 100);
        swipe(0, 100);
        waitFor(() -> !shows(activity, "player"));
        assertTrue(shows(activity, "list"));
    }

    @Test
    public void backGoesFromFullToMiniPlayerToTheList() throws Exception {
        select(activity, 0);
        activity.onBackPressed();
        waitFor(this::mini);
        activity.onBackPressed();
        waitFor(() -> !shows(activity, "player"));
        assertTrue(shows(activity, "list"));
    }

    @Test
    public void mediaErrorsShowTheirErrorScreens() throws Exception {
        // Each case is {extra code, index into screens}: TIMED_OUT and MALFORMED lead to
        // CHANNEL_UNAVAILABLE, and the extra code 1 leads to UNKNOWN_ERROR.
        int[][] cases = {{MediaPlayer.MEDIA_ERROR_TIMED_OUT, 0}, {MediaPlayer.MEDIA_ERROR_MALFORMED, 0}, {1, 1}};
        String[] screens = {"CHANNEL_UNAVAILABLE", "UNKNOWN_ERROR"};
        for (int[] c : cases) {
            // A fresh activity for each case, since the error screen replaces the player.
            MainActivity started = ChannelListTest.startWithChannels();
            select(started, 0);
            shadowOf(video(started)).getOnErrorListener().onError(null, 1, c[0]);
            waitFor(() -> shows(started, "error"));
            assertEquals(screens[c[1]], ChannelListTest.errorShown(started));
        }
    }
}
