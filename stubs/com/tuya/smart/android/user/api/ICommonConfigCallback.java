// Stands in for the device cloud SDK's callback of the user's common configuration.
package com.tuya.smart.android.user.api;

import com.tuya.smart.android.user.bean.CommonConfigBean;

public interface ICommonConfigCallback {
    void onSuccess(CommonConfigBean commonConfigBean);

    void onError(String code, String error);
}
