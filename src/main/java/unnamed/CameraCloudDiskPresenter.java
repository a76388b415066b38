package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.ipc.camera.clouddisk.bean.DiskPropertyBean;
import com.tuya.smart.ipc.camera.clouddisk.bean.DiskSubIdPropertyBean;
import com.tuya.smart.ipc.camera.clouddisk.view.ICameraCloudDiskView;

/**
 * The cloud disk of a camera's home as the cloud keeps it: the service (not activated, open or
 * expired; its name, capacity used and expiry), its channels (one a camera) and which cameras
 * upload to it. A camera can be switched on only while a channel is left.
 */
public class CameraCloudDiskPresenter {

    static final String API_DISK_INFO = "ipc.cloud.disk.info";
    static final String API_DISK_PROPERTIES = "ipc.cloud.disk.properties";
    static final String API_DISK_PROPERTY_UPDATE = "ipc.cloud.disk.property.update";

    /** The service's status in the disk info. */
    static final int STATUS_UNACTIVATED = 0;
    static final int STATUS_OPEN = 1;

    private final Context context;
    private final String devId;
    private final ICameraCloudDiskView view;
    private final Business business = new Business();
    private DiskPropertyBean properties;
    private String buyUrl;

    public CameraCloudDiskPresenter(Context context, String devId, ICameraCloudDiskView view) {
        this.context = context;
        this.devId = devId;
        this.view = view;
        refreshDiskInfo();
    }

    public void refreshDiskInfo() {
        view.showDiskLoading();
        business.asyncRequest(CloudRequests.params(API_DISK_INFO, devId), new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse response, JSONObject result, String apiName) {
                view.hideDiskLoading();
                view.showEmptyView();
            }

            @Override
            public void onSuccess(BusinessResponse response, JSONObject info, String apiName) {
                view.hideDiskLoading();
                buyUrl = info.getString("buyUrl");
                int status = info.getIntValue("status");
                if (status == STATUS_UNACTIVATED) {
                    view.showServiceUnactivated();
                } else if (status == STATUS_OPEN) {
                    view.showServiceOpened();
                    view.showCloudDiskInfo(info.getString("usedCapacity"), info.getString("capacity"),
                            info.getString("serviceName"), TimeZoneUtils.formatDate(info.getLongValue("expireTime") * 1000L));
                    loadProperties();
                } else {
                    view.showServiceExpired();
                }
            }
        });
    }

    private void loadProperties() {
        business.asyncRequest(CloudRequests.params(API_DISK_PROPERTIES, devId), DiskPropertyBean.class, new Business.ResultListener<DiskPropertyBean>() {
            @Override
            public void onFailure(BusinessResponse response, DiskPropertyBean result, String apiName) {
                view.showEmptyView();
            }

            @Override
            public void onSuccess(BusinessResponse response, DiskPropertyBean result, String apiName) {
                properties = result;
                if (result.getPropertyList() == null || result.getPropertyList().isEmpty()) {
                    view.showEmptyView();
                    return;
                }
                view.showDiskSubIds(String.valueOf(result.getUsedDeviceCount()), String.valueOf(result.getDeviceCount()), result.getPropertyList());
            }
        });
    }

    /** Switches a camera's upload; switching one on with every channel taken is refused. */
    public void onDeviceCheckedChanged(boolean isChecked, final DiskSubIdPropertyBean bean) {
        if (isChecked && properties != null && properties.getUsedDeviceCount() >= properties.getDeviceCount()) {
            bean.setErrorLocalCode("DEVICE_OVERRUN");
            view.showDiskProperty(bean);
            return;
        }
        ApiParams params = CloudRequests.params(API_DISK_PROPERTY_UPDATE, devId);
        params.putPostData("subId", bean.getSubId());
        params.putPostData("open", isChecked);
        business.asyncRequest(params, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse response, JSONObject result, String apiName) {
                bean.setErrorLocalCode(response.getErrorCode());
                view.showDiskProperty(bean);
            }

            @Override
            public void onSuccess(BusinessResponse response, JSONObject result, String apiName) {
                bean.setOpenStatus(isChecked);
                bean.setErrorLocalCode(null);
                view.showDiskProperty(bean);
                loadProperties();
            }
        });
    }

    /** Opens the cloud's purchase page for the disk. */
    public void onBuyClick() {
        if (buyUrl != null) {
            ActivityRouter.openUrl(context, buyUrl);
        }
    }
}
