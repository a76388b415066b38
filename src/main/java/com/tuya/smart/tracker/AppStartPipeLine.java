/*
 * Start-up pipeline step that builds the tracker with the application context, but only once the
 * launcher agent reports ready; otherwise run does nothing.
 */
package com.tuya.smart.tracker;

import com.tuya.android.tracker.TrackerInit;
import com.tuya.smart.api.start.LauncherApplicationAgent;

import unnamed.AppContextHolder;
import unnamed.BasePipeLine;

public class AppStartPipeLine extends BasePipeLine {
    @Override
    public void run() {
        initTracker();
    }

    private void initTracker() {
        if (LauncherApplicationAgent.getInstance().isReady()) {
            TrackerInit.build(AppContextHolder.getApplication());
        }
    }
}
