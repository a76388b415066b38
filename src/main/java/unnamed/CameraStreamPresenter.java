package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.middleware.p2p.ITuyaSmartCameraP2P;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.function.IntConsumer;

/**
 * What the presenters of one camera's picture share (the doorbell's live panel, call and playback,
 * a preset point's preview): the device, its camera over the camera SDK, the sound (mute 1 off,
 * 2 on) and the camera steps whose failure the screen shows. The camera answers on its own
 * threads; the screen is updated on the main one.
 *
 * @param <T> the render view the camera draws on
 */
public abstract class CameraStreamPresenter<T> {

    protected final Context context;
    protected final String devId;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected ITuyaSmartCameraP2P<T> camera;
    protected int muteState = 2;

    protected CameraStreamPresenter(Context context, String devId) {
        this.context = context;
        this.devId = devId;
    }

    public String getDevId() {
        return devId;
    }

    protected DeviceBean device() {
        return TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
    }

    /** The device's name, "" when it is gone. */
    public String getDeviceName() {
        DeviceBean device = device();
        return device == null ? "" : device.getName();
    }

    @SuppressWarnings("unchecked")
    public void setVideoView(Object renderView) {
        if (camera != null && renderView != null) {
            camera.generateCameraView((T) renderView);
        }
    }

    /** Turns the stream's sound on or off; shown is told the new state. */
    protected void toggleMute(ICameraP2P.PLAYMODE mode, IntConsumer shown) {
        final int toState = muteState == 2 ? 1 : 2;
        camera.setMute(mode, toState == 2 ? ICameraP2P.MUTE : ICameraP2P.UNMUTE, new Step() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                muteState = toState;
                handler.post(() -> shown.accept(muteState));
            }
        });
    }

    /** Stops what the screen is updated with and lets the camera go. */
    protected void destroyCamera() {
        handler.removeCallbacksAndMessages(null);
        if (camera != null) {
            camera.destroyP2P();
            camera = null;
        }
    }

    /** Shows that a step of the stream failed (on the main thread). */
    protected abstract void showStepFailed();

    /** A step of the stream whose failure the screen shows. */
    protected abstract class Step implements OperationDelegateCallBack {
        @Override
        public void onFailure(int sessionId, int requestId, int errCode) {
            handler.post(CameraStreamPresenter.this::showStepFailed);
        }
    }
}
