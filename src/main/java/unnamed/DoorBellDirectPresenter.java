package unnamed;

import android.content.Context;

import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.middleware.p2p.TuyaSmartCameraP2PFactory;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.camera.doorbellpanel.view.IDoorBellDirectCameraView;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * A video call from a ringing doorbell: it rings while the doorbell's live picture connects;
 * answering opens the talk (and the sound), hanging up ends it. A doorbell with a door lock
 * (data point "remote_unlock") can open the door by a slide.
 */
public class DoorBellDirectPresenter extends CameraStreamPresenter<Object> {

    /** The data point that opens the door a doorbell is bound to. */
    static final String DP_REMOTE_UNLOCK = "remote_unlock";

    private final IDoorBellDirectCameraView view;
    private boolean calling;
    private boolean ringing;

    public DoorBellDirectPresenter(Context context, String devId, IDoorBellDirectCameraView view) {
        super(context, devId);
        this.view = view;
    }

    @SuppressWarnings("unchecked")
    public void initData() {
        camera = TuyaSmartCameraP2PFactory.createCameraP2P(2, devId);
        ringing = true;
        ActivityDismisser.dismiss(context, true, PushMediaType.RING);
    }

    /** Connects to the doorbell and shows its picture; the call can be answered once it shows. */
    public void startConnect() {
        view.showConnecting(null);
        camera.connect(devId, new Step() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                camera.startPreview(4, new Step() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        handler.post(() -> view.setCallUiState(false));
                    }
                });
            }
        });
    }

    public void retryConnect() {
        startConnect();
    }

    public void stopRing() {
        if (ringing) {
            ringing = false;
            ActivityDismisser.dismiss(context);
        }
    }

    /** Answers: the doorbell's sound on and the talk open. */
    public void acceptCall() {
        calling = true;
        view.setCallUiState(true);
        camera.setMute(ICameraP2P.PLAYMODE.LIVE, 0, null);
        retryTalk();
    }

    public void retryTalk() {
        camera.startAudioTalk(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                handler.post(() -> view.setFailedVisible(false));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                handler.post(() -> view.setFailedVisible(true));
            }
        });
    }

    public boolean isCalling() {
        return calling;
    }

    public void hangUp() {
        calling = false;
        camera.stopAudioTalk(null);
        view.showHangUpState(true);
    }

    public boolean supportUnlock() {
        DeviceBean device = device();
        return device != null && device.getDpCodes() != null && device.getDpCodes().containsKey(DP_REMOTE_UNLOCK);
    }

    public void openDoor() {
        view.showLockControls();
    }

    public void closeLock() {
        view.resetUnlock();
    }

    /** Opens the door: the doorbell's unlock data point is sent; the slider goes back either way. */
    public void unlockDoor() {
        TuyaHomeSdk.newDeviceInstance(devId).publishDps("{\"" + DP_REMOTE_UNLOCK + "\":true}", new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ToastUtils.showToast(context, error);
                view.resetUnlock();
            }

            @Override
            public void onSuccess() {
                view.resetUnlock();
                view.showAcceptControls();
            }
        });
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** Ends the call: the ring, the talk and the picture stop and the doorbell is let go. */
    public void release() {
        stopRing();
        if (camera != null) {
            if (calling) {
                camera.stopAudioTalk(null);
                calling = false;
            }
            camera.stopPreview(null);
            camera.disconnect(null);
        }
    }

    public void onDestroy() {
        destroyCamera();
    }

    @Override
    protected void showStepFailed() {
        view.showStreamFailed();
    }
}
