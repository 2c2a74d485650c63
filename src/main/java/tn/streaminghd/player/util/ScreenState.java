/*
 * Screens the app can be in: list, PLAYER_FS, PLAYER_SS, or error.
 */
package tn.streaminghd.player.util;

public enum ScreenState {
    LIST, PLAYER_FS, PLAYER_SS, ERROR
}
