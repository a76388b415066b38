/*
 * Native module that links JS to the screen orientation of the current Activity. JS can read the
 * requested orientation, lock it to a named orientation, or allow sensor rotation.
 * shouldAutorotate also enables a sensor listener that sorts the device angle into one of four
 * ActivityInfo constants and emits "panelOrientationDidChange" with the matching name.
 * getOrientationStr and getOrientationInt translate between those constants and four strings. The
 * listener is built in the constructor but starts only after shouldAutorotate is called, and it is
 * disabled when the catalyst instance is destroyed.
 */
package com.tuya.smart.rnplugin.tyrctorientationmanager;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class TYRCTOrientationManager extends ReactContextBaseJavaModule implements ITYRCTOrientationManagerSpec {

  /**
   * Enabled by every shouldAutorotate call whatever its argument, and disabled only in
   * onCatalystInstanceDestroy.
   */
  private OrientationEventListener mOrientationListener;

  /**
   * 构造
   *
   * @param reactContext
   */

  public TYRCTOrientationManager(ReactApplicationContext reactContext) {
    super(reactContext);

    mOrientationListener = new OrientationEventListener(reactContext) {
      @Override
      public void onOrientationChanged(int orientation) {
        // The sensor reports ORIENTATION_UNKNOWN when the device lies flat, so no event is sent
        // then.
        if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
          return;
        }

        WritableMap map = Arguments.createMap();

        // Angles outside the four 20-degree windows keep -1, which getOrientationStr turns into
        // "Unknown". For example, 45 emits "Unknown" and 90 emits "landscape-right". Events are
        // sent on every sensor callback, even when the bucket is unchanged.
        int rotation = -1;
        // The window around 0 wraps, covering 351–359 and 0–9.
        if (orientation > 350 || orientation < 10) {
          //0度
          rotation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if (orientation > 80 && orientation < 100) {
          //90度
          rotation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        } else if (orientation > 170 && orientation < 190) {
          //180度
          rotation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
        } else if (orientation > 260 && orientation < 280) {
          //270度
          rotation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }

        map.putString("orientation", getOrientationStr(rotation));
        panelOrientationDidChange(map);
      }
    };
  }

  @Override
  public void onCatalystInstanceDestroy() {
    super.onCatalystInstanceDestroy();

    if (mOrientationListener != null) {
      mOrientationListener.disable();
    }
  }

  @Override
  public String getName() {
    return "TYRCTOrientationManager";
  }

  private String getOrientationStr(int type) {
    // Any other constant becomes "Unknown", such as FULL_SENSOR set by shouldAutorotate or
    // UNSPECIFIED.
    String result = "Unknown";
    // The cases must equal the constants getOrientationInt returns for the same strings,
    // so both maps round-trip.
    switch (type) {
      case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
        result = "landscape-left";
        break;
      case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
        result = "landscape-right";
        break;
      case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
        result = "portrait";
        break;
      case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
        result = "portrait-upside-down";
        break;
    }
    return result;
  }

  private int getOrientationInt(String type) {
    // A name that matches none of the cases, including one with different letter case, yields
    // UNSPECIFIED, so lockOrientation then lets the system choose. The argument must not be null,
    // because a switch on a null String throws NullPointerException.
    int result = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    switch (type) {
      case "portrait":
        result = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        break;
      case "landscape-left":
        //国际x
        result = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        break;
      case "portrait-upside-down":
        //国际上下颠倒
        result = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
        break;
      case "landscape-right":
        //国际x+180
        result = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        break;
    }
    return result;
  }

  /**
   * 获取当前面板的方向
   **/
  @ReactMethod
  public void getPanelOrientation(Callback callback) {
    Activity activity = getCurrentActivity();
    // Without an activity the answer is "portrait". After shouldAutorotate(true) the requested
    // value is FULL_SENSOR, which reads back as "Unknown".
    int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    if (null != activity) {
      orientation = activity.getRequestedOrientation();
    }
    callback.invoke(getOrientationStr(orientation));
  }

  @ReactMethod
  public void lockOrientation(String orientation) {
    int type = getOrientationInt(orientation);
    Activity activity = getCurrentActivity();
    // With no current activity the lock request is silently dropped.
    if (null != activity) {
      activity.setRequestedOrientation(type);
    }
  }

  @ReactMethod
  public void shouldAutorotate(boolean enable) {
    Activity activity = getCurrentActivity();
    // The listener is enabled even when enable is false. False does not reset an orientation that
    // was requested earlier.
    if (mOrientationListener != null) {
      mOrientationListener.enable();
    }
    if (enable) {
      if (null != activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
      }
    }
  }

  public void panelOrientationDidChange(ReadableMap map) {
    if (getReactApplicationContext() != null) {
      // Emitted globally through RCTDeviceEventEmitter rather than to a particular view.
      getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("panelOrientationDidChange", map);
    }
  }
}
