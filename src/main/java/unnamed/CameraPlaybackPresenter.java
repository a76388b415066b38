package unnamed;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.camera.base.callback.RecordCallback;
import com.tuya.smart.camera.blackpanel.view.ICameraPlaybackView;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.tuya.smart.camera.middleware.p2p.ITuyaSmartCameraP2P;
import com.tuya.smart.camera.middleware.p2p.TuyaSmartCameraP2PFactory;
import com.tuya.smart.camera.uiview.bean.TimePieceBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The dark panel's SD-card playback: the recordings of a day (today, or the day of a start time
 * it was opened at) on the timeline, played from a piece; pause, sound, speed, snapshot, record,
 * download of a chosen stretch and deletion of the day; the SD card's state (none: the empty page;
 * abnormal: an offer to format it, through its data points).
 */
public class CameraPlaybackPresenter {

    private static final int[] SPEEDS = {1, 2, 4};

    private final Context context;
    private final String devId;
    private final ICameraPlaybackView view;
    private final DeviceBean device;
    private final int provider;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Calendar day = Calendar.getInstance();
    private ITuyaSmartCameraP2P camera;
    private boolean connected;
    private boolean connecting;
    private boolean playing;
    private boolean paused;
    private boolean recording;
    private boolean soundOn;
    private boolean portrait = true;
    private boolean destroyCamera;
    private boolean downloading;
    private int speedIndex;
    private int startTime;
    private final List<TimePieceBean> pieces = new ArrayList<>();
    private final Runnable hidePhoto;

    public CameraPlaybackPresenter(Context context, String devId, ICameraPlaybackView view) {
        this.context = context;
        this.devId = devId;
        this.view = view;
        device = devId == null ? null : TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        provider = device == null ? 0 : CameraConstant.getsdkProvider(device.getSkills());
        if (isDeviceAvailable()) {
            camera = TuyaSmartCameraP2PFactory.createCameraP2P(provider, devId);
        }
        hidePhoto = view::hidePlaybackDialog;
    }

    public boolean isDeviceAvailable() {
        return device != null && provider != CameraConstant.SDK_PROVIDER_V1;
    }

    public int getVideoViewType() {
        return provider;
    }

    public void setVideoView(Object videoView) {
        if (camera != null && videoView != null) {
            camera.generateCameraView(videoView);
        }
    }

    public boolean isPortrait() {
        return portrait;
    }

    public boolean isFullScreenControllerVisible() {
        return !portrait;
    }

    public boolean isSupportSpeed() {
        return provider == CameraConstant.SDK_PROVIDER_V2;
    }

    public boolean isSupportDownload() {
        return provider == CameraConstant.SDK_PROVIDER_V2;
    }

    public boolean isSupportDelete() {
        return provider == CameraConstant.SDK_PROVIDER_V2;
    }

    public void setDestroyCamera(boolean destroyCamera) {
        this.destroyCamera = destroyCamera;
    }

    /** Plays from this time (seconds) of its day instead of today's first recording. */
    public void setStartTime(int startTime) {
        this.startTime = startTime;
        if (startTime > 0) {
            day.setTimeInMillis(startTime * 1000L);
        }
    }

    public void onResume() {
        if (!Boolean.TRUE.equals(device.getIsOnline())) {
            view.showPlaybackLoading();
            return;
        }
        String sd = dpValue("sd_status");
        if ("5".equals(sd)) {
            view.showPlaybackEmpty();
            return;
        }
        if ("2".equals(sd)) {
            view.resetPlaybackView();
        }
        if (connected) {
            if (paused) {
                resumePlayback();
            }
            return;
        }
        if (connecting) {
            return;
        }
        connecting = true;
        view.showPlaybackSize(1, R.string.ipc_connecting);
        camera.connect(devId, callback(data -> {
            connecting = false;
            connected = true;
            queryDay();
        }, code -> {
            connecting = false;
            view.showPlaybackRange(R.string.ipc_errmsg_stream_connectfail, R.string.ipc_panel_monitor_retry);
        }));
    }

