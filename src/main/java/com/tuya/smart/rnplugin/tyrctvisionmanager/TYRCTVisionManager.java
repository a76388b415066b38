/*
 * Bridges JavaScript calls to the sweeper map state singleton: setting the map state, triggering a
 * redraw, adding a sticker layer by type and reading back the typed point data. The redraw and
 * sticker calls are posted to the main looper through one shared handler. State setting and point
 * reading run directly on whichever thread the bridge uses. Point data passes through
 * MapPointsConverter before it reaches the callback.
 */
package com.tuya.smart.rnplugin.tyrctvisionmanager;

import android.os.Handler;
import android.os.Looper;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.tuya.reactnativesweeper.bean.MapPointsData;
import com.tuya.reactnativesweeper.manager.SweeperMapStateManager;
import com.tuya.smart.android.common.utils.L;

import unnamed.MapPointsConverter;

public class TYRCTVisionManager extends ReactContextBaseJavaModule implements ITYRCTVisionManagerSpec {
    private static final String TAG = "TYRCTVisionManager";

    /**
     * Bound to the main looper, so queued map work runs on the UI thread whatever thread the
     * bridge call arrives on.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public TYRCTVisionManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TYRCTVisionManager";
    }

    //设置地图状态
    @ReactMethod
    public void setVisionMapState(int state, Callback callback) {
        L.i(TAG, "setVisionMapState is called status=" + state + " callback=" + callback);
        SweeperMapStateManager.getInstance().setState(true, null, state);
        // The callback receives the requested state value itself, not a value read back from the
        // manager.
        callback.invoke(state);
    }

    //刷新绘图
    @ReactMethod
    public void refreshStateView() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                SweeperMapStateManager.getInstance().drawMainMapStates(true);
            }
        });
    }

    //添加图层
    @ReactMethod
    public void addVisionMapRectWithType(int state) {
        L.i(TAG, "addVisionMapRectWithType is called state=" + state);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                SweeperMapStateManager.getInstance().addStickerByType(state);
            }
        });
    }

    @ReactMethod
    public void getVisionMapPoints(final Callback callback) {
        final MapPointsData mapPointsData = SweeperMapStateManager.getInstance().getTypePointsData();
        // Logging happens only when data exists; a null result is still handed to the converter.
        if (mapPointsData != null) {
            L.i(TAG, "getVisionMapPoints  " + mapPointsData);
        }
        callback.invoke(MapPointsConverter.convert(mapPointsData));
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
    }

}
