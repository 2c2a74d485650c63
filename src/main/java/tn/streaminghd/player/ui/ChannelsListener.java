/*
 * Callbacks from ChannelsFragment: list set up, and a tapped channel position.
 */
package tn.streaminghd.player.ui;

/**
 * ChannelsFragment Listener
 */
public interface ChannelsListener {

    void onChannelsReady();

    void onChannelSelected(int position);
}
