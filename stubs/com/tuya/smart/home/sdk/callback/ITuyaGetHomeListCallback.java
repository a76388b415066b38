// Stands in for the device cloud SDK's callback for the user's home list.
package com.tuya.smart.home.sdk.callback;

import com.tuya.smart.home.sdk.bean.HomeBean;

import java.util.List;

public interface ITuyaGetHomeListCallback {

    void onSuccess(List<HomeBean> homeBeans);

    void onError(String errorCode, String error);
}
