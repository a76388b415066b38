package com.tuya.android.mist.flex.node.mswitch;

import android.content.Context;
import android.widget.Switch;

/**
 * The view of a switch node.
 */
public class MistSwitch extends Switch {

    public MistSwitch(Context context) {
        super(context);
    }

    public void setOn(boolean on) {
        setChecked(on);
    }
}
