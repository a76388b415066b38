package unnamed;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.camera.base.bean.CloudDayBean;
import com.tuya.smart.camera.base.bean.TimeRangeBean;
import com.tuya.smart.camera.base.callback.RecordCallback;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationCallBack;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.ipccamerasdk.cloud.ITYCloudCamera;
import com.tuya.smart.camera.middleware.cloud.CameraCloudManager;
import com.tuya.smart.camera.middleware.cloud.CloudUtils;
import com.tuya.smart.camera.middleware.cloud.ICloudCacheManagerCallback;
import com.tuya.smart.camera.uiview.bean.TimePieceBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.cloud.panel.view.ICameraCloudView;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Cloud storage playback of a camera: the service's state and the days with recordings (the
 * cloud manager), a day's recorded pieces on the time bar and its events in the list, and the
 * playback of the cloud camera (play, pause, mute, snapshot, record, download), as the screen's
 * view shows them.
 */
public class CameraCloudPresenter implements ICloudCacheManagerCallback {

    /** Play states: playing, paused. */
    static final int STATE_PLAYING = 3;
    static final int STATE_PAUSED = 4;

    private final Activity activity;
    private final String devId;
    private final ICameraCloudView view;
    private final CameraCloudManager manager = new CameraCloudManager();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ITYCloudCamera cloudCamera;
    private final List<CloudDayBean> days = new ArrayList<>();
    private final List<TimeRangeBean> timeRanges = new ArrayList<>();
    private CloudDayBean selectedDay;
    private TimePieceBean playing;
    private int initialPosition = -1;
    private int playState;
    private int mute = 1;
    private boolean recording;
    private RecordCallback afterRecord;
    private boolean portrait = true;

    public CameraCloudPresenter(Activity activity, String devId, ICameraCloudView view) {
        this.activity = activity;
        this.devId = devId;
        this.view = view;
        cloudCamera = CameraControl.getInstance().getCloudCamera();
        cloudCamera.createCloudDevice(activity.getCacheDir().getPath(), devId);
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        manager.initCameraCloud(device, this);
    }

    public void setInitialPosition(int position) {
        initialPosition = position;
    }

    public int getVideoViewType() {
        return 2;
    }

    public void setVideoView(Object videoView) {
        if (videoView instanceof com.tuya.smart.camera.camerasdk.typlayer.callback.IRegistorIOTCListener) {
            cloudCamera.generateCloudCameraView((com.tuya.smart.camera.camerasdk.typlayer.callback.IRegistorIOTCListener) videoView);
        }
    }

    public List<CloudDayBean> getDayList() {
        return days;
    }

    public List<TimeRangeBean> getTimeRangeList() {
        return timeRanges;
    }

    public String getTimeZoneId() {
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        return device == null || device.timezoneId == null ? TimeZone.getDefault().getID() : device.timezoneId;
    }

    public boolean isPortrait() {
        return portrait;
    }

    public boolean isRecording() {
        return recording;
    }

    public int getPlayState() {
        return playState;
    }

    // The cloud manager's answers come on its threads; the screen hears them on the main one.

    @Override
    public void getCloudStatusSuccess(final int status) {
        main.post(() -> {
            view.showError(status);
            if (status == CloudUtils.SERVES_DATA || status == CloudUtils.EXPIRED_SERVES_DATA) {
                days.clear();
                for (Object day : manager.getDayBeanList()) {
                    CloudDayBean bean = JSON.parseObject(JSON.toJSONString(day), CloudDayBean.class);
                    bean.setTimeZone(TimeZone.getTimeZone(getTimeZoneId()));
                    days.add(bean);
                }
                view.showDays();
                if (!days.isEmpty()) {
                    view.setSelectedIndex(days.size() - 1);
                    selectDay(days.get(days.size() - 1));
                }
            }
        });
    }

    @Override
    public void onError(final int errorCode) {
        main.post(() -> view.showError(errorCode));
    }

    @Override
    public void getAuthorityGet(String authority) {
    }

    @Override
    public void getCloudConfigDataTags(String tags) {
        cloudCamera.configCloudDataTags(tags, null);
    }

    @Override
    public void getCloudSecret(String secret) {
    }

    @Override
    public void getCloudDayList(List dayList) {
    }

