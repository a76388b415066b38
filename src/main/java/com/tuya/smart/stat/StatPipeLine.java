/*
 * Runs as a pipeline step that, only when the app config reports itself enabled, initializes
 * StatManager and then StatBootstrap with the application.
 */
package com.tuya.smart.stat;

import unnamed.AppContextHolder;
import unnamed.BasePipeLine;
import unnamed.StatBootstrap;
import unnamed.StatManager;

public class StatPipeLine extends BasePipeLine {
    @Override
    public void run() {
        uploadPendingStats();
    }

    private void uploadPendingStats() {
        if (AppContextHolder.getConfig().isEnabled()) {
            StatManager.getInstance().init(AppContextHolder.getApplication());
            StatBootstrap.init(AppContextHolder.getApplication());
        }
    }
}
