package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Opening the Alexa app through an App Link.
 */
public final class AppLinkHelper {

    public static final String ALEXA_PACKAGE = "com.amazon.dee.app";

    private AppLinkHelper() {
    }

    /** App Links verify from Android 6 on. */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isAlexaAppInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(ALEXA_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
