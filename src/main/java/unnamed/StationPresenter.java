package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.station.bean.SubDeviceCoverBean;
import com.tuya.smart.ipc.station.contract.CameraStationContract;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.ISubDevListener;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The base station's list: its sub-cameras, its online state and its siren. The station's own
 * changes reach the view; its sub-devices' changes reach the sub-device listener, by node id.
 */
public class StationPresenter {

    /** The station's siren switch. */
    static final String DP_SIREN = "159";
    /** The latest cover picture of each of a station's sub-devices. */
    static final String API_SUB_COVERS = "ipc.station.sub.covers";

    private final Context context;
    private final String devId;
    private final CameraStationContract.ICameraStationView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, ITuyaDevice> subDevices = new HashMap<>();
    private ITuyaDevice station;
    private ISubDevListener subDevListener;
    private final Business business = new Business();
    private List<String> deviceIds = new ArrayList<>();

    public StationPresenter(Context context, String devId, CameraStationContract.ICameraStationView view) {
        this.context = context;
        this.devId = devId;
        this.view = view;
    }

    /** Starts following the station and its sub-devices; the list loads once the screen is built. */
    public void attach(final String stationId, ISubDevListener listener) {
        subDevListener = listener;
        station = TuyaHomeSdk.newDeviceInstance(stationId);
        station.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String id, String dpStr) {
                view.setEditMode(isSirenOn());
            }

            @Override
            public void onRemoved(String id) {
                view.finish();
            }

            @Override
            public void onStatusChanged(String id, boolean online) {
                view.showMsgDot(online);
            }

            @Override
            public void onNetworkStatusChanged(String id, boolean status) {
            }

            @Override
            public void onDevInfoUpdate(String id) {
                view.showTitle(getTitle());
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                loadDevices(stationId);
            }
        });
    }

    public void detach(String stationId) {
        subDevListener = null;
        if (station != null) {
            station.unRegisterDevListener();
        }
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        business.onDestroy();
        for (ITuyaDevice device : subDevices.values()) {
            device.unRegisterDevListener();
        }
        subDevices.clear();
    }

    private DeviceBean stationBean() {
        return TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
    }

    public String getTitle() {
        DeviceBean bean = stationBean();
        return bean == null ? "" : bean.getName();
    }

    public boolean isOnline() {
        DeviceBean bean = stationBean();
        return bean != null && Boolean.TRUE.equals(bean.getIsOnline());
    }

    /** An NVR's channels are fixed, so it offers no adding of sub-devices. */
    public boolean isNvrDevice(String id) {
        DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(id);
        return bean != null && "nvr".equals(bean.getCategory());
    }

    public boolean hasNvr() {
        return isNvrDevice(devId);
    }

    /** The siren item shows only for a station that has a siren. */
    public boolean canShowState() {
        DeviceBean bean = stationBean();
        return bean != null && bean.getDps().containsKey(DP_SIREN);
    }

    public boolean isSirenOn() {
        DeviceBean bean = stationBean();
        return bean != null && Boolean.TRUE.equals(bean.getDps().get(DP_SIREN));
    }

    public void setSiren(boolean on) {
        TuyaHomeSdk.newDeviceInstance(devId).publishDps(JSON.toJSONString(Collections.singletonMap(DP_SIREN, on)), CloudRequests.toastOnError(context, null));
    }

    public void setDeviceIds(List<String> ids) {
        deviceIds = ids;
    }

    /** Lists the station's sub-devices, then hands on each one's last reported data points. */
    public void loadDevices(String stationId) {
        List<DeviceBean> devices = TuyaHomeSdk.getDataInstance().getSubDeviceBeanList(stationId);
        view.showTitle(getTitle());
        view.showDevices(devices);
        if (devices.isEmpty()) {
            view.showEmptyState();
        }
        for (DeviceBean device : devices) {
            follow(device);
            if (subDevListener != null && device.getNodeId() != null && !device.getDps().isEmpty()) {
                subDevListener.onSubDevDpUpdate(device.getNodeId(), JSON.toJSONString(device.getDps()));
            }
        }
        loadCovers(stationId);
    }

    private void loadCovers(String stationId) {
        business.asyncArrayList(CloudRequests.params(API_SUB_COVERS, stationId), SubDeviceCoverBean.class, new Business.ResultListener<ArrayList<SubDeviceCoverBean>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<SubDeviceCoverBean> result, String apiName) {
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<SubDeviceCoverBean> covers, String apiName) {
                view.showSubDevices(covers);
            }
        });
    }

    private void follow(final DeviceBean device) {
        if (subDevices.containsKey(device.getDevId())) {
            return;
        }
        ITuyaDevice handle = TuyaHomeSdk.newDeviceInstance(device.getDevId());
        subDevices.put(device.getDevId(), handle);
        final String nodeId = device.getNodeId();
        handle.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String id, String dpStr) {
                if (subDevListener != null) {
                    subDevListener.onSubDevDpUpdate(nodeId, dpStr);
                }
            }

            @Override
            public void onRemoved(String id) {
                ITuyaDevice removed = subDevices.remove(id);
                if (removed != null) {
                    removed.unRegisterDevListener();
                }
                if (subDevListener != null) {
                    subDevListener.onSubDevRemoved(id);
                }
            }

            @Override
            public void onStatusChanged(String id, boolean online) {
                if (subDevListener != null) {
                    List<String> changed = Collections.singletonList(id);
                    List<String> none = Collections.emptyList();
                    subDevListener.onSubDevStatusChanged(online ? changed : none, online ? none : changed);
                }
            }

            @Override
            public void onNetworkStatusChanged(String id, boolean status) {
            }

            @Override
            public void onDevInfoUpdate(String id) {
                if (subDevListener != null) {
                    subDevListener.onSubDevInfoUpdate(id);
                }
            }
        });
    }
}
