/*
 * Exposes a native slider view to React Native under the name "TYRCTSlider". JS props arrive
 * through the View-typed setters, which cast and delegate to the SliderView-typed overloads that
 * write to the slider. User input comes back through a seek-bar listener attached in
 * addEventEmitters. Every progress change sends "topChange" with the converted value and whether
 * the user caused it, and releasing the thumb sends "topSlidingComplete". Both events are
 * dispatched through the context saved by createViewInstance, so nothing is sent before a view has
 * been created.
 */
package com.tuya.smart.rnplugin.tyrctslider;

import android.view.View;
import android.widget.SeekBar;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.tuya.android.tracker.core.ViewTrackerAgent;

import java.util.Map;

import unnamed.SliderView;

public class TYRCTSlider extends SimpleViewManager<SliderView> implements ITYRCTSliderSpec<SliderView> {

    /**
     * Set only by createViewInstance and overwritten by each new view, so events for every slider
     * go through the most recently created context; it stays null until then, which the null
     * checks in onChange and onSlidingComplete guard against.
     */
    private ReactContext mReactContext;

    /**
     * Each View-typed setter casts to SliderView and forwards to its typed overload, so a view of
     * any other type would throw ClassCastException.
     */
    @ReactProp(name = "progress")
    public void setProgress(View view, int progress) {
        setProgress((SliderView) view, progress);
    }

    @ReactProp(defaultBoolean = true, name = "enabled")
    public void setEnabled(View view, boolean enabled) {
        setEnabled((SliderView) view, enabled);
    }

    @ReactProp(name = "value")
    public void setValue(View view, double value) {
        setValue((SliderView) view, value);
    }

    @ReactProp(name = "minimumValue")
    public void setMinimumValue(View view, double minValue) {
        setMinimumValue((SliderView) view, minValue);
    }

    /**
     * maximumValue falls back to 1 when JS omits or clears it, while minimumValue falls back to
     * the annotation's default double of 0.
     */
    @ReactProp(defaultDouble = 1, name = "maximumValue")
    public void setMaximumValue(View view, double maxValue) {
        setMaximumValue((SliderView) view, maxValue);
    }

    @ReactProp(name = "step")
    public void setStep(View view, double step) {
        setStep((SliderView) view, step);
    }

    @ReactProp(name = "progress")
    public void setProgress(final SliderView slider, int progress) {
        slider.setProgress(progress);
    }

    @ReactProp(defaultBoolean = true, name = "enabled")
    public void setEnabled(final SliderView slider, boolean enabled) {
        slider.setEnabled(enabled);
    }

    @ReactProp(name = "value")
    public void setValue(final SliderView slider, double value) {
        slider.setValue(value);
    }

    @ReactProp(name = "minimumValue")
    public void setMinimumValue(final SliderView slider, double minValue) {
        slider.setMinValue(minValue);
    }

    @ReactProp(defaultDouble = 1, name = "maximumValue")
    public void setMaximumValue(final SliderView slider, double maxValue) {
        slider.setMaxValue(maxValue);
    }

    @ReactProp(name = "step")
    public void setStep(final SliderView slider, double step) {
        slider.setStep(step);
    }

    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        return MapBuilder.of(
                "topSlidingComplete",
                MapBuilder.of("registrationName", "onSlidingComplete")
        );
    }

    @Override
    protected void addEventEmitters(final ThemedReactContext reactContext, final SliderView slider) {
        // Setting the listener replaces any listener already on this slider, so only this one
        // reports changes.
        slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                WritableMap map = Arguments.createMap();
                map.putBoolean("fromUser", fromUser);
                // The value is derived from the raw progress argument, and the same progress is
                // then written back to the slider before the event is sent.
                map.putDouble("value", slider.progressToValue(progress));
                slider.setProgress(progress);
                onChange(slider, map);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The tracker is notified first; the final value is then read from the slider's
                // current progress, since this callback receives no progress argument.
                ViewTrackerAgent.onStopTrackingTouch(seekBar);
                WritableMap map = Arguments.createMap();
                map.putDouble("value", slider.progressToValue(slider.getProgress()));
                onSlidingComplete(slider, map);
            }
        });
    }

    /**
     * Targets the JS component with the same view id; the event is dropped without error when no
     * context has been stored yet or the view is null.
     */
    public void onChange(View view, WritableMap state) {
        if (getReactApplicationContext() != null && view != null) {
            getReactApplicationContext().getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), "topChange", state);
        }
    }

    public void onSlidingComplete(View view, WritableMap state) {
        if (getReactApplicationContext() != null && view != null) {
            getReactApplicationContext().getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), "topSlidingComplete", state);
        }
    }

    @Override
    protected SliderView createViewInstance(ThemedReactContext reactContext) {
        mReactContext = reactContext;
        return new SliderView(reactContext);
    }


    @Override
    public String getName() {
        return "TYRCTSlider";
    }

    public ReactContext getReactApplicationContext() {
        return mReactContext;
    }
}
