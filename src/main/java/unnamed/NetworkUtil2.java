package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * The device's address on its Wi-Fi network, in dotted form, for a developer to reach its servers.
 */
public final class NetworkUtil2 {

    private NetworkUtil2() {
    }

    public static String getIpAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int ip = wifi == null ? 0 : wifi.getConnectionInfo().getIpAddress();
        return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
    }
}
