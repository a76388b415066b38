/*
 * Requests the current time through ClientBusiness.getTime and, on success, stores the returned
 * value in the shared TimeStampManager.
 */
package com.tuya.sdk.model;

import com.tuya.sdk.business.ClientBusiness;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.network.util.TimeStampManager;

public class TimeManager {
    public static void initTime() {
        ClientBusiness business = new ClientBusiness();
        business.getTime(new Business.ResultListener<Long>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, Long result, String error) {
                TimeStampManager.instance().updateTimeStamp(result);
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, Long apiResult, String error) {

            }
        });
    }
}
