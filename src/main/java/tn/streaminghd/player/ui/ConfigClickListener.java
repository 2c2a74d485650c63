/*
 * Forwards a click on the error screen's settings button to the fragment's ErrorListener as
 * onConfig; clicks are dropped while no listener is set.
 */
package tn.streaminghd.player.ui;

import android.view.View;

/**
 * {@link tn.streaminghd.player.ui.ErrorFragment} Settings ClickListener
 */
class ConfigClickListener implements View.OnClickListener {

    final ErrorFragment fragment;

    ConfigClickListener(ErrorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.listener != null) {
            fragment.listener.onConfig();
        }
    }
}
