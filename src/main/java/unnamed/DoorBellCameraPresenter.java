package unnamed;

import android.content.Context;
import android.content.res.Configuration;

import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.middleware.p2p.TuyaSmartCameraP2PFactory;
import com.tuya.smart.ipc.camera.doorbellpanel.view.IDoorBellCameraView;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * The doorbell's live panel: the device's state (online, woken by a ring), its live picture over
 * the camera SDK with the stream's controls (mute, talk, HD/SD) and full screen on rotation. The
 * camera answers on its own threads; the screen is updated on the main one.
 * Mute and talk states are 1 (off) or 2 (on), as the view reads them.
 *
 * @param <T> the render view the camera draws on
 */
public class DoorBellCameraPresenter<T> extends CameraStreamPresenter<T> {

    private final boolean wakeUp;
    private final IDoorBellCameraView view;
    private T videoView;
    private boolean landscape;
    private boolean jumpToOtherPage;
    private boolean hd = true;
    private int talkState = 1;
    private boolean recording;

    public DoorBellCameraPresenter(Context context, String devId, boolean wakeUp, IDoorBellCameraView view) {
        super(context, devId);
        this.wakeUp = wakeUp;
        this.view = view;
    }

    public boolean isDeviceSupported() {
        return device() != null;
    }

    /** The SDK provider of the render view (the default monitor). */
    public int getSdkProvider() {
        return 2;
    }

    @SuppressWarnings("unchecked")
    public void initData() {
        camera = TuyaSmartCameraP2PFactory.createCameraP2P(getSdkProvider(), devId);
        if (videoView != null) {
            camera.generateCameraView(videoView);
        }
        view.showTitle(getDeviceName());
        refresh();
    }

    /** Shows the stream coming (after a ring the doorbell is being woken), or the device offline. */
    public void refresh() {
        DeviceBean device = device();
        if (device == null || !device.getIsOnline()) {
            view.showOffline();
            return;
        }
        view.showLoadingState(0, context.getString(wakeUp ? R.string.ipc_status_awake : R.string.ipc_video_call_connecting));
        camera.connect(devId, new Step() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                camera.startPreview(hd ? ICameraP2P.HD : ICameraP2P.STANDEND, new Step() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        camera.setMute(ICameraP2P.PLAYMODE.LIVE, muteState == 2 ? ICameraP2P.MUTE : ICameraP2P.UNMUTE, null);
                        handler.post(() -> {
                            view.showLiveState();
                            view.updateMuteStatus(muteState);
                            view.updateQualityText(hd);
                        });
                    }
                });
            }
        });
    }

    /** Shows the error (a woken doorbell that did not wake). */
    @Override
    protected void showStepFailed() {
        if (wakeUp) {
            view.showAwakeFailed();
        } else {
            view.showError(context.getString(R.string.ipc_status_stream_failed));
        }
    }

    public void reconnect() {
        refresh();
    }

    public void bindVideoView(Object renderView) {
        onVideoViewCreated(renderView);
    }

    @SuppressWarnings("unchecked")
    public void onVideoViewCreated(Object renderView) {
        videoView = (T) renderView;
        if (camera != null && videoView != null) {
            camera.generateCameraView(videoView);
        }
    }

    public void onVideoViewClick() {
        if (landscape) {
            view.toggleTopBars(!view.isTopBarVisible());
        }
    }

    public boolean isLandscape() {
        return landscape;
    }

    public void onConfigurationChanged(Configuration configuration) {
        landscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (landscape) {
            view.enterFullScreen();
        } else {
            view.exitFullScreen();
        }
    }

    public void onExitFullScreen() {
        view.updateQualityText(hd);
    }

    public void setJumpToOtherPage(boolean jump) {
        jumpToOtherPage = jump;
    }

    public boolean canChangeQuality() {
        return !recording && talkState != 2;
    }

    public void changeQuality() {
        final boolean toHd = !hd;
        camera.setVideoClarity(toHd ? ICameraP2P.HD : ICameraP2P.STANDEND, new Step() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                hd = toHd;
                handler.post(() -> view.updateQualityText(hd));
            }
        });
    }

    public void toggleMute() {
        toggleMute(ICameraP2P.PLAYMODE.LIVE, view::updateMuteStatus);
    }

    /** Talking opens the doorbell's speaker; the sound is on while talking. */
    public void toggleTalkBack() {
        final int toState = talkState == 2 ? 1 : 2;
        OperationDelegateCallBack done = new Step() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                talkState = toState;
                handler.post(() -> view.updateTalkBackStatus(talkState));
            }
        };
        if (toState == 2) {
            if (muteState == 2) {
                toggleMute();
            }
            camera.startAudioTalk(done);
        } else {
            camera.stopAudioTalk(done);
        }
    }

    public boolean isRecording() {
        return recording;
    }

    public void stopRecording() {
        if (recording) {
            recording = false;
            view.stopRecordingUi();
        }
    }

    public void onResume() {
        if (jumpToOtherPage) {
            refresh();
        }
    }

    /** Leaving the panel for good (not for another page of it) stops a recording and the talk. */
    public void onPause() {
        if (!jumpToOtherPage) {
            stopRecording();
            if (talkState == 2) {
                toggleTalkBack();
            }
        }
    }

    public void onDestroy() {
        videoView = null;
        if (camera != null) {
            camera.stopPreview(null);
            camera.disconnect(null);
        }
        destroyCamera();
    }
}
