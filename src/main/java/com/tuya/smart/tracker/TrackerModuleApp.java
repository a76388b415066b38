/*
 * Module app for the tracker whose invokeEvent and route overrides have empty bodies, so events
 * and route requests sent to it have no effect.
 */
package com.tuya.smart.tracker;

import android.content.Context;
import android.os.Bundle;

import unnamed.BaseModuleApp;

public class TrackerModuleApp extends BaseModuleApp {
    @Override
    public void invokeEvent(String eventType, Bundle bundle) {

    }

    @Override
    public void route(Context context, String targetClass, Bundle bundle, int requestCode) {

    }
}
