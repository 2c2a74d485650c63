/*
 * Plays the channel list from the local database in a video view and manages its on-screen
 * controls, a fullscreen mini-player mode and the host callbacks. onCreate loads every channel
 * through ChannelDao. playChannel builds the stream URI from the chosen channel's link and the
 * secure token, and startChannel hands that URI to the video view and shows the numbered label.
 * The helper listeners drive state changes: PlayerPreparedListener calls showPlayingState,
 * PlayerGestureListener toggles playback, switches channels and changes mode, and
 * PlayerPlaybackListener shows or hides the progress bar. Two handlers hide the pause button after
 * one second and the label after two.
 */
package tn.streaminghd.player.ui;

import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.devbrackets.android.exomedia.EMVideoView;

import java.util.List;

import tn.streaminghd.player.App;
import tn.streaminghd.player.R;
import tn.streaminghd.player.data.ChannelDao;
import tn.streaminghd.player.data.model.ChannelRecord;
import tn.streaminghd.player.util.AnalyticsTracker;
import tn.streaminghd.player.util.PlayerError;

/**
 * Player Fragment (EMVideoView)
 *
 * @link EMVideoView  EMVideoView
 */
public class PlayerFragment extends Fragment {

    /**
     * Package-visible so the listener classes can report to the host; every call in this class
     * checks it for null first.
     */
    PlayerListener callback;

    private List<ChannelRecord> channels;
    private Uri streamUri;
    EMVideoView videoView;
    private ImageView playButton;
    ImageView pauseButton;
    private ImageView resizeButton;
    TextView labelView;
    ProgressBar progressBar;

    String channelLabel = "";
    private int channelIndex;
    /**
     * Taken once in onCreateView from the list size; switchChannel wraps around by this value, and
     * a later setChannels does not update it.
     */
    private int channelCount;
    /**
     * Starts empty, in which case playChannel replaces the placeholder with nothing; only null
     * makes it report TOKEN_ERROR.
     */
    private String secureToken = "";
    /**
     * These three flags are package-visible because the gesture and playback listeners read them
     * to decide what a touch or state change does.
     */
    boolean fullscreen = false;
    boolean resizing = false;
    boolean playing = false;

    private FrameLayout rootLayout;

    /**
     * Created with the fragment, so both handlers post to the looper of the creating thread;
     * separate handlers let the label and control timers be cancelled independently.
     */
    private Handler labelHandler = new Handler();
    private Handler controlsHandler = new Handler();

    private Runnable hideTask;
    AnalyticsTracker tracker;

    public void setCallback(PlayerListener _callback) {
        callback = _callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        tracker = ((App) getActivity().getApplication()).getTracker();
        // Init player fragment: get channels from DB
        loadChannels();
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Save channel count
        channelCount = this.channels.size();

        // Inflate the layout for this fragment
        rootLayout = (FrameLayout) inflater.inflate(R.layout.player_fragment, container, false);
        rootLayout.setOnTouchListener(new PlayerGestureListener(this, getActivity()));

        // Initialize controls and listeners
        progressBar = rootLayout.findViewById(R.id.playerFragmentChannelProgressBar);
        playButton = rootLayout.findViewById(R.id.playerFragmentChannelPlayBtn);
        pauseButton = rootLayout.findViewById(R.id.playerFragmentChannelPauseBtn);
        resizeButton = rootLayout.findViewById(R.id.playerFragmentChannelResizeBtn);

        hideTask = new HideControlsTask(this);
        videoView = rootLayout.findViewById(R.id.playerVideoViewOnly);
        videoView.setOnErrorListener(new PlayerErrorListener(this));
        videoView.setOnPreparedListener(new PlayerPreparedListener(this));
        videoView.a(new PlayerPlaybackListener(this));

        // streamUri is set only by playChannel, so playChannel(id, false) must run before the view
        // is created for a stream to be loaded here.
        videoView.setVideoURI(streamUri);
        videoView.requestFocus();

        updateControls();

        // Fire callback: player ready
        if (callback != null) {
            callback.onNormalMode();
        }

        return rootLayout;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Both onDetach and onStop log a Stop event with the video view's duration.
        tracker.trackEventWithValue(channelLabel, "Stop", channelLabel, videoView.getDuration());
    }

    @Override
    public void onPause() {
        super.onPause();
        videoView.f();
        tracker.trackEvent(channelLabel, "Pause", channelLabel);
    }

    @Override
    public void onResume() {
        super.onResume();
        videoView.e();
        tracker.trackEvent(channelLabel, "Resume", channelLabel);
    }

    @Override
    public void onStop() {
        super.onStop();
        tracker.trackEventWithValue(channelLabel, "Stop", channelLabel, videoView.getDuration());
    }

    @Override
    public void onStart() {
        super.onStart();
        tracker.trackEvent(channelLabel, "Play", channelLabel);
    }

