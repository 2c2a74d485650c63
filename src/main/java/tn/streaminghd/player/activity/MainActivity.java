/*
 * Runs the app's single screen. It checks the network against the user's network preference,
 * fetches a playback token, loads channels from a local store or the server, and swaps the list,
 * player and error fragments in one container by the tags list, player and error. Control runs
 * from onCreate to startup, then to loadChannelsFromServer or showChannelList, then to showPlayer
 * when a channel is picked. TokenCallback and ChannelsCallback call back into startup, handleError
 * and showChannelList. screenState records the front view for back presses and rotation. The
 * token, channels, channelStore, preferences and today fields are package-visible for those
 * callbacks.
 */
package tn.streaminghd.player.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.h.al;
import android.support.v7.a.u;
import android.support.v7.widget.eg;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.hokolinks.deeplinking.a.f;
import com.hokolinks.deeplinking.a.g;

import java.util.Calendar;
import java.util.List;

import tn.streaminghd.player.App;
import tn.streaminghd.player.R;
import tn.streaminghd.player.about.AboutDialog;
import tn.streaminghd.player.data.ChannelDao;
import tn.streaminghd.player.data.model.ChannelRecord;
import tn.streaminghd.player.gcm.RegistrationIntentService;
import tn.streaminghd.player.rest.ApiClient;
import tn.streaminghd.player.rest.service.channelsApi;
import tn.streaminghd.player.ui.ChannelsFragment;
import tn.streaminghd.player.ui.ChannelsListener;
import tn.streaminghd.player.ui.ErrorFragment;
import tn.streaminghd.player.ui.ErrorListener;
import tn.streaminghd.player.ui.PlayerFragment;
import tn.streaminghd.player.ui.PlayerListener;
import tn.streaminghd.player.util.AnalyticsTracker;
import tn.streaminghd.player.util.ConnectionState;
import tn.streaminghd.player.util.ErrorType;
import tn.streaminghd.player.util.NetworkType;
import tn.streaminghd.player.util.NetworkUtil;
import tn.streaminghd.player.util.PlayerError;
import tn.streaminghd.player.util.RatingDialog;
import tn.streaminghd.player.util.ScreenState;
import tn.streaminghd.player.logging.DebugLog;

