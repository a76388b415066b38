package com.tuya.smart.uispec.list.plug.text.switchbt;

import unnamed.SwitchItemBean;

public interface OnSwitchListener {
    /**
     * Receives the bean of the switch item that changed.
     */
    void onSwitch(SwitchItemBean switchBeen);
}
