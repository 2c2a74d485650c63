/*
 * The three results NetworkUtil returns: Wi-Fi, mobile, or not connected.
 */
package tn.streaminghd.player.util;

public enum NetworkType {
    TYPE_WIFI, TYPE_MOBILE, TYPE_NOT_CONNECTED
}
