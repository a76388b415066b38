/*
 * Exposes sweeper-map editing to JS as a React Native module. Area calls parse and validate a JSON
 * area, then hand it to the SweeperMapStateManager singleton and report back through success or
 * failure callbacks. Read calls fetch a bean for the map id and pass it through
 * BridgeDataConverter to a JS callback. A redraw request is posted to a main-thread Handler
 * instead of running on the calling thread.
 */
package com.tuya.smart.rnplugin.tyrcttypemapmanager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.tuya.reactnativesweeper.bean.MapAppointBean;
import com.tuya.reactnativesweeper.bean.MapAreaData;
import com.tuya.reactnativesweeper.bean.MapRoomOrderBean;
import com.tuya.reactnativesweeper.bean.MapSplitData;
import com.tuya.reactnativesweeper.bean.MapTypeAreaBean;
import com.tuya.reactnativesweeper.manager.SweeperMapStateManager;
import com.tuya.smart.android.common.utils.L;

import unnamed.BridgeDataConverter;

public class TYRCTTypeMapManager extends ReactContextBaseJavaModule implements ITYRCTTypeMapManagerSpec {

    private static final String TAG = "TYRCTTypeMapManager";
    /**
     * Bound to the main looper, so posted redraws run on the UI thread.
     */
    private Handler mHandler;

    public TYRCTTypeMapManager(ReactApplicationContext reactContext) {
        super(reactContext);
        mHandler = new Handler(Looper.getMainLooper());
    }

    @ReactMethod
    public void addArea(final String mapId, String areaJson, final Callback onSuccess, final Callback onFailure) {
        L.i(TAG, "addArea:" + areaJson + " mapId:" + mapId);
        // Empty input fails before parsing; the failure callback is invoked with no arguments.
        if (TextUtils.isEmpty(areaJson) || TextUtils.isEmpty(mapId)) {
            L.w(TAG, "addArea areaJson is empty or mapId empty");
            onFailure.invoke();
            return;
        }
        // Malformed JSON makes parseObject throw, in which case neither callback is invoked.
        MapAreaData areaData = JSON.parseObject(areaJson, MapAreaData.class);
        if (!checkAreaData(areaData)) {
            onFailure.invoke();
            return;
        }
        // Only addArea's boolean result decides which callback fires. updateAreaInfo below reports
        // success whatever updateArea does.
        boolean isAddSuccess = SweeperMapStateManager.getInstance().addArea(mapId, areaData);
        if (isAddSuccess) {
            onSuccess.invoke();
        } else {
            onFailure.invoke();
        }
    }

    @ReactMethod
    public void updateAreaInfo(String mapId, String areaJson, Callback onSuccess, Callback onFailure) {
        L.d(TAG, "updateAreaInfo mapid:" + mapId + "  json:" + areaJson);
        if (TextUtils.isEmpty(areaJson) || TextUtils.isEmpty(mapId)) {
            L.w(TAG, "addArea areaJson is empty or mapId empty");
            onFailure.invoke();
            return;
        }
        MapAreaData areaData = JSON.parseObject(areaJson, MapAreaData.class);
        if (!checkAreaData(areaData)) {
            onFailure.invoke();
            return;
        }
        SweeperMapStateManager.getInstance().updateArea(mapId, areaData);
        onSuccess.invoke();
    }

    @ReactMethod
    public void removeAreaList(String mapId, String areaList, Callback onSuccess, Callback onFailure) {
        onSuccess.invoke();
    }

    @ReactMethod
    public void getMapPointsInfo(String mapId, Callback success) {

        // The state code selects which bean is returned. For example, state 1 yields appoint data;
        // if none is stored, a new bean typed 1 is sent, so JS still gets a typed object. State 6
        // works the same way with room-order data. Any other state returns type-area data as
        // stored, even when it is null.
        int state = SweeperMapStateManager.getInstance().getMapState(mapId);
        // 1: fixed-point state, 6: room-order state
        if (state == 1) {
            MapAppointBean mapAppointBean = SweeperMapStateManager.getInstance().getAppointData(mapId);
            if (mapAppointBean == null) {
                mapAppointBean = new MapAppointBean();
                mapAppointBean.setType(1);
            }
            success.invoke(BridgeDataConverter.convert(mapAppointBean));
        } else if (state == 6) {
            MapRoomOrderBean roomOrderBean = SweeperMapStateManager.getInstance().getRoomOrderData(mapId);
            if (roomOrderBean == null) {
                roomOrderBean = new MapRoomOrderBean();
                roomOrderBean.setType(6);
            }
            success.invoke(BridgeDataConverter.convert(roomOrderBean));
        } else {
            MapTypeAreaBean typeAreaBean = SweeperMapStateManager.getInstance().getTypeAreaData(mapId);
            if (typeAreaBean != null) {
                L.i(TAG, "MapTypeAreaBean:" + typeAreaBean.toString());
            } else {
                L.i(TAG, "MapTypeAreaBean = null");
            }
            // Unlike the branches above, no default bean is built here, so a null bean goes
            // straight to the converter.
            success.invoke(BridgeDataConverter.convert(typeAreaBean));
        }
    }


    @ReactMethod
    public void setMapStateAndEdit(String mapId, int type, boolean clear, Callback onResult) {
        L.i(TAG, "setLaserMapState is called status=" + type + " mapid:" + mapId + " edit:" + clear);
        // The first argument is always true here, and the given type is echoed back unchanged to
        // onResult.
        SweeperMapStateManager.getInstance().setStateWithEdit(true, mapId, type, clear);
        onResult.invoke(type);
    }

    @ReactMethod
    public void refreshStateViewWithMapId(final String mapId) {
        L.i(TAG, "refreshStateViewWithMapId:" + mapId);
        // post returns at once, so JS gets control back before the map is redrawn.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                SweeperMapStateManager.getInstance().drawMapStatesIfNeeded(mapId, true);
            }
        });
    }

    @ReactMethod
    public void getMapSplitPointWithMapId(String mapId, Callback success) {
        L.d(TAG, "getMapSplitPoint");
        MapSplitData mapSplitData = SweeperMapStateManager.getInstance().getMapSplitData(mapId);
        if (mapSplitData != null) {
            L.d(TAG, "mapSplitData :" + mapSplitData.toString());
        }
        // A null split result is passed to the converter unchanged, as in the type-area branch.
        success.invoke(BridgeDataConverter.convert(mapSplitData));
    }

    @ReactMethod
    public void setMapSplitTypeWithMapId(String mapId, int splitType, Callback success, Callback failure) {
        L.d(TAG, "setMapSplitType:" + splitType);
        SweeperMapStateManager.getInstance().setMapSplitType(mapId, splitType);
        // Success echoes the split type exactly as passed, without checking what the manager did
        // with it.
        success.invoke(splitType);
    }

    /**
     * An area passes only when it is non-null with a non-empty id; for example, {"id":""} fails.
     */
    private boolean checkAreaData(MapAreaData areaData) {
        if (areaData == null) {
            return false;
        }
        if (TextUtils.isEmpty(areaData.getId())) {
            L.w(TAG, "checkAreaData  Id  empty ");
            return false;
        }
        return true;
    }

    @Override
    public String getName() {
        return "TYRCTTypeMapManager";
    }
}