    public void retry() {
        connected = false;
        onResume();
    }

    private void queryDay() {
        view.showPlaybackMessage(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime()));
        camera.queryRecordTimeSliceByDay(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH), callback(data -> {
            pieces.clear();
            JSONObject result = JSON.parseObject(data);
            if (result != null && result.getJSONArray("items") != null) {
                pieces.addAll(result.getJSONArray("items").toJavaList(TimePieceBean.class));
            }
            view.showTimePieces(pieces, 0);
            if (pieces.isEmpty()) {
                view.showPlaybackProgress(R.string.ipc_playback_no_records_today);
                return;
            }
            TimePieceBean first = pieces.get(0);
            for (TimePieceBean piece : pieces) {
                if (startTime >= piece.getStartTime() && startTime < piece.getEndTime()) {
                    first = piece;
                    first.setPlayTime(startTime);
                }
            }
            playTimePiece(first);
        }, code -> view.showPlaybackIndex(R.string.ipc_playback_no_records_today)));
    }

    /** Plays the piece from its play time (or its start). */
    public void playTimePiece(TimePieceBean piece) {
        if (!connected) {
            return;
        }
        int from = Math.max(piece.getPlayTime(), piece.getStartTime());
        view.showPlaybackSize(1, R.string.ipc_connecting);
        camera.startPlayBack(piece.getStartTime(), piece.getEndTime(), from, callback(data -> {
            playing = true;
            paused = false;
            view.showPlaybackToast();
            view.setPlaybackFullScreen(true);
            view.setPlaybackSound(true);
            view.showPlaybackTime(from * 1000L);
            view.updateMuteIcon(soundOn ? 0 : 1);
        }, code -> view.showPlaybackIndex(R.string.ipc_errmsg_stream_connectfail)), null);
    }

    public void togglePlay() {
        if (paused) {
            resumePlayback();
        } else {
            pausePlayback();
        }
    }

    public void pausePlayback() {
        if (!playing || paused) {
            return;
        }
        camera.pausePlayBack(callback(data -> {
            paused = true;
            view.setPlaybackFullScreen(false);
        }, code -> view.showToast(R.string.ipc_errmsg_stream_connectfail, 1)));
    }

    public void resumePlayback() {
        if (!playing || !paused) {
            return;
        }
        camera.resumePlayBack(callback(data -> {
            paused = false;
            view.setPlaybackFullScreen(true);
        }, code -> view.showToast(R.string.ipc_errmsg_stream_connectfail, 1)));
    }

    public void toggleMute() {
        int mute = soundOn ? 1 : 0;
        camera.setMute(ICameraP2P.PLAYMODE.PLAYBACK, mute, callback(data -> {
            soundOn = mute == 0;
            view.updateMuteIcon(mute);
        }, code -> view.updateMuteIcon(soundOn ? 0 : 1)));
    }

    public void changeSpeed() {
        int next = (speedIndex + 1) % SPEEDS.length;
        camera.setPlayBackSpeed(SPEEDS[next], callback(data -> {
            speedIndex = next;
            view.showPlaybackError(SPEEDS[next] + "x");
        }, code -> view.showToast(R.string.ipc_errmsg_stream_connectfail, 1)));
    }

    public void snapshot() {
        camera.snapshot(CachePaths.getSnapshotPath(devId), context, ICameraP2P.PLAYMODE.PLAYBACK, callback(path -> {
            view.showPlaybackTitle(path, new File(path).getName());
            view.hidePlaybackDialog();
        }, code -> view.showToast(R.string.ipc_snapshot_failed, 1)));
    }

    public void toggleRecord() {
        if (recording) {
            stopRecord(null);
            return;
        }
        camera.startRecordLocalMp4(CachePaths.getRecordPath(devId), context, callback(data -> {
            recording = true;
            view.showPlaybackMenu();
            view.setPlaybackSeekable(false);
        }, code -> view.showToast(R.string.ipc_record_failed, 1)));
    }

    private void stopRecord(Runnable then) {
        recording = false;
        camera.stopRecordLocalMp4(callback(path -> {
            view.clearPlaybackView();
            view.setPlaybackSeekable(true);
            view.showPlaybackTitle(path, new File(path).getName());
            if (then != null) {
                then.run();
            }
        }, code -> {
            view.clearPlaybackView();
            view.setPlaybackSeekable(true);
        }));
    }

    /** Before another piece plays: a recording in progress is stopped if the user agrees. */
    public void checkRecord(RecordCallback callback) {
        if (!recording) {
            callback.onRecordStart();
            return;
        }
        CameraPanelPresenter.confirmStopRecord(context, () -> stopRecord(callback::onRecordStart), callback::onRecordStop);
    }

    /** Deletes the day's recordings from the SD card. */
    public void deleteVideo() {
        String key = new SimpleDateFormat("yyyyMMdd", Locale.US).format(day.getTime());
        camera.deletePlaybackDataByDay(key, callback(data -> {
            view.setPlaybackRecording(false);
            playing = false;
            queryDay();
        }, code -> view.showToast(R.string.fail, 1)), null);
    }

    /** Downloads the chosen stretch (seconds) of the day's recordings to the album. */
    public void download(long start, long end) {
        if (start <= 0 || end <= start) {
            return;
        }
        downloading = true;
        view.showDownloadProgress();
        String name = start + ".mp4";
        camera.startPlayBackDownload((int) start, (int) end, CachePaths.getRecordPath(devId), name,
                callback(data -> {
                }, code -> {
                    downloading = false;
                    view.showPlaybackPrompt();
                    view.showToast(R.string.fail, 1);
                }),
                (progress, mode, blurry, quality) -> handler.post(() -> view.showPlaybackCount(progress)),
                callback(data -> {
                    downloading = false;
                    view.showPlaybackCount(100);
                    view.setPlaybackRecording(false);
                }, code -> {
                    downloading = false;
                    view.showPlaybackPrompt();
                }));
    }

    public void cancelDownload() {
        if (downloading) {
            downloading = false;
            camera.stopPlayBackDownload(null);
        }
    }

    /** Picks another day to play. */
    public void showCalendar() {
        new DatePickerDialog(context, (picker, year, month, dayOfMonth) -> {
            day.set(year, month, dayOfMonth);
            startTime = 0;
            queryDay();
        }, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)).show();
    }

    public void formatSdCard() {
        String dps = CameraDeviceManager.dps(device, "sd_format", true);
        if (dps != null) {
            TuyaHomeSdk.newDeviceInstance(devId).publishDps(dps, null);
        }
    }

    public void onConfigurationChanged(Configuration config) {
        portrait = config.orientation != Configuration.ORIENTATION_LANDSCAPE;
        view.setPlaybackLooping(portrait);
    }

    public void onEnterFullScreen() {
        view.setPlaybackVisible(true);
    }

    public void onVideoViewClick() {
        if (!portrait) {
            view.setPlaybackVisible(!view.isPlaybackShowing());
        }
    }

    public void hidePhotoDelayed(long delay) {
        handler.postDelayed(hidePhoto, delay);
    }

    public void cancelHidePhoto() {
        handler.removeCallbacks(hidePhoto);
    }

    public void onPause() {
        if (recording) {
            stopRecord(null);
        }
        pausePlayback();
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (camera == null) {
            return;
        }
        cancelDownload();
        if (playing) {
            camera.stopPlayBack(null);
        }
        if (destroyCamera) {
            camera.disconnect(null);
            camera.destroyP2P();
        }
    }

    private String dpValue(String code) {
        return CameraDeviceManager.dpValue(device, code);
    }

    /** A camera callback whose results reach the screen on the main thread. */
    private OperationDelegateCallBack callback(CameraPanelPresenter.Result<String> success, CameraPanelPresenter.Result<Integer> failure) {
        return CameraPanelPresenter.callback(handler, success, failure);
    }
}
