// Stands in for the device SDK's pairing entry. There is no gateway radio here: a started
// sub-device session reports each cached sub-device of the gateway as found, once.
package com.tuya.smart.sdk.api;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.builder.TuyaGwSubDevActivatorBuilder;
import com.tuya.smart.sdk.bean.DeviceBean;

public class TuyaActivatorInstance {

    public GwActivator newTuyaGwActivator() {
        return new GwActivator();
    }

    public static class GwActivator {

        public ITuyaActivator newSubDevActivator(final TuyaGwSubDevActivatorBuilder builder) {
            return new ITuyaActivator() {
                private boolean running;

                @Override
                public void start() {
                    running = true;
                    ITuyaSmartActivatorListener listener = builder.getListener();
                    for (DeviceBean device : TuyaHomeSdk.getDataInstance().getSubDeviceBeanList(builder.getDevId())) {
                        if (running && listener != null) {
                            listener.onActiveSuccess(device);
                        }
                    }
                }

                @Override
                public void stop() {
                    running = false;
                }

                @Override
                public void onDestroy() {
                    running = false;
                }
            };
        }
    }
}
