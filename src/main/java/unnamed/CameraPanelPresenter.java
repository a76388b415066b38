package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.camera.blackpanel.view.ICameraPanelView;
import com.tuya.smart.camera.blackpanel.view.RecordDialogConfirmCallback;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.utils.event.CameraNotifyEvent;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IGetOtaInfoCallback;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.ipccamerasdk.bean.MonthDays;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.tuya.smart.camera.middleware.p2p.ITuyaSmartCameraP2P;
import com.tuya.smart.camera.middleware.p2p.TuyaSmartCameraP2PFactory;
import com.tuya.smart.camera.uiview.bean.TimePieceBean;
import com.tuya.smart.camera.whitepanel.view.ITYCameraPanelView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The classic camera panel's logic: connects to the camera, plays live video or the SD card's
 * recordings of a chosen day, switches quality, sound and talk, records and snapshots, turns the
 * camera's head and formats its SD card through its data points. The panel's control board finds
 * the presenter of its device with {@link #get}.
 * <p>
 * The dark panel ({@link ICameraPanelView}) has its own members below: live video with sound,
 * quality, talk (held or two-way by the camera's ipc_talkmode), records and snapshots, turning the
 * head, the siren and privacy (sleep) through the camera's device manager, and a firmware prompt.
 */
public class CameraPanelPresenter implements CameraNotifyEvent {

    private static final Map<String, CameraPanelPresenter> OPEN = new ConcurrentHashMap<>();

    private final Context context;
    private final String devId;
    private final ITYCameraPanelView view;
    private final DeviceBean device;
    private final int provider;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITuyaSmartCameraP2P camera;
    private boolean connected;
    private boolean connecting;
    private ICameraP2P.PLAYMODE playMode = ICameraP2P.PLAYMODE.LIVE;
    private int quality = 4;
    private boolean soundOn;
    private boolean talking;
    private boolean recording;
    private boolean playing;
    private boolean fullScreen;
    private final Calendar day = Calendar.getInstance();
    private long recordStart;
    private ICameraPanelView panel;
    private ITuyaMqttCameraDeviceManager manager;
    private int talkMode = 1;
    private boolean previewing;

    public CameraPanelPresenter(Context context, String devId, ITYCameraPanelView view) {
        this.context = context;
        this.devId = devId;
        this.view = view;
        device = devId == null ? null : TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        provider = device == null ? 0 : CameraConstant.getsdkProvider(device.getSkills());
        if (isSupported()) {
            camera = TuyaSmartCameraP2PFactory.createCameraP2P(provider, devId);
            OPEN.put(devId, this);
        }
    }

    /** The open panel of a device, or null. */
    public static CameraPanelPresenter get(String devId) {
        return devId == null ? null : OPEN.get(devId);
    }

    /** A camera of this app's P2P SDK (not the Tutk one, which is not bundled). */
    public boolean isSupported() {
        return device != null && provider != CameraConstant.SDK_PROVIDER_V1;
    }

    public String getDevId() {
        return devId;
    }

    public String getTitle() {
        return device == null ? "" : device.getName();
    }

    public int getVideoType() {
        return provider;
    }

    public boolean isPtzSupported() {
        return dpId("ptz_control") != null;
    }

    public boolean isBellSupported() {
        return dpId("chime_settings") != null;
    }

    public ICameraP2P.PLAYMODE getPlayMode() {
        return playMode;
    }

    public boolean isPlayback() {
        return playMode == ICameraP2P.PLAYMODE.PLAYBACK;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public boolean isConnected() {
        return connected;
    }

    /** A recording in progress: leaving the panel stops it first. */
    public boolean isVideoShifting() {
        return recording;
    }

    public void start() {
        view.updateTitle(getTitle());
        view.showLiveView();
        String temperature = dpValue("sensor_temperature");
        if (temperature != null) {
            view.showTemperature(temperature);
        }
        String humidity = dpValue("sensor_humidity");
        if (humidity != null) {
            view.showHumidity(humidity);
        }
        view.updateWifiSignal(dpValue("wifi_signal"));
    }

    public void connect() {
        if (!Boolean.TRUE.equals(device.getIsOnline())) {
            view.showDeviceOffline();
            return;
        }
        if (connecting || connected) {
            return;
        }
        connecting = true;
        view.setLoadingState(0, context.getString(R.string.ipc_connecting));
        camera.connect(devId, callback(data -> {
            connecting = false;
            connected = true;
            play();
        }, code -> {
            connecting = false;
            view.showConnectError(R.string.ipc_errmsg_stream_connectfail);
        }));
    }

    public void retry() {
        connected = false;
        connect();
    }

    public void setVideoView(Object videoView) {
        if (camera != null && videoView != null) {
            camera.generateCameraView(videoView);
        }
    }

    private void play() {
        if (isPlayback()) {
            queryDay(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
            return;
        }
        view.setLoadingState(0, context.getString(R.string.ipc_connecting));
        camera.startPreview(quality, callback(data -> {
            view.setLoadingState(1, null);
            view.updateQuality(quality);
            view.updateMuteStatus(soundOn ? 1 : 0, talking);
        }, code -> view.showPlayError(R.string.ipc_errmsg_stream_connectfail)));
    }

    public void refreshLive() {
        if (connected && !isPlayback()) {
            play();
        }
    }

    public void pause() {
        if (recording) {
            stopRecord();
        }
        if (camera != null && connected) {
            if (isPlayback()) {
                camera.pausePlayBack(null);
            } else {
                camera.stopPreview(null);
            }
        }
    }

    public void onDestroy() {
        if (manager != null) {
            manager.getTuyaDevice().unRegisterDevListener();
            manager.unregisterCameraListener();
            manager.release();
            manager = null;
        }
        OPEN.remove(devId, this);
        handler.removeCallbacksAndMessages(null);
        if (camera != null) {
            camera.disconnect(null);
            camera.destroyP2P();
        }
        connected = false;
    }

    public void onQualityClick() {
        int next = quality == 4 ? 2 : 4;
        camera.setVideoClarity(next, callback(data -> {
            quality = parseInt(data, next);
            view.updateQuality(quality);
        }, code -> view.updateQuality(quality)));
    }

    public void onMutePreviewClick() {
        int mute = soundOn ? 1 : 0;
        camera.setMute(playMode, mute, callback(data -> {
            soundOn = mute == 0;
            view.updateMuteStatus(soundOn ? 1 : 0, talking);
        }, code -> view.updateMuteStatus(soundOn ? 1 : 0, talking)));
    }

    public void onSpeakClick() {
        OperationDelegateCallBack result = callback(data -> {
            talking = !talking;
            view.updateTalkBackStatus(talking);
        }, code -> view.updateTalkBackStatus(talking));
        if (talking) {
            camera.stopAudioTalk(result);
        } else {
            camera.startAudioTalk(result);
        }
    }

    public void onConfigurationChanged(Configuration config) {
        fullScreen = config.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (panel != null) {
            panel.setPanelVisible(!fullScreen);
            return;
        }
        view.switchScreenMode(!fullScreen);
    }

    public void onScreenTouch() {
        if (fullScreen) {
            view.setFullScreenBarsVisible(!view.isFullScreenBarVisible());
        }
    }

    public void confirmVideoShift() {
        stopRecord();
    }

    public void moveCamera(PtzDirection direction) {
        if (direction != null) {
            publish("ptz_control", direction.getDpValue());
        }
    }

    public void onMoveStopped() {
        publish("ptz_stop", true);
    }

    public void formatSdcard() {
        publish("sd_format", true);
    }

    /** The user moves the ruler: nothing to do until it is let go. */
    public void onTimebarTouchDown() {
    }

    public void onTimebarReleased() {
    }

    public void onPlayScreenClick() {
        if (!isPlayback() || !connected) {
            return;
        }
        OperationDelegateCallBack result = callback(data -> {
            playing = !playing;
            view.updatePlayStatus(playing);
        }, code -> view.updatePlayStatus(playing));
        if (playing) {
            camera.pausePlayBack(result);
        } else {
            camera.resumePlayBack(result);
        }
    }

    public void onPreviousDayClick() {
        shiftDay(-1);
    }

    public void onNextDayClick() {
        shiftDay(1);
    }

    private void shiftDay(int days) {
        day.add(Calendar.DAY_OF_MONTH, days);
        queryDay(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
    }

    public void queryMonth(int year, int month, boolean previous) {
        loadMonthRecords(year, month);
    }

    /** The days of a month that hold recordings, for the calendar. */
    public void loadMonthRecords(int year, int month) {
        camera.queryRecordDaysByMonth(year, month, callback(data -> {
            MonthDays days = JSON.parseObject(data, MonthDays.class);
            Map<String, List<String>> map = new HashMap<>();
            map.put(String.format(Locale.US, "%04d%02d", year, month),
                    days == null || days.getDataDays() == null ? Collections.emptyList() : days.getDataDays());
            view.updateUsableDays(map);
        }, code -> view.updateUsableDays(Collections.emptyMap())));
    }

    /** The day's recordings on the ruler, playing from the first of them. */
    public void queryDay(int year, int month, int dayOfMonth) {
        day.set(year, month - 1, dayOfMonth);
        view.setSelectedDay(year, month, dayOfMonth);
        view.updateTimebarDay(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime()));
        camera.queryRecordTimeSliceByDay(year, month, dayOfMonth, callback(data -> {
            List<TimePieceBean> pieces = new ArrayList<>();
            JSONObject result = JSON.parseObject(data);
            if (result != null && result.getJSONArray("items") != null) {
                pieces.addAll(result.getJSONArray("items").toJavaList(TimePieceBean.class));
            }
            if (pieces.isEmpty()) {
                view.showPlaybackError(R.string.ipc_playback_no_records_today, sdStatus());
                return;
            }
            view.showPlaybackView();
            view.updateTimeline(pieces, pieces.get(0).getStartTime());
            seekTo(pieces.get(0));
        }, code -> view.showPlaybackError(R.string.ipc_playback_no_records_today, sdStatus())));
    }

    /** Plays the piece from its play time. */
    public void seekTo(TimePieceBean piece) {
        if (piece.getStartTime() < 0 || !connected) {
            return;
        }
        view.setLoadingState(0, context.getString(R.string.ipc_connecting));
        camera.startPlayBack(piece.getStartTime(), piece.getEndTime(), Math.max(piece.getPlayTime(), piece.getStartTime()), callback(data -> {
            playing = true;
            view.setLoadingState(1, null);
            view.updatePlayStatus(true);
        }, code -> view.showPlayError(R.string.ipc_errmsg_stream_connectfail)), null);
    }

    /** A function of the control board. */
    public void onPanelFunc(String id) {
        switch (id) {
            case "playback":
                switchPlayMode();
                break;
            case "snapshot":
                snapshot();
                break;
            case "record":
                if (recording) {
                    stopRecord();
                } else {
                    startRecord();
                }
                break;
            case "talk":
                onSpeakClick();
                break;
            case "ptz":
                view.showPtzWindow();
                break;
            case "bell":
                view.openBellTypeSelection();
                break;
            default:
                break;
        }
    }

    private void switchPlayMode() {
        if (recording) {
            stopRecord();
        }
        if (isPlayback()) {
            playMode = ICameraP2P.PLAYMODE.LIVE;
            playing = false;
            if (connected) {
                camera.stopPlayBack(null);
            }
            view.showLiveView();
            if (connected) {
                play();
            }
        } else {
            playMode = ICameraP2P.PLAYMODE.PLAYBACK;
            if (connected) {
                camera.stopPreview(null);
            }
            view.queryCurrentMonth();
            queryDay(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
        }
    }

    private void snapshot() {
        camera.snapshot(CachePaths.getSnapshotPath(devId), context, playMode, callback(
                path -> ToastUtils.showShort(context, R.string.ipc_snapshot_saved),
                code -> ToastUtils.showShort(context, R.string.ipc_snapshot_failed)));
    }

    private void startRecord() {
        camera.startRecordLocalMp4(CachePaths.getRecordPath(devId), context, callback(data -> {
            recording = true;
            recordStart = System.currentTimeMillis();
            view.onRecordStart(playMode);
            tickRecord();
        }, code -> ToastUtils.showShort(context, R.string.ipc_record_failed)));
    }

    private void tickRecord() {
        if (!recording) {
            return;
        }
        view.updateRecordTime(TimeZoneUtils.formatDuration((int) ((System.currentTimeMillis() - recordStart) / 1000)));
        handler.postDelayed(this::tickRecord, 1000);
    }

    private void stopRecord() {
        recording = false;
        camera.stopRecordLocalMp4(callback(path -> {
            view.onRecordStop();
            ToastUtils.showShort(context, R.string.ipc_record_saved);
        }, code -> view.onRecordStop()));
    }

    private int sdStatus() {
        String status = dpValue("sd_status");
        return status == null ? -1 : parseInt(status, -1);
    }

    private static int parseInt(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private String dpId(String code) {
        return CameraDeviceManager.dpId(device, code);
    }

    private String dpValue(String code) {
        return CameraDeviceManager.dpValue(device, code);
    }

    private void publish(String code, Object value) {
        String dps = CameraDeviceManager.dps(device, code, value);
        if (dps == null) {
            return;
        }
        TuyaHomeSdk.newDeviceInstance(devId).publishDps(dps, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                handler.post(() -> ToastUtils.showShort(context, error));
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    // ---- the dark panel ----

    public CameraPanelPresenter(Context context, String devId, ICameraPanelView panel) {
        this(context, devId, (ITYCameraPanelView) null);
        this.panel = panel;
        if (device == null) {
            return;
        }
        manager = new CameraDeviceManager(devId, this);
        manager.registerCameraListener();
        manager.getTuyaDevice().registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String id, String dps) {
                handler.post(() -> onCameraReport());
            }

            @Override
            public void onRemoved(String id) {
            }

            @Override
            public void onStatusChanged(String id, boolean online) {
                handler.post(() -> onResume());
            }

            @Override
            public void onNetworkStatusChanged(String id, boolean status) {
            }

            @Override
            public void onDevInfoUpdate(String id) {
            }
        });
        String mode = dpValue("ipc_talkmode");
        talkMode = mode == null ? 1 : parseInt(mode, 1);
        TuyaHomeSdk.newOTAInstance(devId).getOtaInfo(new IGetOtaInfoCallback() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> infos) {
                for (UpgradeInfoBean info : infos) {
                    if (info.getUpgradeStatus() == OtaInfoUtils.STATUS_NEW_VERSION) {
                        handler.post(() -> panel.showUpgradeInfo(info.getVersion(), info));
                        return;
                    }
                }
            }

            @Override
            public void onFailure(String code, String error) {
            }
        });
    }

    public boolean isAvailable() {
        return isSupported();
    }

    public boolean isNewUi() {
        return panel != null;
    }

    public boolean isOnline() {
        return device != null && Boolean.TRUE.equals(device.getIsOnline());
    }

    public int getVideoConfig() {
        return provider;
    }

    public boolean supportsPtz() {
        return isPtzSupported();
    }

    public void ptzMove(PtzDirection direction) {
        manager.startPtz(direction);
    }

    public void ptzStop() {
        manager.stopPtz();
    }

    public boolean isSirenVisible() {
        return dpId("siren_switch") != null;
    }

    public boolean isSirenOn() {
        return "true".equals(dpValue("siren_switch"));
    }

    public void setSirenEnabled(boolean on) {
        publish("siren_switch", on);
    }

    /** Whether the camera can be put in privacy (asleep, its lens covered). */
    public boolean isSettingsEnabled() {
        return dpId("basic_private") != null;
    }

    /** Whether the camera zooms, which the several-camera view can set. */
    public boolean isPhotoEnabled() {
        return manager.isSupportZoom();
    }

    /** Turns the camera's privacy on or off. */
    public void startLiveShare() {
        manager.setDeviceSleep(!manager.isDeviceSleep());
    }

    /** Runs the action, after asking to stop a recording in progress. */
    public void confirmRecord(RecordDialogConfirmCallback callback) {
        if (!recording) {
            callback.onConfirm();
            return;
        }
        confirmStopRecord(context, () -> {
            stopPanelRecord();
            callback.onConfirm();
        }, () -> {
        });
    }

    /** Asks whether to stop the recording in progress: stopAndGo runs if the user agrees, cancel if not. */
    static void confirmStopRecord(Context context, Runnable stopAndGo, Runnable cancel) {
        FamilyDialogUtils.showConfirmCancelDialog(context, context.getString(R.string.ipc_record_stop_confirm), "",
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        stopAndGo.run();
                    }

                    @Override
                    public void onCancelClick() {
                        cancel.run();
                    }
                });
    }

    public void onVideoViewCreated(Object videoView) {
        setVideoView(videoView);
    }

    /** Connects and plays live, or shows why it cannot: offline or asleep. */
    public void onResume() {
        if (panel == null || manager == null) {
            return;
        }
        if (!isOnline()) {
            panel.hidePanelLoading();
        } else if (manager.isDeviceSleep()) {
            pauseLive();
            panel.showPanelSize(0, R.string.ipc_panel_privacy_on);
            panel.setPanelSound(false);
        } else if (!connected) {
            panel.showPanelSize(1, R.string.ipc_connecting);
            if (connecting) {
                return;
            }
            connecting = true;
            camera.connect(devId, callback(data -> {
                connecting = false;
                connected = true;
                startPanelPreview();
            }, code -> {
                connecting = false;
                panel.showPanelRange(R.string.ipc_errmsg_stream_connectfail, R.string.ipc_panel_monitor_retry);
            }));
        } else if (!previewing) {
            startPanelPreview();
        }
    }

    private void startPanelPreview() {
        camera.startPreview(quality, callback(data -> {
            previewing = true;
            panel.showPanelToast();
        }, code -> panel.showPanelOffset(R.string.ipc_errmsg_stream_connectfail, R.string.ipc_panel_monitor_retry)));
    }

    /** Live video has started: the controls show what the camera does. */
    public void startLive() {
        panel.showPanelIndex(talkMode);
        panel.setPanelStatus(talking, talkMode);
        panel.showPanelCount(soundOn ? 0 : 1);
        panel.showPanelProgress(quality);
        panel.setPanelFullScreen(isSirenOn());
        String battery = dpValue("wireless_electricity");
        if (battery != null && parseInt(battery, 100) < 20) {
            panel.showPanelError();
        }
        manager.queryWifiSignal();
    }

    @Override
    public void onEventMainThread(CameraEventMessage event) {
        if (panel != null && event.getType() == CameraEventMessage.EventType.WIFI_SIGNAL) {
            panel.showPanelMessage(String.valueOf(event.getValue()));
        }
    }

    private void onCameraReport() {
        if (panel == null) {
            return;
        }
        panel.setPanelFullScreen(isSirenOn());
        onResume();
    }

    public void retryConnect() {
        if (manager.isDeviceSleep()) {
            manager.setDeviceSleep(false);
            return;
        }
        connected = false;
        onResume();
    }

    public void pauseLive() {
        if (recording) {
            stopPanelRecord();
        }
        if (talking) {
            onTalkStopped();
        }
        if (previewing) {
            camera.stopPreview(null);
            previewing = false;
        }
    }

    public void onPause() {
        pauseLive();
    }

    public void refreshPreview() {
        if (connected) {
            previewing = false;
            camera.stopPreview(null);
            startPanelPreview();
        }
    }

    public void toggleMute() {
        int mute = soundOn ? 1 : 0;
        camera.setMute(playMode, mute, callback(data -> {
            soundOn = mute == 0;
            panel.showPanelCount(soundOn ? 0 : 1);
        }, code -> panel.showPanelCount(soundOn ? 0 : 1)));
    }

    /** Back from the several-camera view, which leaves the sound off. */
    public void onRecordSaved() {
        soundOn = false;
    }

    public boolean isClarityChangeable() {
        return previewing;
    }

    public void toggleClarity() {
        int next = quality == 4 ? 2 : 4;
        camera.setVideoClarity(next, callback(data -> {
            quality = parseInt(data, next);
            panel.showPanelProgress(quality);
        }, code -> panel.hidePanelPrompt()));
    }

    public void takeSnapshot() {
        camera.snapshot(CachePaths.getSnapshotPath(devId), context, playMode, callback(path -> {
            panel.showPanelTitle(path, null);
            panel.showPanelDialog();
        }, code -> panel.showPanelSpan(R.string.ipc_snapshot_failed, 1)));
    }

    public void toggleRecord() {
        if (recording) {
            stopPanelRecord();
            return;
        }
        camera.startRecordLocalMp4(CachePaths.getRecordPath(devId), context, callback(data -> {
            recording = true;
            panel.showPanelMenu();
            panel.setPanelRecording(false);
        }, code -> panel.showPanelSpan(R.string.ipc_record_failed, 1)));
    }

    private void stopPanelRecord() {
        recording = false;
        camera.stopRecordLocalMp4(callback(path -> {
            panel.hidePanelMenu();
            panel.setPanelRecording(true);
            panel.showPanelTitle(path, null);
        }, code -> {
            panel.hidePanelMenu();
            panel.setPanelRecording(true);
        }));
    }

    /** The talk button: starts talking, or stops it when talking. */
    public void stopTalk() {
        if (talking) {
            onTalkStopped();
            return;
        }
        camera.startAudioTalk(callback(data -> {
            talking = true;
            panel.setPanelStatus(true, talkMode);
        }, code -> panel.showPanelPrompt()));
    }

    public void onTalkStopped() {
        if (!talking) {
            return;
        }
        talking = false;
        camera.stopAudioTalk(callback(data -> panel.setPanelStatus(false, talkMode), code -> panel.setPanelStatus(false, talkMode)));
    }

    /** The two-way call shows while talking in two-way mode. */
    public boolean isCallingEnabled() {
        return talking && talkMode == 2;
    }

    public void onFullScreenEnter() {
        panel.setPanelEnabled(true);
        panel.showPanelCount(soundOn ? 0 : 1);
        panel.showPanelProgress(quality);
    }

    public void onFullScreenExit() {
        panel.showPanelCount(soundOn ? 0 : 1);
        panel.showPanelProgress(quality);
    }

    /** A tap on the full-screen video shows or hides its bars (and the turning pad). */
    public void onVideoClick() {
        if (!fullScreen) {
            return;
        }
        boolean show = !panel.isPanelShowing();
        panel.setPanelEnabled(show);
        if (isPtzSupported()) {
            panel.setPanelMuted(show);
        }
    }

    private final Runnable hidePhoto = () -> panel.hidePanelDialog();

    /** Hides the snapshot shown after a while. */
    public void scheduleHide(long delay) {
        handler.postDelayed(hidePhoto, delay);
    }

    public void prepareFlicker() {
        handler.removeCallbacks(hidePhoto);
    }

    interface Result<T> {
        void on(T value);
    }

    /** A camera callback whose results reach the panel on the main thread. */
    private OperationDelegateCallBack callback(Result<String> success, Result<Integer> failure) {
        return callback(handler, success, failure);
    }

    /** A camera callback whose results reach a screen through handler, on its thread. */
    static OperationDelegateCallBack callback(Handler handler, Result<String> success, Result<Integer> failure) {
        return new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                handler.post(() -> success.on(data));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                handler.post(() -> failure.on(errCode));
            }
        };
    }
}
