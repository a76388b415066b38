package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * Sends a cruise setting's data points to the camera; its dialog hears on the main thread whether
 * the camera took them, unless it has closed by then.
 */
abstract class CruiseDpPresenter {

    protected final String devId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean destroyed;

    CruiseDpPresenter(String devId) {
        this.devId = devId;
    }

    protected DeviceBean device() {
        return devId == null ? null : TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
    }

    /** Sends the data points: taken runs once the camera took them, failed when it says it failed. */
    protected void publish(JSONObject dps, Runnable taken, Runnable failed) {
        TuyaHomeSdk.newDeviceInstance(devId).publishDps(dps.toJSONString(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                post(failed);
            }

            @Override
            public void onSuccess() {
                post(taken);
            }
        });
    }

    private void post(Runnable runnable) {
        handler.post(() -> {
            if (!destroyed) {
                runnable.run();
            }
        });
    }

    public void onDestroy() {
        destroyed = true;
    }
}
