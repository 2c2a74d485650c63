/*
 * Forwards a click on the error screen's retry button to the fragment's ErrorListener as onRetry;
 * clicks are dropped while no listener is set.
 */
package tn.streaminghd.player.ui;

import android.view.View;

/**
 * {@link tn.streaminghd.player.ui.ErrorFragment} Retry Connection ClickListener
 */
class RetryClickListener implements View.OnClickListener {

    final ErrorFragment fragment;

    RetryClickListener(ErrorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.listener != null) {
            fragment.listener.onRetry();
        }
    }
}
