package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.camera.base.bean.TimeRangeBean;
import com.tuya.smart.camera.blackpanel.bean.CameraCloudPlatformError;
import com.tuya.smart.camera.blackpanel.bean.CloudPlatformPointsBean;
import com.tuya.smart.camera.blackpanel.bean.MemoryPointAddRequest;
import com.tuya.smart.camera.blackpanel.bean.MemoryPointData;
import com.tuya.smart.camera.blackpanel.view.ICameraCloudPlatformView;
import com.tuya.smart.camera.middleware.cloud.CameraCloudSDK;
import com.tuya.smart.camera.middleware.cloud.CloudUtils;
import com.tuya.smart.camera.middleware.cloud.ICloudCacheManagerCallback;
import com.tuya.smart.camera.middleware.cloud.ICloudManagerCallback;
import com.tuya.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.tuya.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * The tabs under the dark panel's video: the camera's cloud storage (its state and the motion of
 * its last recorded day), turning and zooming, saved points (listed by the cloud; added, moved to
 * through the camera's memory_point_set data point, whose report tells how it went) and cruising
 * (switch, mode, time, motion tracking), all through the camera's data points.
 */
public class CameraCloudPlatformPresenter implements IDevListener {

    static final int TYPE_ADD = 1;
    static final int TYPE_MOVE = 2;

    private final Context context;
    private final String devId;
    private final ICameraCloudPlatformView view;
    private final DeviceBean device;
    private final CameraCloudSDK cloud = new CameraCloudSDK();
    private final Business business = new Business();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CameraDeviceManager manager;
    private boolean needRefreshPreview;
    private boolean operating;

    public CameraCloudPlatformPresenter(Context context, String devId, ICameraCloudPlatformView view) {
        this.context = context;
        this.devId = devId;
        this.view = view;
        device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        manager = new CameraDeviceManager(devId, this);
        manager.getTuyaDevice().registerDevListener(this);
        refreshCloudStorage();
    }

    private String dpId(String code) {
        return CameraDeviceManager.dpId(device, code);
    }

    private boolean has(String code) {
        return dpId(code) != null;
    }

    private String value(String code) {
        String id = dpId(code);
        Object value = id == null ? null : device.getDps().get(id);
        return value == null ? null : String.valueOf(value);
    }

    public boolean isSupportCloudPlatform() {
        return has("ptz_control") || has("zoom_control");
    }

    /** A camera that zooms but does not turn: only its storage and zoom show. */
    public boolean isOnlyCloudStorage() {
        return !has("ptz_control");
    }

    public boolean isSupportZoom() {
        return has("zoom_control");
    }

    public boolean isSupportMemoryPoint() {
        return has(CollectionEditPresenter.DP_POINTS);
    }

    public boolean isSupportCruise() {
        return has("cruise_mode");
    }

    public boolean isSupportCruiseSwitch() {
        return has("cruise_switch");
    }

    public boolean isSupportMotionTracking() {
        return has("motion_tracking");
    }

    public boolean isSupportCruiseStatus() {
        return has("cruise_status");
    }

    /** The camera's turning tabs follow what it reports: online and not asleep to use them. */
    public void requestPtzStatus() {
        view.setCloudPlatformEditable(Boolean.TRUE.equals(device.getIsOnline()) && !manager.isDeviceSleep());
        view.setCloudPlatformVisible("true".equals(value("motion_tracking")));
        view.setCloudPlatformEnabled("true".equals(value("cruise_switch")));
        view.showCruiseMode(CruiseModeEnum.MEMORY_CURISE.getDpValue().equals(value("cruise_mode"))
                ? CruiseModeEnum.MEMORY_CURISE : CruiseModeEnum.FULL_CURISE);
        view.showCruiseTime("1".equals(value("cruise_time_mode")) ? CruiseTimeEnum.SCHEDULE : CruiseTimeEnum.ALL_DAY, value("cruise_time"));
        String status = value("cruise_status");
        if (status != null) {
            view.showCloudPlatformDate(status);
        }
    }

    /** The camera's cloud storage: its state, and the motion of its last recorded day. */
    public void refreshCloudStorage() {
        if (device == null) {
            return;
        }
        view.showCloudPlatformLoading();
        cloud.getCameraCloudInfo(device, new CloudCallback() {
            @Override
            public void getCloudStatusSuccess(int status) {
                view.showCloudPlatformCount(status);
                view.setCloudPlatformSelected(true);
                if (status == CloudUtils.SERVES_DATA || status == CloudUtils.EXPIRED_SERVES_DATA) {
                    loadMotion();
                }
            }
        });
    }

    private void loadMotion() {
        List<CloudDayBean> days = com.tuya.smart.camera.middleware.cloud.CameraCloudManager.getInstance().getDayBeanList();
        CloudDayBean day = days.get(days.size() - 1);
        cloud.getMotionDetectionByTimeSlice(devId, String.valueOf(day.getCurrentStartDayTime()), String.valueOf(day.getCurrentDayEndTime()), 0, 30,
                new CloudCallback() {
                    @Override
                    public void getMotionDetectionByTimeSlice(List<com.tuya.smart.camera.middleware.cloud.bean.TimeRangeBean> ranges) {
                        List<TimeRangeBean> motion = JSON.parseArray(JSON.toJSONString(ranges), TimeRangeBean.class);
                        handler.post(() -> {
                            view.showCloudPlatformCount(motion.isEmpty() ? 0 : 1);
                            view.showTimeRanges(motion);
                        });
                    }
                });
    }

    /** Opens the cloud storage shop of the camera. */
    public void gotoPurchase() {
        cloud.buyCloudStorage(context, device, String.valueOf(CurrentHomeHolder.get().getHomeId()), new ICloudManagerCallback<String>() {
            @Override
            public void onSuccess(String url) {
                CameraNavigator.openUrl(url);
            }

            @Override
            public void onError(int errorCode) {
                view.hideCloudPlatformLoading();
            }
        });
    }

    /** Storage used past its plan: buying more is offered. */
    public void checkStorageOverUsage() {
        view.setCloudPlatformSelected(true);
    }

    public void startPtz(PtzDirection direction) {
        manager.startPtz(direction);
    }

    public void stopPtz() {
        manager.stopPtz();
    }

    public void startZoom(ZoomType type) {
        manager.publishDp("zoom_control", String.valueOf(type.value), null);
    }

    public void stopZoom() {
        manager.stopZoom();
    }

    public void setMotionTracking(boolean on) {
        manager.publishDp("motion_tracking", on, null);
    }

    public void setCruiseSwitch(boolean on) {
        manager.publishDp("cruise_switch", on, null);
    }

    public void setCruiseMode(CruiseModeEnum mode) {
        manager.publishDp("cruise_mode", mode.getDpValue(), null);
    }

    public void requestMemoryPoints() {
        CollectionEditPresenter.requestPoints(business, devId, view::showCloudPlatformPoints);
    }

    public boolean canAddMemoryPoint() {
        return Boolean.TRUE.equals(device.getIsOnline()) && isSupportMemoryPoint();
    }

    /** Saves where the camera looks as a point of this name. */
    public void addMemoryPoint(String name) {
        MemoryPointAddRequest.MemoryPointAdd data = new MemoryPointAddRequest.MemoryPointAdd();
        data.setName(name);
        needRefreshPreview = true;
        operating = CollectionEditPresenter.sendPointRequest(devId, manager.getTuyaDevice(), TYPE_ADD, data);
    }

    public void moveToMemoryPoint(CloudPlatformPointsBean point) {
        MemoryPointData data = new MemoryPointData();
        data.setDevId(point.getId());
        data.setMpId(point.getMpId());
        operating = CollectionEditPresenter.sendPointRequest(devId, manager.getTuyaDevice(), TYPE_MOVE, data);
    }

    public void renameMemoryPoint(String name, String id, int position) {
        CollectionEditPresenter.renamePoint(business, devId, id, name, ok -> {
            if (ok) {
                requestMemoryPoints();
            } else {
                view.showCloudPlatformError(null);
            }
        });
    }

    public boolean isNeedRefreshPreview() {
        return needRefreshPreview;
    }

    public void setNeedRefreshPreview(boolean needRefreshPreview) {
        this.needRefreshPreview = needRefreshPreview;
    }

    /** Whether a report answers what this screen asked, so its errors are told. */
    public boolean isShowErrorToast() {
        return operating;
    }

    public void resume() {
        requestPtzStatus();
    }

    @Override
    public void onDpUpdate(String id, String dps) {
        handler.post(() -> {
            requestPtzStatus();
            CameraCloudPlatformError report = CollectionEditPresenter.lastReport(devId);
            if (report != null && dps.contains(dpId(CollectionEditPresenter.DP_POINTS))) {
                view.showCloudPlatformError(report);
                operating = false;
            }
        });
    }

    @Override
    public void onRemoved(String id) {
    }

    @Override
    public void onStatusChanged(String id, boolean online) {
        handler.post(this::requestPtzStatus);
    }

    @Override
    public void onNetworkStatusChanged(String id, boolean status) {
    }

    @Override
    public void onDevInfoUpdate(String id) {
    }

    public void onDestroy() {
        manager.getTuyaDevice().unRegisterDevListener();
        manager.release();
        business.onDestroy();
        cloud.onDestroy();
    }

    /** The cloud storage answers this screen takes; a failure shows its code. */
    private class CloudCallback implements ICloudCacheManagerCallback {
        @Override
        public void getAuthorityGet(String authority) {
        }

        @Override
        public void getCloudConfigDataTags(String tags) {
        }

        @Override
        public void getCloudSecret(String secret) {
        }

        @Override
        public void getCloudDayList(List<CloudDayBean> dayList) {
        }

        @Override
        public void getCloudStatusSuccess(int status) {
        }

        @Override
        public void getMotionDetectionByTimeSlice(List<com.tuya.smart.camera.middleware.cloud.bean.TimeRangeBean> timeRangeList) {
        }

        @Override
        public void getTimePieceInfoByTimeSlice(List<TimePieceBean> timePieceList) {
        }

        @Override
        public void onError(int errorCode) {
            view.showCloudPlatformCount(errorCode);
        }
    }
}
