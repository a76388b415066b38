package unnamed;

import android.content.Context;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.commonbiz.shortcut.device.domain.model.GroupBean;

/**
 * Asks the cloud for the group a device belongs to.
 */
public class GroupManager {

    static final String API_GROUP_OF_DEVICE = "tuya.m.device.group.get";

    private final Context context;
    private final Business business = new Business();

    GroupManager(Context context) {
        this.context = context;
    }

    public void requestGroup(String devId, Business.ResultListener<GroupBean> listener) {
        ApiParams params = new ApiParams(API_GROUP_OF_DEVICE, "1.0");
        params.putPostData("devId", devId);
        business.asyncRequest(params, GroupBean.class, listener);
    }
}
