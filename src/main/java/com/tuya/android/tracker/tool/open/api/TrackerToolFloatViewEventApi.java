package com.tuya.android.tracker.tool.open.api;

import unnamed.BaseService;

/**
 * Track tool api
 */
public abstract class TrackerToolFloatViewEventApi extends BaseService {

}
