/*
 * Abstract BaseService subtype with only a public no-arg constructor and no members of its own.
 */
package com.tuya.smart.tracker.api;

import unnamed.BaseService;

public abstract class AutoTrackBusinessService extends BaseService {

    public AutoTrackBusinessService() {
    }


}
