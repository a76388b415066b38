// Stands in for the cloud SDK's login callback: the logged-in user, or the error code and text.
package com.tuya.smart.android.user.api;

import com.tuya.smart.android.user.bean.User;

public interface ILoginCallback {

    void onSuccess(User user);

    void onError(String code, String error);
}
