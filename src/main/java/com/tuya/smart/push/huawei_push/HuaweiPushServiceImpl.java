/*
 * Turns a Huawei push Intent into a PushBean and passes it to the shared push center. parseIntent
 * reads the "hw_link" extra, decodes it with PushUtil's base64 parser and returns the bean. It
 * returns null when the intent or the extra is absent, when parsing yields null, or when parsing
 * throws. A throw is logged and reported under ERROR_CODE_110006 with the raw link. handlePush
 * forwards a non-null bean to PushCenterService, but only when that service is registered.
 */
package com.tuya.smart.push.huawei_push;

import android.content.Intent;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.PushCenterService;
import com.tuya.smart.api.bean.PushBean;
import com.tuya.smart.push.api.HuaweiPushService;
import com.tuya.smart.pushcenter.error.PushErrorCodeEnum;
import com.tuya.smart.pushcenter.error.PushExceptionStatHelper;
import com.tuya.smart.pushcenter.utils.PushUtil;

import java.util.HashMap;
import java.util.Map;

import unnamed.ServiceManager;

/**
 * @describe huawei推送的具体实现
 */
public class HuaweiPushServiceImpl extends HuaweiPushService {

    public static final String TAG = HuaweiPushServiceImpl.class.getSimpleName();

    @Override
    public PushBean parseIntent(Intent intent) {
        L.i(TAG, "parseIntent");
        String hw_link = "";
        if (intent != null) {

            hw_link = intent.getStringExtra("hw_link");
            if (!TextUtils.isEmpty(hw_link)) {
                try {
                    PushBean data = PushUtil.parseMessageWithBase64(hw_link);
                    if (data != null) {
                        return data;
                    }
                } catch (Exception e) {
                    L.e(TAG, e.getMessage());
                    Map<String, String> params = new HashMap<>(1);
                    // The report carries the undecoded link string, because decoding it is the
                    // step that failed.
                    params.put("message", hw_link);
                    PushExceptionStatHelper.statException(PushErrorCodeEnum.ERROR_CODE_110006.getErrorCode(),
                            e.getMessage(), params);
                }
            }
        }


        return null;
    }

    @Override
    public void handlePush(PushBean pushBean) {
        PushCenterService pushCenterService = ServiceManager.getInstance().getService(PushCenterService.class.getName());
        if (pushCenterService != null && pushBean != null) {
            pushCenterService.parsePushBean(pushBean);
        }
    }


}
