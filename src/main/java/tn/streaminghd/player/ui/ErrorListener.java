package tn.streaminghd.player.ui;

/**
 * ErrorFragment Listener
 */
public interface ErrorListener {

    /**
     * Retry button clicked
     */
    void onRetry();

    /**
     * Settings button clicked
     * (shown for the GSM available error)
     */
    void onConfig();
}
