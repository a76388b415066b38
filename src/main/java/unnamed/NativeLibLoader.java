package unnamed;

import com.tuya.smart.android.common.utils.L;

/**
 * Loads a native library by name. A library that is not on this device is logged and skipped: the
 * camera layer then runs on whatever serves its native calls.
 */
public final class NativeLibLoader {

    private NativeLibLoader() {
    }

    public static boolean load(String libName) {
        try {
            System.loadLibrary(libName);
            return true;
        } catch (UnsatisfiedLinkError | SecurityException e) {
            L.w("NativeLibLoader", "no native library " + libName + ": " + e.getMessage());
            return false;
        }
    }
}
