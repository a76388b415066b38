/*
 * Looks up the family group of a device through PushAlarmBusiness and reports the outcome to the
 * handler through BaseModel's resultSuccess or resultError. getFamilyByDevice passes the caller's
 * link along unchanged, so a success result carries both the GroupBean and that link. onDestroy
 * releases the business object.
 */
package com.tuya.smart.pushcenter;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.pushcenter.Business.PushAlarmBusiness;
import com.tuya.smart.pushcenter.bean.GroupBean;

import java.util.HashMap;
import java.util.Map;

public class PushAlarmModel extends BaseModel {

    /**
     * The codes 101 and 102 tell the handler which outcome of getFamilyByDevice arrived.
     */
    public static final int RESULT_GET_FAMILY_BY_DEVICE_OK = 101;
    public static final int RESULT_GET_FAMILY_BY_DEVICE_FAIL = 102;
    PushAlarmBusiness business = new PushAlarmBusiness();

    public PushAlarmModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    public void getFamilyByDevice(String devId, final String link) {
        business.getFamilyByDevice(devId, new Business.ResultListener<GroupBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, GroupBean familyBean, String apiName) {
                // A failure carries only the response's error code and message. The link is not
                // passed on.
                resultError(RESULT_GET_FAMILY_BY_DEVICE_FAIL, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, GroupBean familyBean, String apiName) {
                // The map is sized for its two entries: "bean" maps to the GroupBean exactly as
                // the business layer delivered it, and "link" maps to the link argument.
                Map<String, Object> resultMap = new HashMap<>(2);
                resultMap.put("bean", familyBean);
                resultMap.put("link", link);
                resultSuccess(RESULT_GET_FAMILY_BY_DEVICE_OK, resultMap);
            }
        });

    }

    @Override
    public void onDestroy() {
        if (business != null) {
            business.onDestroy();
        }
    }

}
