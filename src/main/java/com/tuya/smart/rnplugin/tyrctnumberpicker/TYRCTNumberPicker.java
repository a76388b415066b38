/*
 * Creates NumberPicker views for React Native and configures them from a single "values" map prop.
 * setValues copies the displayedValues strings into the picker, sets the highest index, optionally
 * the selected index and wrap mode, then installs a listener that sends each new index back to JS
 * through onChange as a "topChange" event. createViewInstance stores the context that onChange
 * relies on, so no event can be sent before a view has been created.
 */
package com.tuya.smart.rnplugin.tyrctnumberpicker;

import android.view.View;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.tuya.smart.uispecs.component.NumberPicker;

/**
 * 数据选择器，对应原生 NumberPicker
 */
public class TYRCTNumberPicker extends SimpleViewManager<NumberPicker> implements ITYRCTNumberPickerSpec<NumberPicker> {

    private static final String TAG = "TYRCTNumberPicker";

    private static final String TAG_DISPLAYED_VALUES = "displayedValues";
    private static final String TAG_VALUE = "value";
    private static final String TAG_WRAP_SELECTOR_WHEEL = "wrapSelectorWheel";

    /**
     * Set in createViewInstance and overwritten by each new view. While it is null, onChange drops
     * events silently.
     */
    private ReactContext mReactContext;

    @ReactProp(name = "values")
    public void setValues (NumberPicker picker, ReadableMap params){
        // The prop is ignored entirely without displayedValues. A null or empty array also leaves
        // the picker untouched, with no listener installed.
        if(params.hasKey(TAG_DISPLAYED_VALUES) ){
            //传入选择项
            ReadableArray values = params.getArray(TAG_DISPLAYED_VALUES);
            int size = 0;
            if(null != values)
                size = values.size();
            if(size > 0) {
                String[] displayed = new String[size];
                for (int i = 0; i < size; i++)
                    displayed[i] = values.getString(i);
                picker.setDisplayedValues(displayed);
                //设置下标的上限值
                picker.setMaxValue(size - 1);
                // The selected index is applied only after setMaxValue, so it is read against the
                // new index range.
                if (params.hasKey(TAG_VALUE)) {
                    //设置选中项的下标
                    picker.setValue(params.getInt(TAG_VALUE));
                }
                if (params.hasKey(TAG_WRAP_SELECTOR_WHEEL)) {
                    //设置是否支持循环滚动
                    picker.setWrapSelectorWheel(params.getBoolean(TAG_WRAP_SELECTOR_WHEEL));
                }

                // Setting the prop again replaces the earlier listener. Only the new index is
                // reported, not its string.
                picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        WritableMap map = Arguments.createMap();
                        map.putInt("newIndex", newVal);
                        onChange(picker, map);
                    }
                });
            }
        }

    }

    public void onChange(View view, WritableMap writableMap) {
        if (getReactApplicationContext() != null && view != null) {
            // The event is addressed to the picker by its view id, so JS receives it on that
            // component's change handler.
            getReactApplicationContext().getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), "topChange", writableMap);
        }

    }

    public ReactContext getReactApplicationContext() {
        return this.mReactContext;
    }

    @Override
    protected NumberPicker createViewInstance(ThemedReactContext reactContext) {
        this.mReactContext = reactContext;
        return new NumberPicker(reactContext);
    }

    @Override
    public String getName() {
        return TAG;
    }
}
