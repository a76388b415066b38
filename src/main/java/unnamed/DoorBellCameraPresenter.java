package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.camera.doorbellpanel.view.IDoorBellCameraView;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * The doorbell's live panel: the device's state (online, woken by a ring), the live stream's
 * controls (mute, talk, HD/SD) and full screen on rotation.
 * Mute and talk states are 1 (off) or 2 (on), as the view reads them.
 *
 * @param <T> the render view the camera draws on
 */
public class DoorBellCameraPresenter<T> {

    private final Context context;
    private final String devId;
    private final boolean wakeUp;
    private final IDoorBellCameraView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private T videoView;
    private boolean landscape;
    private boolean jumpToOtherPage;
    private boolean hd = true;
    private int muteState = 2;
    private int talkState = 1;
    private boolean recording;

    public DoorBellCameraPresenter(Context context, String devId, boolean wakeUp, IDoorBellCameraView view) {
        this.context = context;
        this.devId = devId;
        this.wakeUp = wakeUp;
        this.view = view;
    }

    private DeviceBean device() {
        return TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
    }

    public String getDevId() {
        return devId;
    }

    public String getDeviceName() {
        DeviceBean device = device();
        return device == null ? "" : device.getName();
    }

    public boolean isDeviceSupported() {
        return device() != null;
    }

    /** The SDK provider of the render view (the default monitor). */
    public int getSdkProvider() {
        return 2;
    }

    public void initData() {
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
        view.showLiveState();
        view.updateMuteStatus(muteState);
        view.updateQualityText(hd);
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
        hd = !hd;
        view.updateQualityText(hd);
    }

    public void toggleMute() {
        muteState = muteState == 2 ? 1 : 2;
        view.updateMuteStatus(muteState);
    }

    /** Talking opens the doorbell's speaker; the sound is on while talking. */
    public void toggleTalkBack() {
        talkState = talkState == 2 ? 1 : 2;
        if (talkState == 2 && muteState == 2) {
            toggleMute();
        }
        view.updateTalkBackStatus(talkState);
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
        handler.removeCallbacksAndMessages(null);
        videoView = null;
    }
}
