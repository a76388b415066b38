/*
 * Implements the split-panel service by passing each of its three calls unchanged to the shared
 * PanelSplitManager instance, so the callbacks and their timing come from that manager.
 */
package com.tuya.smart.panelsplitcaller;

import com.tuya.smart.panelsplitcaller.api.EnableSplitCallback;
import com.tuya.smart.panelsplitcaller.api.PanelSplitCallerService;
import com.tuya.smart.panelsplitcaller.api.SymlinkCallback;

import unnamed.PanelSplitManager;

/**
 * 用于面板切割
 */

public class PanelSplitCallerServiceImpl extends PanelSplitCallerService {
    @Override
    public void enableSplit(EnableSplitCallback callback) {
        PanelSplitManager.getInstance().enableSplit(callback);
    }

    @Override
    public void createSymlink(String fileName, SymlinkCallback callback) {
        // The SymlinkCallback passes straight through, so success or an error code reaches the
        // caller from the manager.
        PanelSplitManager.getInstance().createSymlink(fileName, callback);
    }

    @Override
    public void disableSplit() {
        PanelSplitManager.getInstance().disableSplit();
    }
}
