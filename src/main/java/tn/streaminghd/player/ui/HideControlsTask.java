/*
 * Runnable that PlayerFragment posts one second after showing the pause button, to hide it again.
 */
package tn.streaminghd.player.ui;

/**
 * {@link tn.streaminghd.player.ui.PlayerFragment} UI Hide Task
 */
class HideControlsTask implements Runnable {

    final PlayerFragment player;

    HideControlsTask(PlayerFragment player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.hideViews(player.pauseButton);
    }
}
