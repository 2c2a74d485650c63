/*
 * Checks where MainActivity gets its channels: from the server on the first start of a day, from
 * the local store on a later start the same day, and an error screen for an empty list or a server
 * that does not answer. It also checks that a grid tap opens the matching stream, and checks the
 * store's index lookup. Each test starts the server itself, and the rule stops it.
 */
package tn.streaminghd.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static tn.streaminghd.player.TestSupport.gridLabels;
import static tn.streaminghd.player.TestSupport.shows;
import static tn.streaminghd.player.TestSupport.waitFor;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tn.streaminghd.player.R;
import tn.streaminghd.player.TestSupport;
import tn.streaminghd.player.data.ChannelDao;
import tn.streaminghd.player.rest.model.Channel;

@RunWith(RobolectricTestRunner.class)
public class ChannelListTest {

    @Rule
    public final TestRule server = TestSupport.server(false);

    /**
     * A valid response whose channel array is empty.
     */
    static final String EMPTY = "{\"_embedded\":{\"channel\":[]}}";

    private final SharedPreferences preferences =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    /**
     * The app stores the day of the month as text under updatePrefs after a successful download,
     * so a matching value marks the channels as already fetched today.
     */
    private final String today = Integer.toString(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));

    static MainActivity startWithChannels() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> gridLabels(activity).size() == 4 && activity.token != null);
        return activity;
    }

    static String errorShown(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.errorLabel)).getText().toString();
    }

    @Test
    public void firstStartOfTheDayStoresTheChannelsInListOrder() throws Exception {
        TestSupport.startServer();
        MainActivity activity = startWithChannels();

        ChannelDao store = activity.channelStore;
        // lastIndexOfCmd counts from 0 in insertion order, so the first and fourth served channels
        // give 0 and 3.
        assertEquals(0, store.lastIndexOfCmd("news"));
        assertEquals(3, store.lastIndexOfCmd("kids"));
        assertEquals("Sport", store.getAll().get(1).getLabel());
        assertEquals(today, preferences.getString("updatePrefs", null));
    }

    @Test
    public void restartOnTheSameDayShowsTheStoredChannels() throws Exception {
        // The server now has no channels: asking it for them would show an error.
        TestSupport.startServer(EMPTY);
        ChannelDao store = new ChannelDao(RuntimeEnvironment.getApplication());
        store.open();
        for (Channel channel : TestSupport.serverChannels()) {
            store.insert(channel);
        }
        // commit writes synchronously, so the date is in place before the activity reads it.
        preferences.edit().putString("updatePrefs", today).commit();

        MainActivity activity = startWithChannels();

        assertEquals(Arrays.asList("News", "Sport", "Music", "Kids"), gridLabels(activity));
        assertFalse(shows(activity, "error"));
    }

    @Test
    public void anEmptyListOrAnUnreachableServerShowsTheServerError() throws Exception {
        TestSupport.startServer(EMPTY);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> shows(activity, "error"));
        assertEquals("SERVER_RESPONSE_EMPTY", errorShown(activity));
        assertEquals(activity.getString(R.string.serverErrorTitle),
                ((TextView) activity.findViewById(R.id.errorHeader)).getText().toString());
        // An empty answer must not mark the day as updated, or the next start that day would skip
        // the download.
        assertFalse(preferences.contains("updatePrefs"));

        TestSupport.stopServer();
        // With the process stopped, the connection fails outright and the activity reports the
        // unreachable server instead.
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> shows(offline, "error"));
        assertEquals("SERVER_NOT_REACHABLE", errorShown(offline));
    }

    @Test
    public void aTapOnTheSecondItemSelectsPositionOne() throws Exception {
        TestSupport.startServer();
        MainActivity activity = startWithChannels();
        GridView grid = activity.findViewById(R.id.recyclerViewMain);
        View second = grid.getChildAt(1);
        String token = activity.token;
        // Touching 10 pixels inside the second child's top-left corner with no movement is a tap
        // at position 1; the token is read before the tap because the expected stream address
        // carries it as a query parameter.
        TestSupport.touch(grid, second.getLeft() + 10, second.getTop() + 10, 0, 0);
        waitFor(() -> shows(activity, "player"));

        assertEquals("http://127.0.0.1:8080/live/sport.m3u8?token=" + token, PlayerTest.stream(activity));
    }

    @Test
    public void theStoreRestartsIdsAfterClearAndKnowsNoUnknownCommand() throws Exception {
        TestSupport.startServer();
        ChannelDao store = startWithChannels().channelStore;
        store.clear();
        // After clear, the one inserted channel comes first, so music is at 0, and channels no
        // longer stored give -1.
        store.insert(TestSupport.serverChannels().get(2));

        assertEquals(0, store.lastIndexOfCmd("music"));
        assertEquals(-1, store.lastIndexOfCmd("news"));
        assertEquals(-1, store.lastIndexOfCmd("unknown"));
    }
}
