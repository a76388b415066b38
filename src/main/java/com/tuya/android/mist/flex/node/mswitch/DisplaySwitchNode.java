/*
 * Display node that renders a MistSwitch view. It installs itself as its flex node's measure
 * implementation, and onMeasure and onBaseline report a 0×0 content size and a 0 baseline to
 * layout.
 */
package com.tuya.android.mist.flex.node.mswitch;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.android.mist.flex.MistContext;
import com.tuya.android.mist.flex.node.DisplayFlexNode;
import com.tuya.android.mist.flex.node.DisplayNode;
import com.tuya.android.mist.util.KbdLog;

public class DisplaySwitchNode extends DisplayNode implements DisplayFlexNode.IMeasure {
    public DisplaySwitchNode(MistContext mistContext) {
        super(mistContext);
        mFlexNode.setMeasureImpl(this);
    }

    @Override
    public View createView(Context context) {
        KbdLog.d("display node >> create one switch");

        return new MistSwitch(context);
    }

    @Override
    public View getView(Context context, ViewGroup parent, View cachedView) {
        // Whether the view is new or reused, it is forced on and set not to show text every time.
        MistSwitch mistCaption = (MistSwitch) super.getView(context, parent, cachedView);
        mistCaption.setOn(true);
        mistCaption.setShowText(false);
        return mistCaption;
    }

    /**
     * key() and getKey() both identify this node by the MistSwitch class.
     */
    @Override
    public Object key() {
        return MistSwitch.class;
    }

    @Override
    public String getKey() {
        return MistSwitch.class.getSimpleName();
    }

    @Override
    public float[] onMeasure(float width, float height) {
        return new float[]{0, 0};
    }

    @Override
    public float onBaseline(float width, float height) {
        return 0;
    }
}
