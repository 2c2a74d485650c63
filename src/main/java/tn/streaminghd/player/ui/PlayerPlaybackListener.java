package tn.streaminghd.player.ui;

/**
 * {@link tn.streaminghd.player.ui.PlayerFragment} Playback Listener
 */
class PlayerPlaybackListener implements com.devbrackets.android.exomedia.d.c {

    final PlayerFragment player;

    PlayerPlaybackListener(PlayerFragment player) {
        this.player = player;
    }

    @Override
    public void a(Exception exception) {
        // ignored
    }

    @Override
    public void a(boolean playWhenReady, int playbackState) {
        // Hide the progress bar once ready and playing (state 4), show it otherwise
        if (player.playing) {
            if (playWhenReady && playbackState == 4) {
                player.hideViews(player.progressBar);
            } else {
                player.showViews(player.progressBar);
            }
        }
    }

    @Override
    public void a(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        // ignored
    }
}
