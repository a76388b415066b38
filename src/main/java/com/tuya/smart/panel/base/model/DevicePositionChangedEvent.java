package com.tuya.smart.panel.base.model;

import unnamed.DevicePositionChangedModel;

/**
 * Subscriber of the SDK event bus for a device moved to another room.
 */
public interface DevicePositionChangedEvent {
    void onEventMainThread(DevicePositionChangedModel event);
}
