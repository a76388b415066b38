package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.camera.devicecontrol.bean.CameraSDInfoBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.station.contract.CameraStationDeviceStorageContract;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Collections;

/**
 * One storage of a base station: its space and state, formatting (the station reports the progress,
 * 100 when done, below 0 when it failed) and unmounting.
 */
public class StorageDetailPresenter {

    static final String DP_SPACE = "109";
    static final String DP_STATUS = "110";
    static final String DP_FORMAT = "111";
    static final String DP_UMOUNT = "112";
    static final String DP_FORMAT_STATE = "117";

    static final int STATUS_NORMAL = 1;
    static final int STATUS_ABNORMAL = 2;
    static final int STATUS_INSUFFICIENT = 3;
    static final int STATUS_FORMATTING = 4;
    static final int STATUS_NONE = 5;

    private final String devId;
    private final CameraStationDeviceStorageContract.ICameraStationDeviceStorageView view;
    private final int storageType;
    private final ITuyaDevice device;

    public StorageDetailPresenter(Context context, String devId, CameraStationDeviceStorageContract.ICameraStationDeviceStorageView view, int storageType) {
        this.devId = devId;
        this.view = view;
        this.storageType = storageType;
        this.device = TuyaHomeSdk.newDeviceInstance(devId);
    }

    /** Shows the storage as the station last reported it and follows its formatting. */
    public void start() {
        device.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String id, String dpStr) {
                JSONObject dps = JSON.parseObject(dpStr);
                if (dps.containsKey(DP_FORMAT_STATE)) {
                    int progress = dps.getIntValue(DP_FORMAT_STATE);
                    if (progress < 0) {
                        view.hideLoading();
                        view.showFormatDialog();
                    } else if (progress >= 100) {
                        view.hideLoading();
                        view.refreshStorage();
                        showStorage();
                    }
                }
            }

            @Override
            public void onRemoved(String id) {
                view.finish();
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
        });
        // The screen builds its views after starting the presenter.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showStorage();
            }
        });
    }

    private void showStorage() {
        DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        Object status = bean == null ? null : bean.getDps().get(DP_STATUS);
        int state = status instanceof Number ? ((Number) status).intValue() : STATUS_NONE;
        CameraSDInfoBean info = CameraSDInfoBean.parse(bean == null ? null : String.valueOf(bean.getDps().get(DP_SPACE)));
        if (state == STATUS_NONE || info == null && state == STATUS_NORMAL) {
            view.showStorageEmpty();
            return;
        }
        if (info != null) {
            view.showStorageInfo(info);
        }
        if (state == STATUS_ABNORMAL) {
            view.onFormatSuccess();
        } else if (state == STATUS_INSUFFICIENT) {
            view.onFormatFailed();
        } else if (state == STATUS_FORMATTING) {
            view.showStorageList();
        }
    }

    /** Only an SD card can be unmounted. */
    public boolean isUmountVisible() {
        return storageType == 0;
    }

    public void format() {
        view.showLoading();
        send(DP_FORMAT);
    }

    public void umount() {
        send(DP_UMOUNT);
    }

    private void send(final String dpId) {
        device.publishDps(JSON.toJSONString(Collections.singletonMap(dpId, true)), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                view.hideLoading();
                view.showFormatDialog();
            }

            @Override
            public void onSuccess() {
                if (DP_UMOUNT.equals(dpId)) {
                    view.finish();
                }
            }
        });
    }

    public void onDestroy() {
        device.unRegisterDevListener();
    }
}
