package com.tuya.smart.camera.uiview.dialog;

import android.util.SparseArray;
import android.view.View;
import android.widget.NumberPicker;

/**
 * The views of a dialog's inflated layout, found once by id and kept.
 */
public class ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    private ViewHolder(View view) {
        convertView = view;
    }

    public static ViewHolder create(View view) {
        return new ViewHolder(view);
    }

    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }

    /** The texts a number picker shows for its values. */
    public void setNumberPickDisplay(int viewId, String[] values) {
        NumberPicker picker = getView(viewId);
        picker.setDisplayedValues(values);
    }

    public void setNumberPickStartAndEndValue(int viewId, int start, int end) {
        NumberPicker picker = getView(viewId);
        picker.setMinValue(start);
        picker.setMaxValue(end);
    }

    public void setNumberPickerCurValue(int viewId, int value) {
        NumberPicker picker = getView(viewId);
        picker.setValue(value);
    }

    public void setOnValueChangeListener(int viewId, NumberPicker.OnValueChangeListener listener) {
        NumberPicker picker = getView(viewId);
        picker.setOnValueChangedListener(listener);
    }
}
