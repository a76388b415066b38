/*
 * Keeps two static flags that other code sets. setExperience records the experience mode.
 * setExpire records expiry and shows the app_experience toast when experience is on and not
 * expired. needSplash reports the expire flag. Call setExperience before setExpire, because the
 * toast check reads the stored experience value.
 */
package com.tuya.smart.splash;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.loginapi.SplashService;

import unnamed.AppContextHolder;
import unnamed.R;
import unnamed.ToastUtils;

public class SplashServiceImpl extends SplashService {
    private static boolean expire;
    private static boolean experience;

    public static void setExperience(boolean isExperience) {
        experience = isExperience;
        L.i("SplashServiceImpl", "setIsExperience :" + isExperience);
    }

    public static void setExpire(boolean isExpire) {
        expire = isExpire;
        L.i("SplashServiceImpl", "setIsExpire :" + isExpire);
        L.i("SplashServiceImpl", "isExperience && !isExpire    :" + (experience && !isExpire));
        if (experience && !isExpire) {
            L.i("SplashServiceImpl", "toast: ");
            ToastUtils.show(AppContextHolder.getContext(), AppContextHolder.getContext().getString(R.string.app_experience));
        }
    }

    @Override
    public boolean needSplash() {
        return expire;
    }
}
