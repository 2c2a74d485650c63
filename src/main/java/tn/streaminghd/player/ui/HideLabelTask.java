/*
 * Hides the player's label through hideViews; labelView is read when the task runs, so it acts on
 * whatever view the fragment holds at that moment.
 */
package tn.streaminghd.player.ui;

/**
 * {@link tn.streaminghd.player.ui.PlayerFragment} Label Hide Task
 */
class HideLabelTask implements Runnable {

    final PlayerFragment player;

    HideLabelTask(PlayerFragment player) {
        this.player = player;
    }

    @Override
    public void run() {
        // Runs 2 s after showLabel and hides the channel label again.
        player.hideViews(player.labelView);
    }
}
