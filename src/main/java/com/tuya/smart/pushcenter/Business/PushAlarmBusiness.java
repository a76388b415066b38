/*
 * Asks the server, through a session-bound asynchronous API call, for the GroupBean a device
 * belongs to; getFamilyByDevice posts the devId and hands the parsed result to the listener.
 */
package com.tuya.smart.pushcenter.Business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.pushcenter.bean.GroupBean;

public class PushAlarmBusiness extends Business {
    public static final String GET_FAMILY_BY_DEVICE = "tuya.m.device.family.get";

    public void getFamilyByDevice(String devId, ResultListener<GroupBean> resultListener) {
        ApiParams apiParams = new ApiParams(GET_FAMILY_BY_DEVICE, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);

        asyncRequest(apiParams, GroupBean.class, resultListener);
    }
}
