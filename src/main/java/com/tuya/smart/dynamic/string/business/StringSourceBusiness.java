/*
 * Asks the tuya.m.language.update API, version 1.0, for the resource location of the configured
 * language bucket, and passes the parsed ResourceUrlBean to a caller-supplied callback. The
 * request is asynchronous, and only a successful response reaches the callback.
 */
package com.tuya.smart.dynamic.string.business;

import android.text.TextUtils;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.dynamic.string.bean.ResourceUrlBean;

import unnamed.LanguageConfig;

public class StringSourceBusiness extends Business {

    public void requestLanguageBucket(RequestCallback requestCallback) {
        ApiParams apiParams = new ApiParams("tuya.m.language.update", "1.0");
        String bucket = LanguageConfig.getInstance().getLanguageBucket();
        // With no bucket configured, no request is sent and the callback is never called.
        if (TextUtils.isEmpty(bucket)) {
            L.d("StringSourceBusiness", "--language bucket-is-null-");
            return;
        }
        apiParams.putPostData("languageBucket",bucket);
        // The request is sent without requiring a session.
        apiParams.setSessionRequire(false);

        asyncRequest(apiParams, ResourceUrlBean.class, new ResultListener<ResourceUrlBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ResourceUrlBean resourceUrlBean, String apiName) {
                // Failures are only logged and the callback is not told, so the caller receives no
                // result at all.
                L.d("StringSourceBusiness","-fail-businessResponse-"+businessResponse);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ResourceUrlBean resourceUrlBean, String apiName) {
                // A null callback is allowed; the response is then dropped.
                if (requestCallback!=null){
                    requestCallback.onGetLanguageBean(resourceUrlBean);
                }
            }
        });
    }

    public interface RequestCallback {
        void onGetLanguageBean(ResourceUrlBean bean);
    }
}
