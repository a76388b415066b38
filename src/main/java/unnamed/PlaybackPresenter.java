package unnamed;

import android.content.Context;
import android.content.res.Configuration;

import com.tuya.smart.camera.uiview.bean.TimePieceBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.camera.doorbellpanel.view.IDoorBellCameraPlaybackView;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The doorbell's SD-card playback: the day shown (today first), its recorded pieces, the piece
 * played, mute (1 off, 2 on) and full screen on rotation.
 */
public class PlaybackPresenter {

    private final Context context;
    private final String devId;
    private final IDoorBellCameraPlaybackView view;
    private final Calendar day = Calendar.getInstance();
    private final List<TimePieceBean> pieces = new ArrayList<>();
    private TimePieceBean playing;
    private Object videoView;
    private boolean landscape;
    private int muteState = 2;

    public PlaybackPresenter(Context context, String devId, IDoorBellCameraPlaybackView view) {
        this.context = context;
        this.devId = devId;
        this.view = view;
    }

    public String getDevId() {
        return devId;
    }

    public String getTitleText() {
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        return device == null ? "" : device.getName();
    }

    public String getMonthText() {
        return new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(day.getTime());
    }

    /** Lists the day's pieces, or says there are none (an offline doorbell has none to give). */
    public void loadData() {
        view.setDateText(getMonthText());
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (device == null || !device.getIsOnline()) {
            view.showNoRecords(context.getString(R.string.equipment_offline), false);
        } else if (pieces.isEmpty()) {
            view.showNoRecords(null, false);
        } else {
            view.showPlaybackList();
            view.setTimePieces(new ArrayList<>(pieces));
        }
    }

    /** Goes back one day. */
    public void selectMonth() {
        day.add(Calendar.DAY_OF_MONTH, -1);
        pieces.clear();
        loadData();
    }

    public void playTimePiece(TimePieceBean piece) {
        playing = piece;
        view.showLoadingState(0, R.string.ipc_video_call_connecting);
        view.showMuteControls();
        view.updateMuteState(muteState);
    }

    public void setVideoView(Object renderView) {
        videoView = renderView;
    }

    public void toggleMute() {
        muteState = muteState == 2 ? 1 : 2;
        view.updateMuteState(muteState);
    }

    public void formatSdcard() {
        pieces.clear();
        playing = null;
    }

    public void onVideoViewClick() {
        if (landscape) {
            view.animateControls(!view.isTopBarVisible());
        }
    }

    /** In portrait the controls under the video stay. */
    public boolean shouldKeepControllerVisible() {
        return !landscape;
    }

    public void onConfigurationChanged(Configuration configuration) {
        landscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (landscape) {
            view.enterFullScreen();
        } else {
            view.exitFullScreen();
        }
    }

    public void onResume() {
        if (playing != null) {
            playTimePiece(playing);
        }
    }

    public void onPause() {
    }

    public void onDestroy() {
        videoView = null;
    }
}