    @Override
    public void getMotionDetectionByTimeSlice(final List ranges) {
        final List<TimeRangeBean> list = new ArrayList<>();
        for (Object range : ranges) {
            list.add(JSON.parseObject(JSON.toJSONString(range), TimeRangeBean.class));
        }
        main.post(() -> {
            timeRanges.clear();
            timeRanges.addAll(list);
            view.showTimeRanges(timeRanges, getTimeZoneId());
        });
    }

    @Override
    public void getTimePieceInfoByTimeSlice(final List pieces) {
        final List<TimePieceBean> list = new ArrayList<>();
        for (Object piece : pieces) {
            list.add(JSON.parseObject(JSON.toJSONString(piece), TimePieceBean.class));
        }
        main.post(() -> {
            long start = list.isEmpty() ? selectedDay.getCurrentStartDayTime() : list.get(0).getStartTime();
            view.showTimePieces(list, start * 1000L);
            if (!list.isEmpty() && initialPosition <= 0) {
                playTimePiece(list.get(0));
            }
        });
    }

    /** A day: its pieces on the time bar and its events in the list. */
    public void selectDay(CloudDayBean day) {
        selectedDay = day;
        for (CloudDayBean each : days) {
            each.setStatus(each == day ? CloudDayBean.STATUS.SELECT : CloudDayBean.STATUS.UN_SELECT);
        }
        view.highlightDay(day);
        view.clearDays();
        String start = String.valueOf(day.getCurrentStartDayTime());
        String end = String.valueOf(day.getCurrentDayEndTime());
        manager.getTimeLineInfo(devId, start, end, this);
        manager.getMotionDetectionByTimeSlice(devId, start, end, 0, -1, this);
    }

    public void playTimeRange(TimeRangeBean range) {
        TimePieceBean piece = new TimePieceBean();
        piece.setStartTime(range.getStartTime());
        piece.setPlayTime(range.getStartTime());
        piece.setEndTime(selectedDay == null ? range.getEndTime() : (int) selectedDay.getCurrentDayEndTime());
        playTimePiece(piece);
    }

    /** Plays from a piece's play time; no piece plays again what was playing. */
    public void playTimePiece(TimePieceBean piece) {
        if (piece != null) {
            playing = piece;
        }
        if (playing == null) {
            return;
        }
        view.setPlaybackState(R.string.ipc_cloud_loading);
        final TimePieceBean current = playing;
        if (current.getPlayTime() <= 0) {
            current.setPlayTime(current.getStartTime());
        }
        cloudCamera.playCloudDataWithStartTime(current.getPlayTime(), current.getEndTime(), true, null, null,
                new OperationCallBack() {
                    @Override
                    public void onSuccess(int protocol, int avIndex, String result, Object payload) {
                        main.post(() -> {
                            playState = STATE_PLAYING;
                            view.showProgress(0, R.string.ipc_cloud_loading);
                            view.showNoData();
                            view.setTime(current.getPlayTime() * 1000L);
                        });
                    }

                    @Override
                    public void onFailure(int protocol, int errorCode, int avIndex, Object payload) {
                        main.post(() -> {
                            playState = 0;
                            view.showProgress(3, R.string.ipc_status_stream_failed);
                        });
                    }
                }, null);
    }

    public void togglePlay() {
        if (playState == STATE_PLAYING) {
            pauseVideo();
        } else if (playState == STATE_PAUSED) {
            resumeVideo();
        } else {
            playTimePiece(null);
        }
    }

    public void pauseVideo() {
        if (playState != STATE_PLAYING) {
            return;
        }
        cloudCamera.pausePlayCloudVideo(stateCallback(STATE_PAUSED));
    }

    public void resumeVideo() {
        if (playState != STATE_PAUSED) {
            return;
        }
        cloudCamera.resumePlayCloudVideo(stateCallback(STATE_PLAYING));
    }

