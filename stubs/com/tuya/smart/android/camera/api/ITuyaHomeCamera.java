// Stands in for the device cloud SDK's camera entry: the camera pushes the cloud sends reach the listeners registered here.
package com.tuya.smart.android.camera.api;

import com.tuya.smart.android.camera.api.bean.CameraPushDataBean;
import com.tuya.smart.sdk.api.ITuyaGetBeanCallback;

import java.util.concurrent.CopyOnWriteArrayList;

public class ITuyaHomeCamera {

    private final CopyOnWriteArrayList<ITuyaGetBeanCallback<CameraPushDataBean>> pushListeners = new CopyOnWriteArrayList<>();

    public void registerCameraPushListener(ITuyaGetBeanCallback<CameraPushDataBean> listener) {
        pushListeners.addIfAbsent(listener);
    }

    public void unRegisterCameraPushListener(ITuyaGetBeanCallback<CameraPushDataBean> listener) {
        pushListeners.remove(listener);
    }

    /** A camera push that arrives from the cloud. */
    public void onCameraPush(CameraPushDataBean bean) {
        for (ITuyaGetBeanCallback<CameraPushDataBean> listener : pushListeners) {
            listener.onResult(bean);
        }
    }
}
