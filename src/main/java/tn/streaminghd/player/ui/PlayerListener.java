/*
 * Host callbacks from PlayerFragment and its listeners: errors, release, fullscreen taps, mode
 * changes and controls shown.
 */
package tn.streaminghd.player.ui;

import tn.streaminghd.player.util.PlayerError;

/**
 * PlayerFragment Listener
 */
public interface PlayerListener {

    void onError(PlayerError error);

    void onPlaybackCompleted();

    void onTapped();

    void onFullscreenMode();

    void onNormalMode();

    void onControlsShown();
}