    private OperationDelegateCallBack stateCallback(final int state) {
        return new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                main.post(() -> {
                    playState = state;
                    if (state == STATE_PLAYING) {
                        view.showNoData();
                    } else {
                        view.hideTimeline();
                    }
                });
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
            }
        };
    }

    public void toggleMute() {
        final int next = mute == 1 ? 0 : 1;
        cloudCamera.setCloudMute(next, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                main.post(() -> {
                    mute = next;
                    view.updateMuteState(mute);
                });
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
            }
        });
    }

    private File albumDir() {
        File dir = new File(activity.getFilesDir(), "Camera/" + devId);
        dir.mkdirs();
        return dir;
    }

    public void snapshot() {
        cloudCamera.snapshot(albumDir().getPath(), new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, final String data) {
                main.post(() -> {
                    view.showControls();
                    view.setRange(R.string.ipc_multi_view_photo_saved, 0);
                    view.showDialog(data, null);
                });
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                main.post(() -> view.setRange(R.string.fail, 1));
            }
        });
    }

    /** Starts or stops recording what plays into the album. */
    public void record() {
        if (recording) {
            cloudCamera.stopRecordLocalMp4(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, final String data) {
                    main.post(() -> {
                        recording = false;
                        view.hidePlayButton();
                        view.setRange(R.string.ipc_multi_view_video_saved, 0);
                        view.showDialog(data, null);
                        runAfterRecord();
                    });
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    main.post(() -> {
                        recording = false;
                        view.hidePlayButton();
                        view.setRange(R.string.fail, 1);
                        runAfterRecord();
                    });
                }
            });
            return;
        }
        cloudCamera.startRecordLocalMp4(albumDir().getPath(), String.valueOf(System.currentTimeMillis()), new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                main.post(() -> {
                    recording = true;
                    view.showPlayButton();
                });
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                main.post(() -> view.setRange(R.string.fail, 1));
            }
        });
    }

    /** What was asked runs once a recording is stopped. */
    public void checkRecordBeforeAction(RecordCallback callback) {
        if (recording) {
            afterRecord = callback;
            record();
            return;
        }
        callback.onRecordStart();
    }

    private void runAfterRecord() {
        RecordCallback callback = afterRecord;
        afterRecord = null;
        if (callback != null) {
            callback.onRecordStart();
        }
    }

    public void downloadRange(long startTime, long endTime) {
        if (endTime <= startTime) {
            return;
        }
        view.showTimeline();
        cloudCamera.startCloudDataDownload(startTime, endTime, null, null, null, new File(albumDir(), String.valueOf(startTime)).getPath(),
                null, (progress, p2pMode, blurry, quality) -> main.post(() -> view.setVolume(progress)),
                new OperationCallBack() {
                    @Override
                    public void onSuccess(int protocol, int avIndex, String result, Object payload) {
                        main.post(() -> {
                            view.setVolume(100);
                            view.setFullscreen(false);
                        });
                    }

                    @Override
                    public void onFailure(int protocol, int errorCode, int avIndex, Object payload) {
                        main.post(() -> {
                            view.hideLoading3Dialog();
                            view.setRange(R.string.fail, 1);
                        });
                    }
                });
    }

    public void cancelDownload() {
        cloudCamera.stopCloudDataDownload(null);
        view.setFullscreen(false);
    }

    /** Recordings are deleted through the cloud storage page, which the screen opens. */
    public void deleteCurrentDay() {
        openCloudStoragePage();
    }

    public void deleteRange(long startTime, long endTime) {
        openCloudStoragePage();
    }

    public void openCloudStoragePage() {
        CameraNavigator.gotoCloudStorage(activity, devId, -1, false);
    }

    public void onStorageOverLimit() {
    }

    public void onBackClick() {
    }

    public void onEnterFullScreen() {
    }

    public void onSnapshotAnimationStart() {
    }

    public void hidePhotoDelayed(long delay) {
        main.postDelayed(view::hideControls, delay);
    }

    /** Full screen shows or hides its controls on a tap. */
    public void onVideoViewClick() {
        if (!portrait) {
            view.setMuted(!view.isPlaying());
        }
    }

    public void onConfigurationChanged(Configuration configuration) {
        portrait = configuration.orientation == Configuration.ORIENTATION_PORTRAIT;
        view.setPlayEnabled(portrait);
    }

    public void onResume() {
        cloudCamera.registorOnP2PCameraListener(null);
    }

    public void onPause() {
        if (recording) {
            record();
        }
    }

    public void onDestroy() {
        main.removeCallbacksAndMessages(null);
        cloudCamera.stopPlayCloudVideo(null);
        cloudCamera.removeOnP2PCameraListener();
        manager.onDestroy();
    }
}