@f(a = "live/:mChannelCmd")
public class MainActivity
        extends u
        implements SharedPreferences.OnSharedPreferenceChangeListener,
        ChannelsListener,
        ErrorListener,
        PlayerListener
{
    /**
     * One service instance serves both the token and the channel requests.
     */
    private final channelsApi api = ApiClient.getService();
    /**
     * Stays null until startup runs loadChannelsFromStore, which is why onResume, onPause,
     * onDestroy and showError check it before opening or closing.
     */
    ChannelDao channelStore;
    /**
     * A new one is built on each showChannelList call but is added only when no fragment tagged
     * list is attached.
     */
    private ChannelsFragment channelListFragment = null;
    private PlayerFragment playerFragment = null;

    private FragmentManager fragmentManager;
    /**
     * These three are looked up again by tag before most transactions. Only showPlayer's reuse
     * branch relies on listScreen and playerFragment as set by an earlier call.
     */
    private Fragment listScreen;
    private Fragment playerScreen;
    private Fragment errorScreen;

    /**
     * Day of month, 1 to 31, taken when the activity object is built. startup compares it with the
     * stored updatePrefs, and ChannelsCallback writes it back.
     */
    int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

    private RatingDialog ratingDialog;
    /**
     * Channel command to open directly. When it is non-null, onCreate waits for a token before
     * startup, and showChannelList jumps straight to the matching channel.
     */
    @g(a = "mChannelCmd")
    private String channelCmd;
    /**
     * Written by TokenCallback and handed to the player on every showPlayer call. onResume
     * replaces it with a fresh one.
     */
    String token;

    private ProgressDialog progressDialog;

    private BroadcastReceiver registrationReceiver;

    private AnalyticsTracker tracker;
    /**
     * Records read from channelStore and passed to both the list and the player fragments.
     */
    List<ChannelRecord> channels;

    private ErrorFragment errorFragment;
    /**
     * Which view is in front: LIST, ERROR, PLAYER_FS or PLAYER_SS. It is read by onBackPressed,
     * showPlayer and onConfigurationChanged.
     */
    private ScreenState screenState;
    private android.support.v7.a.a_2 actionBar;
    private eg shareProvider;

    SharedPreferences preferences;
    /**
     * Kept current by onSharedPreferenceChanged. updatePref, below it, is read only once in
     * onCreate.
     */
    private String networkPref;
    private String updatePref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The listener is registered before the values are read, so a networkPrefs change made
        // later, for example in the settings screen, reaches getConnectionState.
        preferences.registerOnSharedPreferenceChangeListener(this);
        networkPref = preferences.getString("networkPrefs", null);
        updatePref = preferences.getString("updatePrefs", null);


        setContentView(R.layout.activity_main);

        // The dialog stays up until onChannelsReady, onControlsShown or handleError hides it.
        createProgressDialog();
        showProgressDialog();

        // channelCmd is taken from the launching intent's channelCmd extra only when this check
        // returns false.
        if (!com.hokolinks.a_2.a().a(this)) {
            channelCmd = getIntent().getStringExtra("channelCmd");
        }

        fragmentManager = getFragmentManager();
        setupActionBar();
        ConnectionState networkStatus = getConnectionState();

        // With a channel command, startup waits for TokenCallback so the player opened by
        // showChannelList has a token. Otherwise startup runs now and requests its own token.
        if (networkStatus == ConnectionState.CONNECTED) {
            if (channelCmd != null) {
                requestToken(true);
            } else {
                startup();
            }
        } else if (networkStatus == ConnectionState.GSM_AVAILABLE) {
            handleError(ErrorType.GSM_AVAILABLE);
        } else {
            handleError(ErrorType.NO_NETWORK_CONNECTION);
        }

    }

    /**
     * Order matters here. The store must be opened and read before the refresh check reads
     * channels.size(). The tracker must be set before showChannelList, which tracks the screen.
     */
    final void startup() {
        showProgressDialog();
        loadChannelsFromStore();
        requestToken(false);
        startRegistrationService();

        tracker = App.getInstance().getTracker();

        // The receiver is created only here, once, so onResume registers nothing until startup has
        // run once.
        if (registrationReceiver == null)
            registrationReceiver=new RegistrationReceiver(this);

        int updatePrefs = 0;
        if (updatePref != null)
            updatePrefs = Integer.valueOf(updatePref);

        // Download when no day was saved, the saved day differs from today, or the store is empty.
        // Example: a saved value of 14, a date of the 14th and 30 stored channels show the list
        // from the store. On the 15th the store is cleared and reloaded from the server.
        if (updatePref == null || updatePrefs != today || channels.size() == 0) {
            loadChannelsFromServer();
        } else {
            showChannelList();
        }
        showRatingDialog();
    }

    /**
     * Not cancelable, so the user cannot dismiss it. It goes away only through hideProgressDialog.
     */
    private void createProgressDialog() {
        progressDialog = new ProgressDialog(this);

        progressDialog.setTitle(getString(R.string.loadingVideoTitle));
        progressDialog.setMessage(getString(R.string.loadingVideoMsg));
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);

        progressDialog.show();
    }

    private void hideProgressDialog() {
        progressDialog.dismiss();
    }

    private void showProgressDialog() {
        progressDialog.show();
    }

    /**
     * A new ChannelDao is built on each startup, including reruns from onRetry after showError
     * closed the previous one.
     */
    private void loadChannelsFromStore() {
        channelStore = new ChannelDao(this);
        channelStore.open();
        channels = channelStore.getAll();
    }

    private void startRegistrationService() {
        // Registration starts only when checkPlayServices returns true. Its outcome arrives as a
        // registrationComplete broadcast to the receiver that onResume registers.
        if (checkPlayServices()) {
            Intent intent = new Intent(this, RegistrationIntentService.class);
            startService(intent);
        }
    }

    private void setupActionBar() {
        actionBar = g();
        if (actionBar != null) {
            actionBar.a(true);
            actionBar.a(R.drawable.ic_logo);
        }
    }

    private void showRatingDialog() {
        ratingDialog = new RatingDialog(this);
        ratingDialog.setLaunchConditions(5, 1, 10, 2);
        ratingDialog.setMessage(this.getString(R.string.rate_msg));
        ratingDialog.setTitle(this.getString(R.string.rate_title));
        ratingDialog.setRateText(this.getString(R.string.rate_submit));
        ratingDialog.setCancelText(this.getString(R.string.rate_cancel));
        ratingDialog.setLaterText(this.getString(R.string.rate_later));
        ratingDialog.showIfNeeded();
    }

    /**
     * With true, TokenCallback runs startup once a non-empty token arrives. With false, it only
     * refreshes activity.token. Either way a failure shows SERVER_NOT_REACHABLE.
     */
    private void requestToken(boolean startOnSuccess) {
        api.getToken(new TokenCallback(this, startOnSuccess));
    }

    private void loadChannelsFromServer() {
        // The store is emptied first, so a failed download leaves it empty and the next startup's
        // channels.size() check downloads again.
        channelStore.clear();
        api.getChannels(new ChannelsCallback(this));
    }

    private void showPlayer(int channelIndex) {
        // Pending commits are run first so that findFragmentByTag sees fragments added by earlier
        // transactions.
        fragmentManager.executePendingTransactions();
        // Connectivity is checked again against the preference, because the network may have
        // changed since startup.
        if (getConnectionState() == ConnectionState.CONNECTED) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            playerScreen = fragmentManager.findFragmentByTag("player");

            // This branch reuses playerFragment and listScreen as set by an earlier call. The player
            // gets the current token before it switches channel.
            if (playerScreen != null && playerScreen.isAdded()) {
                transaction.show(playerScreen);
                playerScreen.onResume();

                transaction.hide(listScreen);
                listScreen.onPause();

                playerFragment.setSecureToken(token);
                playerFragment.playChannel(channelIndex, true);

                // Switching channel while in PLAYER_SS also asks the player to exitFullscreen.
                if (screenState == ScreenState.PLAYER_SS) {
                    playerFragment.exitFullscreen();
                }
            } else {
                // First open: the player is built with the channel list and token, then added on
                // the back stack above the hidden list. playChannel gets false here and true in
                // the reuse branch.
                playerFragment = new PlayerFragment();
                playerFragment.setCallback(this);
                playerFragment.setChannels(channels);
                playerFragment.setSecureToken(token);

                listScreen = fragmentManager.findFragmentByTag("list");
                transaction.addToBackStack(null);
                transaction.add(R.id.containerMain, playerFragment, "player");

                // The list fragment must already be attached under the tag list, as
                // showChannelList leaves it.
                listScreen.onPause();
                transaction.hide(listScreen);
                playerFragment.playChannel(channelIndex, false);
            }
            transaction.commit();
        } else {
            handleError(ErrorType.NO_NETWORK_CONNECTION);
        }
    }

    private void showError(ErrorType errorType) {
        // The store is closed when the error shows. onRetry's startup opens a new one.
        if (channelStore != null) {
            channelStore.close();
        }

        screenState = ScreenState.ERROR;
        actionBar.b();

        // The error fragment is created once and reused, with only its error type changed on each
        // call.
        if (errorFragment == null) {
            errorFragment = new ErrorFragment();
            errorFragment.setListener(this);
        }

        fragmentManager.executePendingTransactions();
        errorFragment.setErrorType(errorType);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        listScreen = fragmentManager.findFragmentByTag("list");
        playerScreen = fragmentManager.findFragmentByTag("player");
        errorScreen = fragmentManager.findFragmentByTag("error");

        // The list and player are removed, not hidden, so after an error showChannelList or
        // showPlayer builds them again.
        if (listScreen != null && listScreen.isAdded()) {
            transaction.remove(listScreen);
        }

        if (playerScreen != null && playerScreen.isAdded()) {
            transaction.remove(playerScreen);
        }

        // An error fragment that is already attached is shown again with the new type. Otherwise
        // it is added on the back stack.
        if (errorScreen != null && errorScreen.isAdded()) {
            transaction.show(errorScreen);
        } else {
            transaction.addToBackStack(null);
            transaction.add(R.id.containerMain, errorFragment, "error");
        }

        transaction.commit();
    }

    /**
     * Called from startup and from ChannelsCallback. It removes any error fragment and shows the
     * attached list, or adds the fresh one built here.
     */
    final void showChannelList() {
        screenState = ScreenState.LIST;
        actionBar.b();
        channelListFragment = new ChannelsFragment();
        channelListFragment.setListener(this);
        channelListFragment.setChannels(channels);

        fragmentManager.executePendingTransactions();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        listScreen = fragmentManager.findFragmentByTag("list");
        playerScreen = fragmentManager.findFragmentByTag("player");
        errorScreen = fragmentManager.findFragmentByTag("error");

        if (errorScreen != null && errorScreen.isAdded()) {
            transaction.remove(errorScreen);
        }

        if (listScreen != null && listScreen.isAdded()) {
            transaction.show(listScreen);
        } else {
            transaction.addToBackStack(null);
            transaction.add(R.id.containerMain, channelListFragment, "list");
        }

        transaction.commit();

        // The list commit is run at once so that showPlayer can find and hide it. The player opens
        // only when lastIndexOfCmd gives an index above -1, and otherwise the list stays.
        if (channelCmd != null) {
            fragmentManager.executePendingTransactions();
            int channelIndex=channelStore.lastIndexOfCmd(channelCmd);
            if (channelIndex>-1) {
                showPlayer(channelIndex);
            }
        }

        tracker.trackScreen("StrHDAndroid ChannelsList");
        tracker.trackEvent("NAV", "display", "channelsList");
    }

    /* Callbacks */

    @Override
    public void onChannelSelected(int channelIndex) {
        // The dialog stays up until the player calls onControlsShown or an error is handled.
        showProgressDialog();
        actionBar.c();
        showPlayer(channelIndex);
    }

    @Override
    public void onError(PlayerError playerError) {
        DebugLog.log("Player returned error" + playerError.toString());
        // TIME_OUT, FORMAT_ERROR and TOKEN_ERROR are shown as an unavailable channel. Every other
        // player error is shown as unknown.
        switch (playerError) {
            case TIME_OUT:
            case FORMAT_ERROR:
            case TOKEN_ERROR:
                handleError(ErrorType.CHANNEL_UNAVAILABLE);
                break;
            default:
                handleError(ErrorType.UNKNOWN_ERROR);
                break;
        }
    }

    /**
     * Returns to the list by releasing the player before its fragment is removed. The list
     * fragment itself is left as it is.
     */
    @Override
    public void onTapped() {
        screenState = ScreenState.LIST;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        playerScreen = fragmentManager.findFragmentByTag("player");

        if (playerScreen != null && playerScreen.isAdded()) {
            playerFragment.releasePlayer();
            transaction.remove(playerScreen);
            transaction.commit();
        }
    }

    @Override
    public void onNormalMode() {
        actionBar.c();
        // PLAYER_FS keeps the screen on, and onFullscreenMode, which sets PLAYER_SS, clears that
        // flag. onBackPressed and showPlayer act on these two values as they are set here.
        screenState = ScreenState.PLAYER_FS;
        keepScreenOn();
    }

    @Override
    public void onFullscreenMode() {
        actionBar.b();
        screenState = ScreenState.PLAYER_SS;
        clearKeepScreenOn();
        // The list hidden by showPlayer is shown and resumed again next to the player.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        listScreen = fragmentManager.findFragmentByTag("list");
        transaction.show(listScreen);
        listScreen.onResume();
        transaction.commit();
    }

    @Override
    public void onControlsShown() {
        hideProgressDialog();
    }

    @Override
    public void onPlaybackCompleted() {
        screenState = ScreenState.LIST;
    }

    @Override
    public void onChannelsReady() {
        hideProgressDialog();
    }

    /**
     * Does nothing unless the network matches the preference. Otherwise it removes the error
     * fragment and reruns the whole of startup, including the freshness check.
     */
    @Override
    public void onRetry() {
        if (getConnectionState() == ConnectionState.CONNECTED) {
            showProgressDialog();
            errorScreen = fragmentManager.findFragmentByTag("error");
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(errorScreen);
            transaction.commit();
            startup();
        }
    }

    @Override
    public void onConfig() {
        startActivity(new Intent(this, StrHDPreferencesActivity.class));
    }

    /* Helpers */

    private ConnectionState getConnectionState() {

        NetworkType connectionType = NetworkUtil.getNetworkType(this);
        boolean result = false;

        // With no stored preference the default 3 accepts any connected network.
        int preference = 3;
        if (networkPref!=null)
            preference = Integer.valueOf(networkPref);

        // network preference: 1 = Wi-Fi only, 2 = mobile only, 3 = any network
        switch (preference) {
            case 1:
                result = (connectionType == NetworkType.TYPE_WIFI);
                break;
            case 2:
                result = (connectionType == NetworkType.TYPE_MOBILE);
                break;
            case 3:
                result = (connectionType != NetworkType.TYPE_NOT_CONNECTED);
                break;
            default:
                break;
        }

        // Example: preference 1 on mobile data gives result false and TYPE_MOBILE, so
        // GSM_AVAILABLE. With no connection the state is NOT_CONNECTED whatever the preference. An
        // unlisted preference value such as 4 behaves the same way.
        ConnectionState status = result ? ConnectionState.CONNECTED : ConnectionState.NOT_CONNECTED;

        if (result == false && connectionType == NetworkType.TYPE_MOBILE) {
            status = ConnectionState.GSM_AVAILABLE;
        }
        return status;
    }

    private boolean checkPlayServices() {
        int status = GooglePlayServicesUtil.a(this);
        boolean result = false;

        // Only SUCCESS returns true. Otherwise either the returned dialog is shown or the activity
        // finishes, and registration is not started.
        if (status != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.b(status)) {
                GooglePlayServicesUtil.a(status, this, 9000).show();
            } else {
                DebugLog.log("This device is not supported.");
                finish();
            }
        } else {
            result=true;
        }
        return result;
    }

    private void keepScreenOn() {
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void clearKeepScreenOn() {
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Configuration config = getResources().getConfiguration();

        // Portrait clears fullscreen and keep-on. Landscape sets both, and a PLAYER_SS player is
        // asked to exitFullscreen. Any other orientation clears both flags.
        switch (config.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                clearKeepScreenOn();
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                keepScreenOn();
                if (screenState == ScreenState.PLAYER_SS) {
                    playerFragment.exitFullscreen();
                }
                break;
            default:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Shared by onCreate, onError, TokenCallback and ChannelsCallback. The error view is put in
     * place before the dialog is hidden.
     */
    void handleError(ErrorType type) {
        showError(type);
        hideProgressDialog();
    }

    @Override
    public void onBackPressed() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        listScreen = fragmentManager.findFragmentByTag("list");
        playerScreen = fragmentManager.findFragmentByTag("player");
        errorScreen = fragmentManager.findFragmentByTag("error");

        // ERROR and LIST finish the activity directly instead of popping the back stack that the
        // error screen, the list and the player were pushed on.
        switch (screenState) {
            // PLAYER_FS: the list is shown and resumed again, and the player switches with
            // enterFullscreen while staying attached.
            case PLAYER_FS:
                if (listScreen != null && listScreen.isAdded()) {
                    transaction.show(listScreen);
                    listScreen.onResume();
                    transaction.commit();
                }
                playerFragment.enterFullscreen();
                break;
            // PLAYER_SS: the player is released and removed, leaving the list that is already
            // showing.
            case PLAYER_SS:
                if (playerScreen != null && playerScreen.isAdded()) {
                    playerFragment.releasePlayer();
                    transaction.remove(playerScreen);
                    transaction.commit();
                }
                break;
            case ERROR:
            case LIST:
                finish();
                break;
            default:
                super.onBackPressed();
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Any key change rereads only networkPrefs, so getConnectionState uses the new choice on
        // its next call.
        networkPref = PreferenceManager.getDefaultSharedPreferences(this).getString("networkPrefs", null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem item = menu.findItem(R.id.menu_item_share);

        shareProvider = (eg) al.b(item);
        // The share action gets a plain-text intent carrying the app's store page address.
        setShareIntent(createShareIntent());

        return true;
    }

    private Intent createShareIntent() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=tn.streaminghd.player");
        return shareIntent;
    }

    private void setShareIntent(Intent shareIntent) {
        // With no provider from the menu item, no share intent is set.
        if (shareProvider != null) {
            shareProvider.a(shareIntent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_settings:
                startActivity(new Intent(this, StrHDPreferencesActivity.class));
                break;
            case R.id.action_rate:
                // Without startup (an error at launch) the prompt is not built yet.
                if (ratingDialog == null) {
                    ratingDialog = new RatingDialog(this);
                    ratingDialog.setMessage(this.getString(R.string.rate_msg));
                    ratingDialog.setTitle(this.getString(R.string.rate_title));
                    ratingDialog.setRateText(this.getString(R.string.rate_submit));
                    ratingDialog.setCancelText(this.getString(R.string.rate_cancel));
                    ratingDialog.setLaterText(this.getString(R.string.rate_later));
                }
                ratingDialog.show();
                break;
            case R.id.action_about:
                new AboutDialog(this).show();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        if (channelStore != null) {
            // Reopens the store that onPause closed.
            channelStore.open();
        }

        // A fresh token is fetched on every return to the foreground while connected. startup is
        // not rerun, but a failure still shows the error screen.
        if (getConnectionState() == ConnectionState.CONNECTED) {
            requestToken(false);
        }
        if (registrationReceiver != null) {
            android.support.v4.b.n.a(this).a(registrationReceiver, new IntentFilter("registrationComplete"));
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (channelStore != null) {
            channelStore.close();
        }
        if (registrationReceiver != null) {
            // Unregisters what onResume registered, so broadcasts are taken only while the
            // activity is in front.
            android.support.v4.b.n.a(this).a(registrationReceiver);
        }
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        if (channelStore != null) {
            channelStore.close();
        }
        if (tracker != null) {
            // The final screen event is sent only when startup has set a tracker.
            tracker.trackScreen("end");
        }
        super.onDestroy();
    }
}
