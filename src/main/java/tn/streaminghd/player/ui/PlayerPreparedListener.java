/*
 * Once the stream is prepared, switches the fragment to its playing state without flashing the
 * pause button, and records the channel name as an analytics screen.
 */
package tn.streaminghd.player.ui;

import android.media.MediaPlayer;

/**
 * {@link tn.streaminghd.player.ui.PlayerFragment} Prepared Listener
 */
class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {

    final PlayerFragment player;

    PlayerPreparedListener(PlayerFragment player) {
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        player.showPlayingState(false);
        player.tracker.trackScreen(player.channelLabel);
    }
}
