/*
 * Exposes scene and automation data and scene navigation to a React Native panel. The log,
 * log-detail and scene-list methods each take a fresh request id and call the home SDK scene
 * manager. Their results pass through SceneDataConverter to the JS success callback, and failures
 * invoke the error callback with no arguments. Action, dialog and pre-condition methods hand the
 * params map to a scene route service looked up once when the module is constructed. A presenter
 * created on the first suitable host resume serves getAutoStatus. onHostDestroy releases both the
 * presenter and the route service.
 */
package com.tuya.smart.rnplugin.tyrctscenepanelmanager.impl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneLogDetailBean;
import com.tuya.smart.home.sdk.bean.scene.SceneLogResBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.rnplugin.tyrctscenepanelmanager.ITYRCTScenePanelManagerSpec;
import com.tuya.smart.scene.api.AbsSceneRouteService;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ActivityRouter;
import unnamed.AppContextHolder;
import unnamed.BridgeDataConverter;
import unnamed.RequestIdGenerator;
import unnamed.SceneDataConverter;
import unnamed.ScenePanelPresenter;

public class TYRCTScenePanelManager extends ReactContextBaseJavaModule implements LifecycleEventListener, ITYRCTScenePanelManagerSpec {

    private static final String TAG = TYRCTScenePanelManager.class.getSimpleName();
    /**
     * Null until onHostResume finds an activity and an active catalyst instance; set back to null
     * on destroy.
     */
    private ScenePanelPresenter mPresenter;

    /**
     * Resolved once when the field is initialized and may be null; every method that uses it
     * checks first.
     */
    private AbsSceneRouteService mSceneRouteService = (AbsSceneRouteService) AppContextHolder.getService(AbsSceneRouteService.class.getName());

    public TYRCTScenePanelManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public void initialize() {
        getReactApplicationContext().addLifecycleEventListener(this);
    }

    @Override
    public String getName() {
        return "TYRCTScenePanelManager";
    }

    public void createAuto(ReadableMap params) {

    }

    public void createScene(ReadableMap params) {

    }

    /**
     * 获取场景执行的日志
     */
    @ReactMethod
    public void getSceneLog(ReadableMap params, final Callback successCallback, final Callback errorCallback) {
        // A new id is taken for each call and passed to the SDK with the query.
        long requestId = RequestIdGenerator.nextRequestId();
        // JS numbers arrive as doubles and are truncated to long, for example 1234.9 becomes 1234.
        // lastRecordTime is converted the same way.
        double startTime = params.getDouble("startTime");
        long longStartTime = new Double(startTime).longValue();
        double endTime = params.getDouble("endTime");
        long longEndTime = new Double(endTime).longValue();
        int size = params.getInt("size");
        String lastId = params.getString("lastId");
        double lastRecordTime = params.getDouble("lastRecordTime");
        long longLastRecordTime = new Double(lastRecordTime).longValue();
        TuyaHomeSdk.getSceneManagerInstance().getSceneLogs(requestId, longStartTime, longEndTime, size,
                lastId, longLastRecordTime, new ITuyaResultCallback<SceneLogResBean>() {
                    @Override
                    public void onSuccess(SceneLogResBean sceneLogResBean) {
                        // A null result goes to the error callback. Otherwise the result's datas
                        // list is converted to a map for the success callback.
                        handleSceneLogs(sceneLogResBean);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        // The SDK's code and message are not passed on; the JS error callback
                        // receives no arguments.
                        errorCallback.invoke();
                    }

                    public void handleSceneLogs(SceneLogResBean sceneLogResBean) {
                        if (sceneLogResBean != null) {
                            List<SceneLogResBean.SceneLog> sceneLogs = sceneLogResBean.getDatas();
                            SceneDataConverter sceneDataConverter = new SceneDataConverter();
                            WritableMap sceneLogsParams = sceneDataConverter.convertSceneLogs(sceneLogs);
                            successCallback.invoke(sceneLogsParams);
                        } else {
                            errorCallback.invoke();
                        }
                    }
                });
    }

