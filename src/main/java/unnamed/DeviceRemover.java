package unnamed;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;

/**
 * Removes a device from the user's homes through the cloud SDK.
 */
public class DeviceRemover implements ItemRemover {

    @Override
    public void remove(String devId, IResultCallback callback) {
        TuyaHomeSdk.newDeviceInstance(devId).removeDevice(callback);
    }
}
