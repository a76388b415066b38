package unnamed;

import com.tuya.smart.camera.ipccamerasdk.cloud.ITYCloudCamera;
import com.tuya.smart.camera.middleware.cloud.TuyaSmartCameraCloud;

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

    public void release() {
        mCameras.clear();
    }
}
