package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The type of the phone's active network (ConnectivityManager's: 1 Wi-Fi, 0 mobile), -1 with none.
 */
public final class NetworkTypeHelper {

    private NetworkTypeHelper() {
    }

    public static int getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) AppContextHolder.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? -1 : info.getType();
    }
}
