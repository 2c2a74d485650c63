/*
 * Maps MediaPlayer errors to PlayerError values and hands them to the fragment's PlayerListener;
 * with no listener set, the error is only swallowed.
 */
package tn.streaminghd.player.ui;

import android.media.MediaPlayer;

import tn.streaminghd.player.util.PlayerError;

/**
 * {@link tn.streaminghd.player.ui.PlayerFragment} Error Listener
 */
class PlayerErrorListener implements MediaPlayer.OnErrorListener {

    final PlayerFragment player;

    PlayerErrorListener(PlayerFragment player) {
        this.player = player;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (player.callback != null) {
            // Chooses on the extra code, not on what: unsupported or malformed media gives
            // FORMAT_ERROR, I/O or timeout gives TIME_OUT, and anything else gives CHANNEL_ERROR.
            switch (extra) {
                case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                case MediaPlayer.MEDIA_ERROR_MALFORMED:
                    player.callback.onError(PlayerError.FORMAT_ERROR);
                    break;
                case MediaPlayer.MEDIA_ERROR_IO:
                case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                    player.callback.onError(PlayerError.TIME_OUT);
                    break;
                default:
                    player.callback.onError(PlayerError.CHANNEL_ERROR);
                    break;
            }
        }
        // Returning true marks the error as handled.
        return true;
    }
}