    void showViews(View... views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    void hideViews(View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    void showPlayingState(boolean pauseVisible) {
        playing = true;
        hideViews(progressBar, playButton);

        videoView.e();
        if (pauseVisible) {
            // Clears any pending hide, so repeated calls restart the one-second timer instead of
            // hiding the button early.
            controlsHandler.removeCallbacksAndMessages(null);
            showViews(pauseButton);
            controlsHandler.postDelayed(hideTask, 1000);
        }

        // Fire callback: controls visible
        if (callback != null) {
            callback.onControlsShown();
        }
    }

    final void showPausedState() {
        playing = false;
        videoView.f();
        showViews(playButton);
    }

    void switchChannel(boolean nextChannel) {
        int channel;
        // Wraps around the list: with 5 channels, next from index 4 goes to 0 and previous from 0
        // goes to 4.
        if (nextChannel) {
            channel = (channelIndex < channelCount - 1) ? (channelIndex + 1) : 0;
        } else {
            channel = (channelIndex > 0) ? (channelIndex - 1) : (channelCount - 1);
        }

        hidePlayButtons();
        playChannel(channel, true);
    }

    private void hidePlayButtons() {
        hideViews(playButton, pauseButton);
    }

    /**
     * Used after creating the view and after leaving fullscreen, to restore the right button for
     * the current playing flag.
     */
    private void updateControls() {
        if (playing) {
            controlsHandler.removeCallbacksAndMessages(null);
            showViews(pauseButton);
            controlsHandler.postDelayed(hideTask, 1000);
        } else {
            showViews(playButton);
        }
    }

    private void showResizeButton() {
        showViews(resizeButton);
    }

    private void hideResizeButton() {
        hideViews(resizeButton);
    }

    private void startChannel(int id) {
        showViews(progressBar);
        videoView.setVideoURI(streamUri);
        videoView.requestFocus();
        // Shows a two-digit, 1-based number before the name: index 4 with label News gives 05
        // News.
        showLabel(String.format("%02d %s", (id + 1), channelLabel));
    }

    private void showLabel(String _label) {
        labelView = rootLayout.findViewById(R.id.playerFragmentChannelLabel);
        labelView.setText(_label);
        // Cancels a pending hide, so switching channels quickly keeps the newest label up for a
        // full 2000 ms.
        labelHandler.removeCallbacksAndMessages(null);
        showViews(labelView);
        labelHandler.postDelayed(new HideLabelTask(this), 2000);
    }

    /**
     * Switch player to another channel
     *
     * @param id          Channel index in the list
     * @param showLoading start playback and show the channel label
     */
    public void playChannel(int id, boolean showLoading) {
        // The index is stored even when the token check below fails.
        channelIndex = id;
        ChannelRecord channel = channels.get(id);

        String link = channel.getLink();
        // A null token leaves streamUri and channelLabel from the previous channel and only
        // reports TOKEN_ERROR.
        if (secureToken != null) {
            // Swaps the ###SECURELINK### placeholder in the stored link for the current token
            // before parsing it.
            link = link.replace("###SECURELINK###", secureToken);
            streamUri = Uri.parse(link);
            channelLabel = channel.getLabel();
            // With showLoading false only the URI and label are stored, which lets a caller pick
            // the first channel before onCreateView loads streamUri into the video view.
            if (showLoading) {
                startChannel(id);
            }
        } else if (callback != null) {
            callback.onError(PlayerError.TOKEN_ERROR);
        }
    }

    /**
     * Add channels to the player
     */
    public void setChannels(List<ChannelRecord> _channels) {
        this.channels = _channels;
    }

    /**
     * Set the secure token inserted into channel links
     */
    public void setSecureToken(String _secureToken) {
        this.secureToken = _secureToken;
    }

    /**
     * Clean-up exoplayer and release resources
     */
    public void releasePlayer() {
        // Release the video view
        videoView.c();
        // Player fragment released, fire callback
        if (callback != null) {
            callback.onPlaybackCompleted();
        }
    }

    /**
     * Undoes enterFullscreen: restores a full-size, top-aligned layout with no margins, hides the
     * resize button and brings back the play or pause control.
     */
    public void exitFullscreen() {
        fullscreen = false;
        resizing = false;
        hideResizeButton();
        updateControls();

        FrameLayout.LayoutParams playerParams = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
        playerParams.gravity = Gravity.TOP;
        playerParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        playerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        playerParams.setMargins(0, 0, 0, 0);
        rootLayout.setLayoutParams(playerParams);

        showViews(rootLayout);
        // Fire callback: back to normal mode
        if (callback != null) {
            callback.onNormalMode();
        }
    }

    public void enterFullscreen() {
        // Get horizontal size
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Half of the shorter screen side minus 10 px: on 1080 by 1920 pixels that is 530 wide,
        // and the height is 0.75 times that, 397.
        int width = ((metrics.widthPixels > metrics.heightPixels) ? metrics.heightPixels
                : metrics.widthPixels) / 2 - 10;

        // Enter fullscreen mode
        fullscreen = true;
        resizing = false;
        hidePlayButtons();
        showResizeButton();
        FrameLayout.LayoutParams playerParams = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
        // Pins the shrunken player to the bottom end corner, 20 px from the edges.
        playerParams.gravity = Gravity.BOTTOM | Gravity.END;
        playerParams.setMargins(0, 0, 20, 20);
        playerParams.height = (int) (0.75 * width);
        playerParams.width = width;
        rootLayout.setLayoutParams(playerParams);
        // Fire callback
        if (callback != null) {
            callback.onFullscreenMode();
        }
    }

    /**
     * Initialize fragment (load DB data)
     */
    private void loadChannels() {
        ChannelDao channelDao = new ChannelDao(getActivity());
        // open must precede getAll, which reads through the database it fetches.
        channelDao.open();
        this.channels = channelDao.getAll();
    }
}
