/*
 * Connection states: connected, GSM_AVAILABLE, or not connected, as plain constants.
 */
package tn.streaminghd.player.util;

public enum ConnectionState {
    CONNECTED, GSM_AVAILABLE, NOT_CONNECTED
}
