package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The virtual (demo) devices a panel can show: they keep the data points published to them.
 */
public class VirtualDeviceManager {

    private static final VirtualDeviceManager INSTANCE = new VirtualDeviceManager();

    private final Map<String, DeviceBean> devices = new ConcurrentHashMap<>();

    public static VirtualDeviceManager getInstance() {
        return INSTANCE;
    }

    /** A virtual device comes with the home's devices in the SDK's data cache; kept from its first lookup. */
    public DeviceBean getDeviceBean(String devId) {
        return devId == null ? null : devices.computeIfAbsent(devId, TuyaHomeSdk.getDataInstance()::getDeviceBean);
    }

    public void publishDps(String devId, String dps, IResultCallback callback) {
        DeviceBean device = getDeviceBean(devId);
        if (device == null) {
            callback.onError("11001", "virtual device not found");
            return;
        }
        device.getDps().putAll(JSONObject.parseObject(dps));
        callback.onSuccess();
    }
}
