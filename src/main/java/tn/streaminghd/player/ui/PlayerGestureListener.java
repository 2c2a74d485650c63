/*
 * Turns touches on the player layout into PlayerFragment actions according to its fullscreen and
 * resizing flags. In normal mode a tap toggles play and pause, left and right swipes move to the
 * next and previous channel, and a down swipe enters fullscreen. In fullscreen a tap or up swipe
 * leaves it, and the other swipes go to the host's onTapped.
 */
package tn.streaminghd.player.ui;

import android.content.Context;

import tn.streaminghd.player.util.GestureListener;

/**
 * {@link tn.streaminghd.player.ui.PlayerFragment} Gesture Listener
 */
class PlayerGestureListener extends GestureListener {

    final PlayerFragment player;

    PlayerGestureListener(PlayerFragment player, Context context) {
        super(context);
        this.player = player;
    }

    @Override
    public void onTap() {
        // Tap toggles play/pause, or exits fullscreen mode
        if (!player.fullscreen && !player.resizing) {
            if (player.videoView.d()) {
                player.showPausedState();
            } else {
                player.showPlayingState(true);
            }
        } else if (player.fullscreen && !player.resizing) {
            player.exitFullscreen();
        }
    }

    @Override
    public void onSwipeDown() {
        if (!player.fullscreen) {
            player.enterFullscreen();
        } else {
            player.callback.onTapped();
        }
    }

    @Override
    public void onSwipeLeft() {
        if (!player.fullscreen) {
            player.switchChannel(true);
        } else {
            player.callback.onTapped();
        }
    }

    @Override
    public void onSwipeUp() {
        if (player.fullscreen) {
            player.exitFullscreen();
        }
    }

    @Override
    public void onSwipeRight() {
        if (!player.fullscreen) {
            player.switchChannel(false);
        } else {
            player.callback.onTapped();
        }
    }
}
