/*
 * Passes a tapped item position from the channel list straight to the fragment's ChannelsListener
 * as onChannelSelected, and does nothing while no listener is set.
 */
package tn.streaminghd.player.ui;

import android.view.View;

import tn.streaminghd.player.util.ItemClickListener;

/**
 * {@link tn.streaminghd.player.ui.ChannelsFragment} Click Handler
 */
class ChannelClickHandler implements ItemClickListener {

    final ChannelsFragment fragment;

    ChannelClickHandler(ChannelsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (fragment.listener != null) {
            fragment.listener.onChannelSelected(position);
        }
    }

}
