package unnamed;

import com.facebook.react.bridge.Callback;
import com.tuya.smart.android.ble.api.OnBleDataTransferListener;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Transparent (raw) BLE data between panels and devices: the listener each device's panel
 * subscribed with, and the hex text form in which the bytes travel to and from JS.
 */
public final class BleTransparentDataManager {

    private static final BleTransparentDataManager INSTANCE = new BleTransparentDataManager();

    private final Map<String, OnBleDataTransferListener> listeners = new ConcurrentHashMap<>();

    public static BleTransparentDataManager getInstance() {
        return INSTANCE;
    }

    public void registerListener(String devId, OnBleDataTransferListener listener) {
        listeners.put(devId, listener);
    }

    public OnBleDataTransferListener getListener(String devId) {
        return listeners.get(devId);
    }

    public void removeListener(String devId) {
        listeners.remove(devId);
    }

    /** Bytes as lower-case hex, two digits a byte. */
    public String encodeData(byte[] data) {
        StringBuilder out = new StringBuilder(data.length * 2);
        for (byte b : data) {
            out.append(String.format(Locale.ROOT, "%02x", b & 0xff));
        }
        return out.toString();
    }

    /** Hex text back to bytes; an odd digit count or a non-hex digit gives IllegalArgumentException. */
    public byte[] decodeData(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("odd hex length: " + hex);
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("not hex: " + hex);
            }
            out[i] = (byte) (hi << 4 | lo);
        }
        return out;
    }

    /**
     * The device's local key sealed for the panel: AES-128 (ECB, PKCS5 padding) under the MD5 of
     * the device id, as hex. A missing id or key gives an empty string.
     */
    public void getEncryptLocalKey(String devId, String localKey, Callback callback) {
        String sealed = "";
        if (devId != null && localKey != null) {
            try {
                byte[] key = MessageDigest.getInstance("MD5").digest(devId.getBytes(StandardCharsets.UTF_8));
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
                sealed = encodeData(cipher.doFinal(localKey.getBytes(StandardCharsets.UTF_8)));
            } catch (Exception e) {
                TraceLog.error("BleTransparentDataManager", "cannot seal the local key", e);
            }
        }
        callback.invoke(sealed);
    }
}
