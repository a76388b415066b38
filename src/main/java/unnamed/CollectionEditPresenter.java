package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.camera.blackpanel.bean.CameraCloudPlatformError;
import com.tuya.smart.camera.blackpanel.bean.CloudPlatformPointsBean;
import com.tuya.smart.camera.blackpanel.bean.DeleteMemoryPointBean;
import com.tuya.smart.camera.blackpanel.bean.MemoryPointData;
import com.tuya.smart.camera.blackpanel.view.ICameraCloudPlatformCollectionEditView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.ITuyaDevice;

import java.util.List;

/**
 * The camera's saved (memory) points as the cloud lists them, and their deletion and renaming. A
 * point is deleted through the camera's memory_point_set data point (a request of type 4), whose
 * report (a {@link CameraCloudPlatformError}) tells how it went; a name goes to the cloud.
 */
public class CollectionEditPresenter implements IDevListener {

    static final String API_POINTS = "tuya.m.ipc.memory.point.list";
    static final String API_RENAME = "tuya.m.ipc.memory.point.rename";
    static final String DP_POINTS = "memory_point_set";
    static final int TYPE_DELETE = 4;

    private final String devId;
    private final ICameraCloudPlatformCollectionEditView view;
    private final Business business = new Business();
    private final ITuyaDevice device;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean operating;

    public CollectionEditPresenter(Context context, String devId, ICameraCloudPlatformCollectionEditView view) {
        this.devId = devId;
        this.view = view;
        device = TuyaHomeSdk.newDeviceInstance(devId);
        device.registerDevListener(this);
    }

    /** The cloud's list of a camera's saved points (empty when it has none). */
    static void requestPoints(Business business, String devId, Result<List<CloudPlatformPointsBean>> result) {
        CloudRequests.list(business, CloudRequests.params(API_POINTS, devId), CloudPlatformPointsBean.class, result::on);
    }

    /** Sends a request (type and data) to the camera's saved points data point. */
    static boolean sendPointRequest(String devId, ITuyaDevice device, int type, Object data) {
        String id = CameraDeviceManager.dpId(TuyaHomeSdk.getDataInstance().getDeviceBean(devId), DP_POINTS);
        if (id == null) {
            return false;
        }
        JSONObject request = new JSONObject();
        request.put("type", type);
        request.put("data", data);
        JSONObject dps = new JSONObject();
        dps.put(id, request.toJSONString());
        device.publishDps(dps.toJSONString(), null);
        return true;
    }

    /** The camera's last report on its saved points, or null. */
    static CameraCloudPlatformError lastReport(String devId) {
        String value = CameraDeviceManager.dpValue(TuyaHomeSdk.getDataInstance().getDeviceBean(devId), DP_POINTS);
        try {
            return value == null ? null : JSON.parseObject(value, CameraCloudPlatformError.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void requestPoints() {
        requestPoints(business, devId, view::showEditPoints);
    }

    public void deletePoints(List<MemoryPointData> points) {
        DeleteMemoryPointBean.DeletePointData data = new DeleteMemoryPointBean.DeletePointData();
        data.setNum(points.size());
        data.setSets(points);
        operating = sendPointRequest(devId, device, TYPE_DELETE, data);
    }

    public void renamePoint(String name, String id, int position) {
        operating = true;
        renamePoint(business, devId, id, name, ok -> {
            operating = false;
            if (ok) {
                view.onEditStarted();
                requestPoints();
            } else {
                view.onEditError(null);
            }
        });
    }

    /** Gives a saved point a new name in the cloud; the result tells whether it took it. */
    static void renamePoint(Business business, String devId, String id, String name, Result<Boolean> result) {
        ApiParams params = CloudRequests.params(API_RENAME, devId);
        params.putPostData("id", id);
        params.putPostData("name", name);
        business.asyncRequest(params, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse response, JSONObject answer, String apiName) {
                result.on(false);
            }

            @Override
            public void onSuccess(BusinessResponse response, JSONObject answer, String apiName) {
                result.on(true);
            }
        });
    }

    /** Whether this screen waits for the camera to answer an edit. */
    public boolean isOperating() {
        return operating;
    }

    @Override
    public void onDpUpdate(String id, String dps) {
        String dpId = CameraDeviceManager.dpId(TuyaHomeSdk.getDataInstance().getDeviceBean(devId), DP_POINTS);
        if (dpId == null || dps == null || !JSON.parseObject(dps).containsKey(dpId)) {
            return;
        }
        CameraCloudPlatformError report = lastReport(devId);
        if (report == null) {
            return;
        }
        handler.post(() -> {
            view.onEditError(report);
            if (report.getType() == TYPE_DELETE) {
                view.onEditStarted();
                requestPoints();
            }
            operating = false;
        });
    }

    /** Stops the camera's reports to this closed screen. */
    public void onDestroy() {
        device.unRegisterDevListener();
        device.onDestroy();
    }

    @Override
    public void onRemoved(String id) {
    }

    @Override
    public void onStatusChanged(String id, boolean online) {
    }

    @Override
    public void onNetworkStatusChanged(String id, boolean status) {
    }

    @Override
    public void onDevInfoUpdate(String id) {
    }

    interface Result<T> {
        void on(T value);
    }
}
