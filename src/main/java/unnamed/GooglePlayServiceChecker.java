/*
 * Reports whether Google Play services are usable on this device. It returns true only when the
 * availability check gives SUCCESS, and false for any other status or any exception; the raw
 * status is logged.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.tuya.smart.android.common.utils.L;

public class GooglePlayServiceChecker {
    public static boolean isGooglePlayServiceAvailable(Context context) {
        try {
            GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
            int googlePlayStatus = googleApiAvailability.isGooglePlayServicesAvailable(context);
            L.d("GoogleServiceUtils","google play service check status --->"+googlePlayStatus);
            return googlePlayStatus == ConnectionResult.SUCCESS;
        } catch (Exception e) {

        }
        return false;
    }
}
