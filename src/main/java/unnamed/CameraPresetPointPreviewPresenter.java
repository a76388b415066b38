package unnamed;

import android.content.Context;

import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.middleware.p2p.TuyaSmartCameraP2PFactory;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.presetpoint.contract.CameraPresetPointPreviewContract;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Map;

/**
 * A preset point's live preview: the camera's picture over the camera SDK and its PTZ head turned
 * and zoomed through its data points (turn, stop, zoom, go to a point, save the view as a point).
 * What the camera has decides what is offered: "ptz_control" turns it (a "ptz_directions" of "lr"
 * or "ud" limits it to one axis), "zoom_control" zooms it.
 */
public class CameraPresetPointPreviewPresenter extends CameraStreamPresenter<Object> {

    static final String DP_PTZ = "ptz_control";
    static final String DP_PTZ_DIRECTIONS = "ptz_directions";
    static final String DP_PTZ_STOP = "ptz_stop";
    static final String DP_ZOOM = "zoom_control";
    static final String DP_ZOOM_STOP = "zoom_stop";
    static final String DP_PRESET_GOTO = "ptz_preset_goto";
    static final String DP_PRESET_SAVE = "ptz_preset_save";

    private final CameraPresetPointPreviewContract.ICameraPresetPointPreviewView view;

    @SuppressWarnings("unchecked")
    public CameraPresetPointPreviewPresenter(Context context, String devId, CameraPresetPointPreviewContract.ICameraPresetPointPreviewView view) {
        super(context, devId);
        this.view = view;
        camera = TuyaSmartCameraP2PFactory.createCameraP2P(getVideoView(), devId);
    }

    private Map<String, Object> dpCodes() {
        DeviceBean device = device();
        return device == null || device.getDpCodes() == null ? new java.util.HashMap<String, Object>() : device.getDpCodes();
    }

    /** The SDK provider of the render view (the default monitor). */
    public int getVideoView() {
        return 2;
    }

    public void setVideoView(Object renderView) {
        if (camera != null && renderView != null) {
            camera.generateCameraView(renderView);
        }
    }

    public boolean isPtzSupported() {
        return dpCodes().containsKey(DP_PTZ);
    }

    /** 0 both axes, 1 left-right only, 2 up-down only, -1 none. */
    public int getPtzSupportMode() {
        if (!isPtzSupported()) {
            return -1;
        }
        Object directions = dpCodes().get(DP_PTZ_DIRECTIONS);
        return "lr".equals(directions) ? 1 : "ud".equals(directions) ? 2 : 0;
    }

    public boolean isCloudPlatformSupported() {
        return dpCodes().containsKey(DP_ZOOM);
    }

    private void publish(String code, Object value) {
        TuyaHomeSdk.newDeviceInstance(devId).publishDps(com.alibaba.fastjson.JSON.toJSONString(java.util.Collections.singletonMap(code, value)), CloudRequests.toastOnError(context, null));
    }

    public void move(int direction) {
        publish(DP_PTZ, String.valueOf(direction));
    }

    public void stopMove() {
        publish(DP_PTZ_STOP, true);
    }

    public void zoom(ZoomType type) {
        publish(DP_ZOOM, String.valueOf(type.value));
    }

    public void stopZoom() {
        publish(DP_ZOOM_STOP, true);
    }

    public void gotoPoint(String name) {
        publish(DP_PRESET_GOTO, name);
    }

    /** Saves where the camera looks as the point name. */
    public void savePoint(String name) {
        publish(DP_PRESET_SAVE, name);
    }

    /** Shows the camera's picture, or that it is offline. */
    public void startPreview() {
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (device == null || !device.getIsOnline()) {
            view.showDeviceOffline();
            return;
        }
        view.onPointSelected(1, R.string.ipc_video_call_connecting);
        camera.connect(devId, new Step() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                camera.startPreview(ICameraP2P.HD, new Step() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        handler.post(() -> view.onPointSelected(2, R.string.ipc_video_call_connecting));
                    }
                });
            }
        });
    }

    public void retry() {
        startPreview();
    }

    public void stopPreview() {
        if (camera != null) {
            camera.stopPreview(null);
        }
        view.onPreviewStopped();
    }

    public void onDestroy() {
        if (camera != null) {
            camera.disconnect(null);
        }
        destroyCamera();
    }

    /** Shows the error with a retry. */
    @Override
    protected void showStepFailed() {
        view.onPointSelected(3, R.string.ipc_status_stream_failed);
    }
}
