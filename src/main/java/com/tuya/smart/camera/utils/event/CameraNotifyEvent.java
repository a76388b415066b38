/*
 * Declares one callback through which implementers receive a CameraEventMessage.
 */
package com.tuya.smart.camera.utils.event;

import unnamed.CameraEventMessage;

public interface CameraNotifyEvent {
    void onEventMainThread(CameraEventMessage eventMessage);
}
