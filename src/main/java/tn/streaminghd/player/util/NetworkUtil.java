/*
 * Reads the active network from ConnectivityManager and maps it to a NetworkType.
 */
package tn.streaminghd.player.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtil {

    private NetworkUtil() {
    }

    /**
     * The type of the active network: Wi-Fi, mobile, or not connected.
     */
    public static NetworkType getNetworkType(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // A null active network, one not yet connected, or a connected network of any type other
        // than Wi-Fi or mobile all end as TYPE_NOT_CONNECTED.
        if (network != null && network.isConnected()) {
            if (network.getType() == ConnectivityManager.TYPE_WIFI) {
                return NetworkType.TYPE_WIFI;
            }
            if (network.getType() == ConnectivityManager.TYPE_MOBILE) {
                return NetworkType.TYPE_MOBILE;
            }
        }
        return NetworkType.TYPE_NOT_CONNECTED;
    }
}
