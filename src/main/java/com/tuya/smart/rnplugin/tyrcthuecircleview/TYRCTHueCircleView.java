/*
 * Displays a ColorPicker hue wheel as a React Native view and reports the user's picks to
 * JavaScript. The "hue" prop sets the wheel's position and attaches a listener on every change. On
 * each pick, the listener turns the color into RGB parts plus a hue value and sends them as a
 * "topChange" event for that view. The ReactContext saved when a view is created is what sends
 * events, so nothing is sent until a view exists.
 */
package com.tuya.smart.rnplugin.tyrcthuecircleview;

import android.graphics.Color;
import android.view.View;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.tuya.smart.uispecs.component.colorpicker.ColorPicker;

public class TYRCTHueCircleView extends SimpleViewManager<ColorPicker> implements ITYRCTHueCircleViewSpec<ColorPicker> {

  /**
   * Set by createViewInstance and overwritten on each new view, so every view sends through the
   * most recently created view's context; while it is null, onChange drops events.
   */
  private ReactContext mReactContext;

  @ReactProp(name = "hue")
  public void setHue(ColorPicker picker, float value) {

    picker.init();
    // JS sends hue as a fraction of the circle, so 0.5 becomes 180 degrees here.
    picker.setHue(value * 360.F);
    picker.setCenterCircleColor(0);

    // Each time the prop is applied a listener is set that reports picks to JS for this picker.
    picker.setOnColorSelectedListener(new ColorPicker.OnColorSelectedListener() {
      @Override
      public void onColorSelected(int color) {
        com.facebook.react.bridge.WritableMap event = getMap(color);
        onChange(picker, event);
      }
    });
  }

  public void onChange(View view, WritableMap event) {
    // Skips the event when no view has been created yet, or when the view is null.
    if (getReactApplicationContext() != null && view != null)
      getReactApplicationContext().getJSModule(RCTEventEmitter.class)
              .receiveEvent(view.getId(), "topChange", event);
  }

  public ReactContext getReactApplicationContext() {
    return mReactContext;
  }

  @Override
  protected ColorPicker createViewInstance(ThemedReactContext themedReactContext) {
    mReactContext = themedReactContext;
    return new ColorPicker(themedReactContext);
  }

  private WritableMap getMap(int color) {
    float[] hsv = new float[3];
    Color.colorToHSV(color, hsv);

    // Scales degrees back to a fraction but with the sign flipped, so a color at 120 degrees is
    // reported as hue -0.333 and red, at 0 degrees, as 0.
    float hue = -hsv[0] / 360.f;
    WritableMap map = Arguments.createMap();
    map.putInt("R", Color.red(color));
    map.putInt("G", Color.green(color));
    map.putInt("B", Color.blue(color));
    map.putDouble("hue", hue);

    return map;
  }

  @Override
  public String getName() {
    return "TYRCTHueCircleView";
  }
}
