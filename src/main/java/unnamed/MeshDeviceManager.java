package unnamed;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Mesh sub-devices as panels handle them: removing one, and asking one for data points.
 */
public class MeshDeviceManager {

    public static void removeMeshDevice(String meshId, String devId, IResultCallback callback) {
        TuyaHomeSdk.newDeviceInstance(devId).removeDevice(callback);
    }

    /** dpIds arrive from JS as numbers (doubles); they are asked for as whole ids. */
    public static void queryMeshDps(String meshId, String devId, List<Object> dpIds, IResultCallback callback) {
        List<Integer> ids = new ArrayList<>();
        for (Object id : dpIds) {
            ids.add(((Number) id).intValue());
        }
        TuyaHomeSdk.newDeviceInstance(devId).getDp(JSON.toJSONString(ids), callback);
    }
}
