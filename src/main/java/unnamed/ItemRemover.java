package unnamed;

import com.tuya.smart.sdk.api.IResultCallback;

/**
 * Removes one card's device or group from the user's home, by its device id or group number.
 */
public interface ItemRemover {
    void remove(String id, IResultCallback callback);
}
