/*
 * Player failure kinds: timeout, format, token and channel errors, as plain constants.
 */
package tn.streaminghd.player.util;

public enum PlayerError {
    TIME_OUT, FORMAT_ERROR, TOKEN_ERROR, CHANNEL_ERROR
}
