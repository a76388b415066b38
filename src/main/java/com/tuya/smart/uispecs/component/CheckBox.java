/*
 * Deprecated check box built on the uispecs CompoundButton, with a SwitchDrawable as its button
 * image. The applyStyle override builds that drawable from the view's attributes and turns its
 * animation off. setCheckedImmediately changes the state with animation disabled.
 */
package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;

import com.tuya.smart.uispecs.component.switchview.CompoundButton;

import unnamed.SwitchDrawable;

@Deprecated
public class CheckBox extends CompoundButton {
    public CheckBox(Context context) {
        super(context);
    }

    public CheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void applyStyle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super.applyStyle(context, attrs, defStyleAttr, defStyleRes);
        // Built from the same attributes and style resources as the button, and given the view's
        // isInEditMode value.
        SwitchDrawable switchDrawable = (new SwitchDrawable.Builder(context, attrs, defStyleAttr, defStyleRes)).build();
        switchDrawable.setInEditMode(this.isInEditMode());
        this.setButtonDrawable(switchDrawable);
        switchDrawable.setAnimEnabled(false);
    }

    public void setCheckedImmediately(boolean checked) {
        // With a SwitchDrawable, animation is switched off and stays off after this call. With any
        // other button drawable, this is plain setChecked.
        if (getButtonDrawable() instanceof SwitchDrawable) {
            SwitchDrawable switchDrawable = (SwitchDrawable) getButtonDrawable();
            switchDrawable.setAnimEnabled(false);
            setChecked(checked);
        } else {
            setChecked(checked);
        }

    }

}
