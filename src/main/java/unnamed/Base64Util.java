package unnamed;

import android.util.Base64;

/**
 * Base64 of bytes, on one line.
 */
public final class Base64Util {

    private Base64Util() {
    }

    public static byte[] encodeBase64(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }
}
