// Stands in for the UI SDK's subscriber contract for a device that has connected again (SDK event bus).
package com.tuyasmart.stencil.event;

import unnamed.DeviceRelinkData;

public interface DeviceRelinkEvent {
    void onEvent(DeviceRelinkData relinkData);
}
