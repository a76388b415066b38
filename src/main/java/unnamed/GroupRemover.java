package unnamed;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;

/**
 * Dissolves a device group through the cloud SDK.
 */
public class GroupRemover implements ItemRemover {

    @Override
    public void remove(String groupId, IResultCallback callback) {
        TuyaHomeSdk.newGroupInstance(Long.parseLong(groupId)).dismissGroup(callback);
    }
}
