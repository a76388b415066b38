package unnamed;

import android.content.Context;
import android.content.res.Configuration;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.middleware.p2p.TuyaSmartCameraP2PFactory;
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
 * The doorbell's SD-card playback over the camera SDK: the day shown (today first) with the pieces
 * the card recorded on it, the piece played, mute (1 off, 2 on) and full screen on rotation. The
 * camera answers on its own threads; the screen is updated on the main one.
 */
public class PlaybackPresenter extends CameraStreamPresenter<Object> {

    /** The data point that formats the doorbell's SD card. */
    static final String DP_SD_FORMAT = "sd_format";

    private final IDoorBellCameraPlaybackView view;
    private final Calendar day = Calendar.getInstance();
    private TimePieceBean playing;
    private boolean landscape;

    @SuppressWarnings("unchecked")
    public PlaybackPresenter(Context context, String devId, IDoorBellCameraPlaybackView view) {
        super(context, devId);
        this.view = view;
        camera = TuyaSmartCameraP2PFactory.createCameraP2P(2, devId);
    }

    public String getTitleText() {
        return getDeviceName();
    }

    public String getMonthText() {
        return new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(day.getTime());
    }

    /** Lists the day's pieces from the SD card, or says there are none. */
    public void loadData() {
        view.setDateText(getMonthText());
        DeviceBean device = device();
        if (device == null || !device.getIsOnline()) {
            view.showNoRecords(context.getString(R.string.equipment_offline), false);
            return;
        }
        view.showLoadingState(0, R.string.ipc_video_call_connecting);
        final String shown = getMonthText();
        final int year = day.get(Calendar.YEAR);
        final int month = day.get(Calendar.MONTH) + 1;
        final int date = day.get(Calendar.DAY_OF_MONTH);
        camera.connect(devId, new Step() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                camera.queryRecordTimeSliceByDay(year, month, date, new Step() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        JSONObject answer = JSON.parseObject(data);
                        List<TimePieceBean> pieces = answer == null || answer.getJSONArray("items") == null
                                ? new ArrayList<TimePieceBean>() : answer.getJSONArray("items").toJavaList(TimePieceBean.class);
                        handler.post(() -> {
                            if (!shown.equals(getMonthText())) {
                                return;
                            }
                            if (pieces.isEmpty()) {
                                view.showNoRecords(null, false);
                            } else {
                                view.showPlaybackList();
                                view.setTimePieces(pieces);
                            }
                        });
                    }
                });
            }
        });
    }

    /** Goes back one day. */
    public void selectMonth() {
        day.add(Calendar.DAY_OF_MONTH, -1);
        loadData();
    }

    public void playTimePiece(TimePieceBean piece) {
        playing = piece;
        view.showLoadingState(0, R.string.ipc_video_call_connecting);
        camera.startPlayBack(piece.getStartTime(), piece.getEndTime(), piece.getPlayTime(), new Step() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                camera.setMute(ICameraP2P.PLAYMODE.PLAYBACK, muteState == 2 ? ICameraP2P.MUTE : ICameraP2P.UNMUTE, null);
                handler.post(() -> {
                    view.showLoadingState(1, R.string.ipc_video_call_connecting);
                    view.showMuteControls();
                    view.updateMuteState(muteState);
                });
            }
        }, new Step() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                handler.post(view::showVideoEnd);
            }
        });
    }

    public void toggleMute() {
        toggleMute(ICameraP2P.PLAYMODE.PLAYBACK, view::updateMuteState);
    }

    /** Formats the SD card (its data point), then lists the day again. */
    public void formatSdcard() {
        playing = null;
        TuyaHomeSdk.newDeviceInstance(devId).publishDps("{\"" + DP_SD_FORMAT + "\":true}", CloudRequests.toastOnError(context, this::loadData));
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
            camera.resumePlayBack(null);
        }
    }

    public void onPause() {
        if (playing != null) {
            camera.pausePlayBack(null);
        }
    }

    public void onDestroy() {
        if (camera != null) {
            camera.stopPlayBack(null);
            camera.disconnect(null);
        }
        destroyCamera();
    }

    /** Says the SD card gave nothing (it may need a format). */
    @Override
    protected void showStepFailed() {
        view.showNoRecords(context.getString(R.string.ipc_status_stream_failed), false);
    }
}
