package com.tuya.smart.uispec.list.plug.text.switchbt;

import unnamed.SwitchEvent;

public interface OnSwitchListener {
    /**
     * Receives the key and the new state of the switch item that changed.
     */
    void onSwitch(SwitchEvent switchBeen);
}
