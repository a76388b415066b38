package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.middleware.p2p.ITuyaSmartCameraP2P;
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
public class DoorBellDirectPresenter {

    /** The data point that opens the door a doorbell is bound to. */
    static final String DP_REMOTE_UNLOCK = "remote_unlock";

    private final Context context;
    private final String devId;
    private final IDoorBellDirectCameraView view;
    /** The camera answers on its own threads; the screen is updated on the main one. */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITuyaSmartCameraP2P<Object> camera;
    private boolean calling;
    private boolean ringing;

    public DoorBellDirectPresenter(Context context, String devId, IDoorBellDirectCameraView view) {
        this.context = context;
        this.devId = devId;
        this.view = view;
    }

    @SuppressWarnings("unchecked")
    public void initData() {
        camera = TuyaSmartCameraP2PFactory.createCameraP2P(2, devId);
        ringing = true;
        ActivityDismisser.dismiss(context, true, PushMediaType.RING);
    }

    public String getDevId() {
        return devId;
    }

    public void setVideoView(Object renderView) {
        if (camera != null && renderView != null) {
            camera.generateCameraView(renderView);
        }
    }

    /** Connects to the doorbell and shows its picture; the call can be answered once it shows. */
    public void startConnect() {
        view.showConnecting(null);
        camera.connect(devId, new Callback() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                camera.startPreview(4, new Callback() {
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
                handler.post(() -> view.setFailedVisible(true));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                handler.post(() -> view.setFailedVisible(false));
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
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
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
        handler.removeCallbacksAndMessages(null);
        if (camera != null) {
            camera.destroyP2P();
            camera = null;
        }
    }

    /** A step of the call whose failure shows the stream failed. */
    private abstract class Callback implements OperationDelegateCallBack {
        @Override
        public void onFailure(int sessionId, int requestId, int errCode) {
            handler.post(view::showStreamFailed);
        }
    }
}
