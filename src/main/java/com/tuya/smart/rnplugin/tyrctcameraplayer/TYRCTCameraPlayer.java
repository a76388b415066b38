/*
 * React Native view manager for a camera video view. Each view gets a video surface whose kind
 * depends on the device named in the host activity's intent, and that surface is bound to the
 * CameraControl singleton. JavaScript drives the view through props: action rebinds it and may
 * emit topChange, scaleMode sets scaling, and the rocker map configures directions. View callbacks
 * send taps, directional moves and release to CameraControl or to JavaScript. The most recently
 * created view is kept in a field, so the resume handler and the zoom listener can reach it.
 */
package com.tuya.smart.rnplugin.tyrctcameraplayer;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OnP2PCameraListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OnRenderDirectionCallback;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OnRenderZoomListener;
import com.tuya.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.tuya.smart.camera.middleware.widget.TuyaCameraView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.base.activity.TYRCTSmartPanelActivity;
import com.tuya.smart.sdk.bean.DeviceBean;

import unnamed.ActivityStack;
import unnamed.CameraControl;
import unnamed.PtzDirection;
import unnamed.RnEventSender;

public class TYRCTCameraPlayer extends SimpleViewManager<TuyaCameraView> implements
        LifecycleEventListener,TuyaCameraView.CreateVideoViewCallback,
        ITYRCTCameraPlayerSpec<TuyaCameraView>{

    /**
     * Intent extra key read from the host activity to find the device whose camera is shown.
     */
    public static final String EXTRA_DEVID = "devId";

    private static final String TAG = TYRCTCameraPlayer.class.getSimpleName();

    private ReactContext mReactContext;

    /**
     * Holds only the last created view; onDropViewInstance clears it only when that same view is
     * dropped.
     */
    private TuyaCameraView tuyaCameraView;
    /**
     * 初始化ReactContext
     *
     * @param context ReactContext
     */
    public TYRCTCameraPlayer(ReactContext context) {
        mReactContext = context;
        if (mReactContext != null) {
            mReactContext.addLifecycleEventListener(this);
        }
    }

    @ReactProp(name = "action")
    public void setAction(View view, int actionId) {
        // Casts and delegates to the typed overload; a view of another type would throw
        // ClassCastException.
        setAction((TuyaCameraView) view,actionId);
    }

    @ReactProp(name = "scaleMode")
    public void setScaleMode(View view, int scaleMode) {
        setScaleMode((TuyaCameraView) view,scaleMode);
    }

    @ReactProp(name = "setAvailableRockerDirections")
    public void setSetAvailableRockerDirections(View view, ReadableMap readableMap) {
        setSetAvailableRockerDirections((TuyaCameraView) view,readableMap);
    }

    /**
     * getName
     *
     * @return String
     */
    @Override
    public String getName() {
        return "TYRCTCameraPlayer";
    }


    @ReactProp(name = "action")
    @Override
    public void setAction(TuyaCameraView tuyaCameraView, int action) {
        // action codes sent from JS: 1 binds once the panel is on top, 0/5 rebind,
        // 2 rebinds and reports "preview", 3 rebinds and drops the P2P listener
        if(action == 1){
            try {
                // post queues the check on the view's message queue, so it runs after the current
                // prop update. It binds only if the smart panel activity is on top; otherwise
                // nothing happens.
                tuyaCameraView.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "top: " + ActivityStack.getTopActivity());
                        if(ActivityStack.getTopActivity() instanceof TYRCTSmartPanelActivity){
                            CameraControl.getInstance().bindView(tuyaCameraView.createdView());
                        }
                    }
                });

            } catch (Throwable e) {
                Log.e(TAG, e.toString());
            }
        }else if(action == 0 || action == 5){

            CameraControl.getInstance().bindView(tuyaCameraView.createdView());

        }else if(action == 2){

            CameraControl.getInstance().bindView(tuyaCameraView.createdView());


            WritableMap map = Arguments.createMap();
            map.putString("key", "preview");
            // Sends topChange to this view's React tag with a map whose key entry is preview.
            mReactContext.getJSModule(RCTEventEmitter.class).receiveEvent(
                    tuyaCameraView.getId(),
                    "topChange",
                    map);

        }else if(action == 3){

            CameraControl.getInstance().bindView(tuyaCameraView.createdView());
            // The cast picks the OnP2PCameraListener overload of setP2PCameraListener so that null
            // can be passed.
            CameraControl.getInstance().setP2PCameraListener((OnP2PCameraListener) null);

        }

    }

    @ReactProp(name = "scaleMode")
    @Override
    public void setScaleMode(TuyaCameraView tuyaCameraView, int scaleMode) {
        if (tuyaCameraView != null) {
            // The mode is passed on unchecked; its meaning belongs to setMonitorScaleMode.
            tuyaCameraView.setMonitorScaleMode(scaleMode);
        }
    }

    @ReactProp(name = "setAvailableRockerDirections")
    @Override
    public void setSetAvailableRockerDirections(TuyaCameraView tuyaCameraView, ReadableMap readableMap) {
        if (tuyaCameraView != null && readableMap != null) {
            try{
                // getBoolean throws when a key is missing or not boolean, and the catch only logs.
                // Settings applied before the failing key stay in effect; for example,
                // rockerEnabled may already be true when showIndicator is absent.
                boolean isSupportPTZ = readableMap.getBoolean("rockerEnabled");
                tuyaCameraView.setRockerEnabled(isSupportPTZ);
                if (isSupportPTZ) {
                    tuyaCameraView.setRockerArrowIndicatorVisibility(readableMap.getBoolean("showIndicator"));
                    tuyaCameraView.setAvailableRockerDirection(
                            readableMap.getBoolean("left"),
                            readableMap.getBoolean("right"),
                            readableMap.getBoolean("up"),
                            readableMap.getBoolean("down"));
                }
            }catch (Exception e){
                L.d("TYRCTCameraPlayer", "params parse error");
            }


        }
    }

    /**
     * Emits topChange for any given view; it does nothing when there is no context or view.
     */
    public void onChange(View view, WritableMap params) {
        if (getReactApplicationContext() != null && view != null) {
            getReactApplicationContext().getJSModule(
                    RCTEventEmitter.class).receiveEvent(
                    view.getId(),
                    "topChange",
                    params);
        }
    }

    public ReactContext getReactApplicationContext() {
        return mReactContext;
    }

    @Override
    protected TuyaCameraView createViewInstance(ThemedReactContext context) {
        // Each new view replaces the field, so older views are no longer reachable from resume or
        // zoom handling.
        tuyaCameraView = new TuyaCameraView(context);
        initCameraBindView(context,tuyaCameraView, this);
        return tuyaCameraView;
    }

    @Override
    public void onDropViewInstance(TuyaCameraView view) {
        super.onDropViewInstance(view);
        // The identity check stops dropping an older view from clearing a newer one.
        if (tuyaCameraView == view) {
            tuyaCameraView = null;
        }
    }


    @Override
    public void onCreated(Object video) {
        // Called back once createVideoView has produced the video object, which is then bound for
        // playback.
        CameraControl.getInstance().bindView(video);
    }

    @Override
    public void videoViewClick() {
        RnEventSender.send(mReactContext, "didTapVideoView", null);
    }

    @Override
    public void startCameraMove(String direction) {
        // The direction string from the view is mapped by PtzDirection.
        CameraControl.getInstance().startMove(PtzDirection.parseDirectionFromString(direction));
    }

    @Override
    public void onActionUP() {

        CameraControl.getInstance().stopMove();
    }

    /**
     * 为createViewInstance创建的窗口初始化视频视图和监听
     *
     * @param reactContext 上下文
     * @param tuyaCameraView 窗口
     * @param callback 播放页面回调
     */
    public void initCameraBindView(ThemedReactContext reactContext, TuyaCameraView tuyaCameraView, TuyaCameraView.CreateVideoViewCallback callback) {

        Activity context = reactContext.getCurrentActivity();
        // Without an activity, the extra or a matching device, no video view is created, but PTZ
        // setup below still runs.
        if(context != null && context.getIntent().getStringExtra(EXTRA_DEVID) != null) {

            String devId =  context.getIntent().getStringExtra(EXTRA_DEVID);
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            if(deviceBean != null ){
                // The SDK provider is derived from the device's skills, and it selects the kind of
                // video view created.
                int provider = CameraConstant.getsdkProvider(deviceBean.getSkills());
                tuyaCameraView.setCameraViewCallback(callback);
                tuyaCameraView.createVideoView(provider);
                tuyaCameraView.setZoomListener(onRenderZoomListener);  //监听缩放事件
            }
        }

        // 支持PTZ时显示屏幕操作板
        if (CameraControl.getInstance().isPtzSupported()){
            // Each rocker direction starts a continuous move, and cancel stops it.
            tuyaCameraView.supportPTZ();
            tuyaCameraView.supportRenderDirection(new OnRenderDirectionCallback() {
                @Override
                public void onLeft() {
                    CameraControl.getInstance().startMove(PtzDirection.LEFT);
                }

                @Override
                public void onRight() {
                    CameraControl.getInstance().startMove(PtzDirection.RIGHT);
                }

                @Override
                public void onUp() {
                    CameraControl.getInstance().startMove(PtzDirection.UP);
                }

                @Override
                public void onDown() {
                    CameraControl.getInstance().startMove(PtzDirection.DOWN);
                }

                @Override
                public void onCancel() {
                    CameraControl.getInstance().stopMove();
                }
            });
        }
    }


    @Override
    public void onHostResume() {
        if (tuyaCameraView != null){
            // Rebinding on resume reconnects the channel to the current view after the host
            // returns to the foreground.
            CameraControl.getInstance().bindView(tuyaCameraView.createdView()); //通道绑定
        }
    }

    @Override
    public void onHostPause() {
    }

    @Override
    public void onHostDestroy() {
    }

    private OnRenderZoomListener onRenderZoomListener = new OnRenderZoomListener() {
        @Override
        public void onZoomFree(int zoomStatus) {
            // Zoom events are dropped once the view or the context is gone; otherwise the status
            // is emitted as a zoomFree device event.
            if (tuyaCameraView == null || mReactContext == null) return;
            WritableMap wm = Arguments.createMap();
            wm.putInt("zoomStatus", zoomStatus);
            getReactApplicationContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("zoomFree", wm);
        }
    };

}
