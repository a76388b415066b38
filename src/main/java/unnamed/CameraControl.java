package unnamed;

import com.tuya.smart.camera.ipccamerasdk.cloud.ITYCloudCamera;
import com.tuya.smart.camera.middleware.cloud.TuyaSmartCameraCloud;

import com.tuya.smart.camera.camerasdk.typlayer.callback.OnP2PCameraListener;
import com.tuya.smart.camera.middleware.p2p.ITuyaSmartCameraP2P;
import com.tuya.smart.camera.middleware.p2p.TuyaSmartCameraP2P;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The cameras of the open camera panel: the camera objects that the panel registers, and the one
 * among them that plays cloud storage.
 */
public class CameraControl {

    private static final CameraControl INSTANCE = new CameraControl();

    private final List<Object> mCameras = new CopyOnWriteArrayList<>();

    public static CameraControl getInstance() {
        return INSTANCE;
    }

    public void register(Object camera) {
        if (camera != null && !mCameras.contains(camera)) {
            mCameras.add(camera);
        }
    }

    /** The registered cloud-storage camera, else the camera SDK's own cloud camera. */
    public ITYCloudCamera getCloudCamera() {
        for (Object camera : mCameras) {
            if (camera instanceof ITYCloudCamera) {
                return (ITYCloudCamera) camera;
            }
        }
        return TuyaSmartCameraCloud.generateTuyaSmartCameraCloud();
    }

    /** Puts the registered P2P camera's video into the view. */
    @SuppressWarnings("unchecked")
    public void bindView(Object view) {
        for (Object camera : mCameras) {
            if (camera instanceof ITuyaSmartCameraP2P && view != null) {
                ((ITuyaSmartCameraP2P<Object>) camera).generateCameraView(view);
            }
        }
    }

    /** Hands the P2P camera's reports to the listener; none stops them. */
    public void setP2PCameraListener(OnP2PCameraListener listener) {
        for (Object camera : mCameras) {
            if (camera instanceof ITuyaSmartCameraP2P) {
                if (listener == null) {
                    ((ITuyaSmartCameraP2P<?>) camera).removeOnP2PCameraListener();
                } else {
                    ((ITuyaSmartCameraP2P<?>) camera).registorOnP2PCameraListener(listener);
                }
            }
        }
    }

    /** Whether the registered camera turns (has the pan/tilt data point). */
    public boolean isPtzSupported() {
        return dpId("ptz_control") != null;
    }

    /** Turns the camera in the direction until stopMove. */
    public void startMove(PtzDirection direction) {
        if (direction != null) {
            publish("ptz_control", direction.getDpValue());
        }
    }

    public void stopMove() {
        publish("ptz_stop", true);
    }

    private String devId() {
        for (Object camera : mCameras) {
            if (camera instanceof TuyaSmartCameraP2P) {
                return ((TuyaSmartCameraP2P) camera).devId;
            }
        }
        return null;
    }

    private String dpId(String code) {
        return CameraDeviceManager.dpId(TuyaHomeSdk.getDataInstance().getDeviceBean(devId()), code);
    }

    private void publish(String code, Object value) {
        String dps = CameraDeviceManager.dps(TuyaHomeSdk.getDataInstance().getDeviceBean(devId()), code, value);
        if (dps != null) {
            TuyaHomeSdk.newDeviceInstance(devId()).publishDps(dps, null);
        }
    }

    public void release() {
        mCameras.clear();
    }
}