    /**
     * 获取设备执行日志
     */
    @ReactMethod
    public void getDeviceLog(ReadableMap params, final Callback successCallback, final Callback errorCallback) {
        long requestId = RequestIdGenerator.nextRequestId();
        // The "devId" param is passed to the SDK as the key for the device log query.
        String keyId = params.getString("devId");
        double startTime = params.getDouble("startTime");
        long longStartTime = new Double(startTime).longValue();
        double endTime = params.getDouble("endTime");
        long longEndTime = new Double(endTime).longValue();
        int size = params.getInt("size");
        String lastId = params.getString("lastId");
        double lastRecordTime = params.getDouble("lastRecordTime");
        long longLastRecordTime = new Double(lastRecordTime).longValue();
        TuyaHomeSdk.getSceneManagerInstance().getSceneDevLogs(requestId, keyId, longStartTime, longEndTime, size,
                lastId, longLastRecordTime, new ITuyaResultCallback<SceneLogResBean>() {
                    @Override
                    public void onSuccess(SceneLogResBean sceneLogResBean) {
                        handleSceneLogs(sceneLogResBean);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        errorCallback.invoke();
                    }

                    public void handleSceneLogs(SceneLogResBean sceneLogResBean) {
                        if (sceneLogResBean != null) {
                            List<SceneLogResBean.SceneLog> sceneLogs = sceneLogResBean.getDatas();
                            SceneDataConverter sceneDataConverter = new SceneDataConverter();
                            WritableMap deviceLogsParams = sceneDataConverter.convertSceneLogs(sceneLogs);
                            successCallback.invoke(deviceLogsParams);
                        } else {
                            errorCallback.invoke();
                        }
                    }
                });
    }

    /**
     * 获取场景执行的日志详情
     */
    @ReactMethod
    public void getLogDetail(ReadableMap params, final Callback successCallback, final Callback errorCallback) {
        long requestId = RequestIdGenerator.nextRequestId();
        String sceneId = params.getString("sceneId");
        double startTime = params.getDouble("startTime");
        long longStartTime = new Double(startTime).longValue();
        double endTime = params.getDouble("endTime");
        long longEndTime = new Double(endTime).longValue();
        // Passed straight through to the SDK as an int.
        int returnType = params.getInt("returnType");
        TuyaHomeSdk.getSceneManagerInstance().getSceneLogDetail(requestId, sceneId, longStartTime, longEndTime,
                returnType, new ITuyaResultCallback<ArrayList<SceneLogDetailBean>>() {
                    @Override
                    public void onSuccess(ArrayList<SceneLogDetailBean> sceneLogDetailBeans) {
                        handleSceneLogDetails(sceneLogDetailBeans);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        errorCallback.invoke();
                    }

                    // The list is handed to the converter without a null check, and the converted
                    // array goes to the success callback.
                    public void handleSceneLogDetails(ArrayList<SceneLogDetailBean> sceneLogDetailBeans) {
                        SceneDataConverter sceneDataConverter = new SceneDataConverter();
                        WritableArray sceneLogDetails = sceneDataConverter.
                                convertSceneLogDetails(sceneLogDetailBeans);
                        successCallback.invoke(sceneLogDetails);
                    }
                });
    }

    public void deleteAuto(ReadableMap params) {

    }

