/*
 * Listener that receives an integer event type together with the CameraPlaybackRequest it
 * concerns.
 */
package com.tuya.smart.api.service;

import unnamed.CameraPlaybackRequest;

public interface RouteEventListener {
    void onRouteEvent(int eventType, CameraPlaybackRequest request);
}
