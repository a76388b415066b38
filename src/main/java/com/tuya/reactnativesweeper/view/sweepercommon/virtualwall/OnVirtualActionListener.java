/*
 * Callbacks a virtual wall uses to report its deletion or selection to its container.
 */
package com.tuya.reactnativesweeper.view.sweepercommon.virtualwall;

public interface OnVirtualActionListener {

    void onDelete();

    void onSelected(VirtualWallView wallView);

}