    /**
     * 开关联动
     *
     * @param id 联动id
     */
    @ReactMethod
    public void enableScene(String id, boolean enable, final Callback successCallback, final Callback errorCallback) {
        // Errors reported later go to onError, while exceptions thrown during the call are caught
        // here. Both paths build the error map from the message text only.
        try {
            // The same scene id both creates the instance and is passed to enableScene or
            // disableScene.
            if (enable) {
                TuyaHomeSdk.newSceneInstance(id).enableScene(id, new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        errorCallback.invoke(BridgeDataConverter.toErrorMap(error));
                    }

                    @Override
                    public void onSuccess() {
                        successCallback.invoke();
                    }
                });
            } else {
                TuyaHomeSdk.newSceneInstance(id).disableScene(id, new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        errorCallback.invoke(BridgeDataConverter.toErrorMap(error));
                    }

                    @Override
                    public void onSuccess() {
                        successCallback.invoke();
                    }
                });
            }
        } catch (Exception e) {
            errorCallback.invoke(BridgeDataConverter.toErrorMap(e.getMessage()));
        }
    }

    @ReactMethod
    public void getAutoStatus(String keyId, Callback success, Callback failure) {
        // When no presenter exists yet, neither callback is invoked.
        if (null != mPresenter) {
            mPresenter.queryAutoStatus(keyId, success, failure);
        }
    }

    /**
     * 创建场景联动动作
     */
    @ReactMethod
    public void saveSceneAction(ReadableMap params) {
        // The bundle carries the task fields as plain values, and the three nested maps as JSON
        // strings made from their HashMap form. A missing nested map makes toHashMap throw.
        Bundle extra = new Bundle();
        extra.putString("devId", params.getString("devId"));
        extra.putInt("taskPosition", params.getInt("taskPosition"));
        extra.putString("actionExcutor", params.getString("actionExcutor"));
        extra.putString("executorProperty", JSONObject.toJSONString(params.getMap("executorProperty").toHashMap()));
        extra.putString("extraProperty", JSONObject.toJSONString(params.getMap("extraProperty").toHashMap()));

        ReadableMap actionDisplayNew = params.getMap("actionDisplayNew");
        JSONObject.toJSONString(actionDisplayNew);
        extra.putString("actionDisplayNew", JSONObject.toJSONString(actionDisplayNew.toHashMap()));
        // Opens the "createRNSceneTask" route with these extras, then finishes the current
        // activity so the panel closes.
        ActivityRouter.open(ActivityRouter.newRoute(getReactApplicationContext().getApplicationContext(),
                "createRNSceneTask").withExtras(extra));
        if (getCurrentActivity() != null) {
            getCurrentActivity().finish();
        }
    }

    @ReactMethod
    public void getInititalExtraInfo(Callback success, Callback failure) {
        // When no activity is showing, neither callback is invoked.
        if (getCurrentActivity() != null) {
            WritableMap params = new WritableNativeMap();
            Intent intent = getCurrentActivity().getIntent();
            // Without the "panel_transmission" bundle, JS receives only taskPosition -1.
            Bundle extra = intent.getBundleExtra("panel_transmission");
            if (extra == null) {
                params.putInt("taskPosition", -1);
            } else {
                // The bundle becomes a map whose executorProperty JSON string is parsed back into
                // a nested map. If parsing throws, the field keeps its string form.
                params = Arguments.fromBundle(extra);
                String executorProperty = params.getString("executorProperty");

                try {
                    WritableMap writableMap = Arguments.makeNativeMap(JSONObject.parseObject(executorProperty, Map.class));
                    params.putMap("executorProperty", writableMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            success.invoke(params);
        }
    }

    @Override
    public void onHostResume() {
        // Built only once, and only while an activity and an active catalyst instance exist.
        if (mPresenter == null && getCurrentActivity() != null && getReactApplicationContext().hasActiveCatalystInstance()) {
            mPresenter = new ScenePanelPresenter(getReactApplicationContext());
        }
    }

    @Override
    public void onHostPause() {
    }

    @Override
    public void onHostDestroy() {
        // Cleared so that a later resume builds a fresh presenter.
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
        // The service instance stays in the field after onDestroy and is reused by any later call.
        if (mSceneRouteService != null) {
            mSceneRouteService.onDestroy();
        }
    }

    /**
     * 获取设备关联的场景联动
     *
     * @param keyId 需要获取关联场景联动的设备ID
     */
    @ReactMethod
    public void getSceneAndAuto(String keyId, Callback successCallback, final Callback errorCallback) {
        long requestId = RequestIdGenerator.nextRequestId();
        // An empty id calls the error callback with no arguments and skips the SDK query.
        if (TextUtils.isEmpty(keyId)) {
            errorCallback.invoke();
            L.e(TAG, "DevId is null from RN!");
            return;
        }
        TuyaHomeSdk.getSceneManagerInstance().getDevSceneList(requestId, keyId, new ITuyaResultCallback<List<SceneBean>>() {
            @Override
            public void onSuccess(List<SceneBean> sceneBeans) {
                handleScenes(sceneBeans);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                errorCallback.invoke();
            }

            public void handleScenes(List<SceneBean> scenes) {
                SceneDataConverter sceneDataConverter = new SceneDataConverter();
                WritableArray sceneSet = sceneDataConverter.convertScenes(scenes);
                successCallback.invoke(sceneSet);
            }
        });
    }

    /**
     * 获取全屋的场景联动
     */
    @ReactMethod
    public void getAllSceneAndAuto(final Callback successCallback, final Callback errorCallback) {
        long requestId = RequestIdGenerator.nextRequestId();
        // A non-empty cache is answered at once without a request. The request id generated above
        // is only used when falling back to getSceneList.
        List<SceneBean> scenes = TuyaHomeSdk.getSceneManagerInstance().getSceneCaches();
        if (scenes != null && !scenes.isEmpty()) {
            SceneDataConverter sceneDataConverter = new SceneDataConverter();
            WritableArray sceneSet = sceneDataConverter.convertScenes(scenes);
            successCallback.invoke(sceneSet);

            return;
        }
        TuyaHomeSdk.getSceneManagerInstance().getSceneList(requestId, new ITuyaResultCallback<List<SceneBean>>() {
            @Override
            public void onSuccess(List<SceneBean> sceneBeans) {
                handleScenes(sceneBeans);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                errorCallback.invoke();
            }

            public void handleScenes(List<SceneBean> scenes) {
                SceneDataConverter sceneDataConverter = new SceneDataConverter();
                WritableArray sceneSet = sceneDataConverter.convertScenes(scenes);
                successCallback.invoke(sceneSet);
            }
        });
    }

    @ReactMethod
    public void createAction(ReadableMap params, Callback successCallback, Callback errorCallback) {
        // Passes the current activity and the params as a HashMap to the service's open; nothing
        // happens while the service is null.
        if (mSceneRouteService != null) {
            mSceneRouteService.open(getCurrentActivity(), params.toHashMap(), new AbsSceneRouteService.Callback() {

            });
        }
    }

    @ReactMethod
    public void editAction(ReadableMap params, Callback successCallback, Callback errorCallback) {
        if (mSceneRouteService != null) {
            // Same forwarding as createAction, but to the service's close.
            mSceneRouteService.close(getCurrentActivity(), params.toHashMap(), new AbsSceneRouteService.Callback() {

            });
        }
    }

    /**
     * 展示多彩动画的点击的topdialog
     */
    @ReactMethod
    public void showColorfulDialog(ReadableMap params, Callback successCallback, Callback errorCallback) {
        if (mSceneRouteService != null) {
            // Same forwarding, to the service's jump.
            mSceneRouteService.jump(getCurrentActivity(), params.toHashMap(), new AbsSceneRouteService.Callback() {

            });
        }
    }

    /**
     * 跳转到前置条件界面
     */
    @ReactMethod
    public void openPreConditionPage(ReadableMap params, Callback successCallback, Callback errorCallback) {
        if (mSceneRouteService != null) {
            // Same forwarding, to the service's dispatch.
            mSceneRouteService.dispatch(getCurrentActivity(), params.toHashMap(), new AbsSceneRouteService.Callback() {
            });
        }
    }
}
