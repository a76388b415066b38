/*
 * Abstract service that reports whether it can handle a given CameraPlaybackRequest.
 */
package com.tuya.smart.api.service;

import unnamed.BaseService;
import unnamed.CameraPlaybackRequest;

public abstract class FlutterSchemeService extends BaseService {
    public abstract boolean canHandle(CameraPlaybackRequest request);
}
