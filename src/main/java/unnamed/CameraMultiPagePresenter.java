package unnamed;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.middleware.p2p.ITuyaSmartCameraP2P;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.camera.multipanel.bean.MutilCamera;
import com.tuya.smart.ipc.camera.multipanel.view.ICameraMutliView;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The multi-camera view of a home ("homeId") or of one camera's home: its cameras (category "sp"),
 * four a page or one, the focused one (which the screen's buttons act on: sound, snapshot,
 * recording, talk, pan/tilt and zoom) and the paging.
 */
public class CameraMultiPagePresenter {

    static final String CAMERA_CATEGORY = "sp";

    private final Context context;
    private final ICameraMutliView view;
    private final List<MutilCamera> cameras = new ArrayList<>();
    private final android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
    private Integer selectedIndex;
    private int span = 1;
    private boolean recording;

    public CameraMultiPagePresenter(Context context, Intent intent, ICameraMutliView view) {
        this.context = context;
        this.view = view;
        // A home's id comes as a number from the app's pages, as text from a scheme URL.
        Object home = intent.getExtras() == null ? null : intent.getExtras().get("homeId");
        long homeId = home instanceof Number ? ((Number) home).longValue() : home == null ? 0L : Long.parseLong(home.toString());
        String devId = intent.getStringExtra("extra_camera_uuid");
        List<DeviceBean> devices = homeId != 0L ? TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId) : new ArrayList<>();
        if (devices.isEmpty() && devId != null && TuyaHomeSdk.getDataInstance().getDeviceBean(devId) != null) {
            devices.add(TuyaHomeSdk.getDataInstance().getDeviceBean(devId));
        }
        for (DeviceBean device : devices) {
            if (CAMERA_CATEGORY.equals(device.getCategory())) {
                MutilCamera camera = new MutilCamera();
                camera.setDeviceBean(device);
                cameras.add(camera);
            }
        }
        Collections.sort(cameras);
        for (int i = 0; i < cameras.size(); i++) {
            cameras.get(i).setChannelId(i);
        }
        // The screen hears of its cameras once it holds this presenter.
        main.post(this::show);
    }

    private void show() {
        if (cameras.isEmpty()) {
            view.showEmptyView();
            return;
        }
        selectedIndex = 0;
        cameras.get(0).setFocused(true);
        view.hideEmptyView();
        view.setWakeUpEnabled(true);
        setSelectedIndex(0);
    }

    /** The cells for four a page (1) or one (2): four a page keeps the grid's column order. */
    public List<MutilCamera> getCamerasForPage(int span) {
        this.span = span;
        if (span != 1) {
            return new ArrayList<>(cameras);
        }
        int cells = (cameras.size() + 3) / 4 * 4;
        List<MutilCamera> list = new ArrayList<>();
        for (int position = 0; position < cells; position++) {
            int index = column(position);
            list.add(index < cameras.size() ? cameras.get(index) : new MutilCamera());
        }
        return list;
    }

    /** The grid fills a page column by column: its second and third cells swap. */
    static int column(int position) {
        int inPage = position % 4;
        return position - inPage + (inPage == 1 ? 2 : inPage == 2 ? 1 : inPage);
    }

    public List<MutilCamera> getCameras() {
        return getCamerasForPage(span);
    }

    private MutilCamera selected() {
        if (selectedIndex == null) {
            return null;
        }
        List<MutilCamera> cells = getCamerasForPage(span);
        return selectedIndex >= 0 && selectedIndex < cells.size() ? cells.get(selectedIndex) : null;
    }

    public Integer getCurrentIndex() {
        return selectedIndex;
    }

    public String getDeviceId() {
        MutilCamera camera = selected();
        return camera == null ? null : camera.getDevId();
    }

    /** Focuses a cell: the one before loses its focus. */
    public void setSelectedIndex(Integer index) {
        Integer before = selectedIndex;
        selectedIndex = index;
        if (index != null && before != null && !before.equals(index)) {
            view.updatePanelRange(before, index);
        }
        MutilCamera camera = selected();
        for (MutilCamera each : cameras) {
            if (each != camera && each.isFocused()) {
                each.setFocused(false);
            }
        }
        if (camera != null) {
            camera.setFocused(true);
        }
        if (camera != null && camera.getDeviceBean() != null) {
            view.showTitle(camera.getDeviceBean().getName());
        }
        refreshDisplay();
    }

    public void setPageSpan(int page, int span) {
    }

    public boolean isPageLoading(int index) {
        return false;
    }

    /** Whether the focused camera is being recorded (paging waits for it to stop). */
    public boolean isVideoPlaying() {
        return recording;
    }

    public void onPageSettled() {
        refreshDisplay();
    }

    public void onPageScroll(int index) {
    }

    /** The buttons work while the focused camera shows its picture. */
    public void refreshDisplay() {
        MutilCamera camera = selected();
        boolean live = camera != null && camera.getDevId() != null && camera.isConnect();
        view.setSwitchChecked(live);
        if (camera != null) {
            view.setSelectedPosition(camera.getMuteValue());
        }
    }

    private ITuyaSmartCameraP2P p2p() {
        MutilCamera camera = selected();
        return camera == null ? null : camera.getCameraP2P();
    }

    public void toggleMute() {
        final MutilCamera camera = selected();
        ITuyaSmartCameraP2P p2p = p2p();
        if (p2p == null) {
            return;
        }
        final int next = camera.getMuteValue() == 1 ? 0 : 1;
        p2p.setMute(ICameraP2P.PLAYMODE.LIVE, next, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                main.post(() -> {
                    camera.setMuteValue(next);
                    view.setSelectedPosition(next);
                });
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                main.post(view::onRefresh);
            }
        });
    }

    private File albumDir() {
        File dir = new File(context.getFilesDir(), "Camera/" + getDeviceId());
        dir.mkdirs();
        return dir;
    }

    public void snapshot() {
        ITuyaSmartCameraP2P p2p = p2p();
        if (p2p == null) {
            return;
        }
        p2p.snapshot(albumDir().getPath(), context, ICameraP2P.PLAYMODE.LIVE, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, final String path) {
                main.post(() -> {
                    view.showToast(R.string.ipc_multi_view_photo_saved);
                    view.showMessage(path, null);
                });
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                main.post(() -> view.showToast(R.string.fail));
            }
        });
    }

    /** Starts or stops recording the focused camera into the album. */
    public void toggleRecord() {
        final MutilCamera camera = selected();
        ITuyaSmartCameraP2P p2p = p2p();
        if (p2p == null) {
            return;
        }
        if (recording) {
            p2p.stopRecordLocalMp4(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, final String path) {
                    main.post(() -> {
                        recording = false;
                        camera.setRecording(false);
                        view.refreshPanels();
                        view.showToast(R.string.ipc_multi_view_video_saved);
                    });
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    main.post(() -> {
                        recording = false;
                        camera.setRecording(false);
                        view.refreshPanels();
                    });
                }
            });
            return;
        }
        p2p.startRecordLocalMp4(albumDir().getPath(), context, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                main.post(() -> {
                    recording = true;
                    camera.setRecording(true);
                    view.hideLoading();
                });
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                main.post(() -> view.showToast(R.string.fail));
            }
        });
    }

    /** Leaving a recorded cell ends the recording first. */
    public void switchStream() {
        if (recording) {
            toggleRecord();
        }
    }

    /** Holding the talk button talks to the focused camera; letting go stops. */
    public void pauseSpeak() {
        ITuyaSmartCameraP2P p2p = p2p();
        if (p2p != null) {
            p2p.startAudioTalk(null);
        }
    }

    public void resumeSpeak() {
        ITuyaSmartCameraP2P p2p = p2p();
        if (p2p != null) {
            p2p.stopAudioTalk(null);
        }
        view.finishView();
    }

    public boolean isPtzSupported() {
        MutilCamera camera = selected();
        return camera != null && camera.isSupportPTZ();
    }

    public boolean isZoomSupported() {
        MutilCamera camera = selected();
        return camera != null && camera.isSupportFocus();
    }

    public void move(PtzDirection direction) {
        MutilCamera camera = selected();
        if (camera != null) {
            camera.startPtz(direction);
        }
    }

    public void stopMove() {
        MutilCamera camera = selected();
        if (camera != null) {
            camera.stopPtz();
        }
    }

    public void zoom(ZoomType type) {
        MutilCamera camera = selected();
        if (camera != null) {
            camera.setFocus(new CameraFocusBean(type));
        }
    }

    public void stopZoom() {
        MutilCamera camera = selected();
        if (camera != null) {
            camera.stopFocus();
        }
    }

    /** The screen goes to the background: every stream stops (a recording ends first). */
    public void pausePreview() {
        switchStream();
        for (MutilCamera camera : cameras) {
            camera.deinit();
        }
    }

    public void onDestroy() {
        main.removeCallbacksAndMessages(null);
        for (MutilCamera camera : cameras) {
            camera.deinit();
            camera.destroyCamera();
        }
    }
}
