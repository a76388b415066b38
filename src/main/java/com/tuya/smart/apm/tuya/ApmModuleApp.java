/*
 * Monitoring module application whose event and route hooks both do nothing.
 */
package com.tuya.smart.apm.tuya;

import android.content.Context;
import android.os.Bundle;

import unnamed.BaseModuleApp;

/**
 * 监控模块 Application
 */

public class ApmModuleApp extends BaseModuleApp {

    @Override
    public void invokeEvent(String eventType, Bundle bundle) {
    }

    @Override
    public void route(Context context, String path, Bundle bundle, int requestCode) {

    }
}
