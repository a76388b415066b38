package unnamed;

import android.content.Context;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.ipc.camera.clouddisk.view.ICameraCloudDiskManagerView;

/**
 * The cloud disk's service as the cloud keeps it (name, status, expiry), with its order and
 * renewal pages.
 */
public class CameraCloudDiskManagerPresenter {

    private final Context context;
    private final ICameraCloudDiskManagerView view;
    private final Business business = new Business();
    private String orderUrl;
    private String renewUrl;

    public CameraCloudDiskManagerPresenter(Context context, String devId, ICameraCloudDiskManagerView view) {
        this.context = context;
        this.view = view;
        ApiParams params = CloudRequests.params(CameraCloudDiskPresenter.API_DISK_INFO, devId);
        CloudRequests.send(business, context, params, info -> {
            orderUrl = info.getString("orderUrl");
            renewUrl = info.getString("buyUrl");
            int status = info.getIntValue("status");
            int statusText = status == CameraCloudDiskPresenter.STATUS_OPEN ? R.string.ipc_cloud_disk_service_opened
                    : status == CameraCloudDiskPresenter.STATUS_UNACTIVATED ? R.string.ipc_cloud_disk_service_unactivated
                    : R.string.ipc_cloud_disk_service_expired;
            view.onOperationResult(statusText, info.getString("serviceName"), TimeZoneUtils.formatDate(info.getLongValue("expireTime") * 1000L));
        });
    }

    public void onOrderCheckClick() {
        if (orderUrl != null) {
            ActivityRouter.openUrl(context, orderUrl);
        }
    }

    public void onRenewClick() {
        if (renewUrl != null) {
            ActivityRouter.openUrl(context, renewUrl);
        }
    }
}
