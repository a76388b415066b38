/*
 * Push service for the FCM channel. It reports Google Play services availability, turns a
 * notification intent's "link" extra into a PushBean, and hands beans to the PushCenterService.
 * parseIntent returns null on missing or unparsable input, and handlePush ignores a null bean, so
 * the two can be chained without checks.
 */
package com.tuya.smart.fcmpush;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.common.GoogleApiAvailability;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.PushCenterService;
import com.tuya.smart.api.bean.PushBean;
import com.tuya.smart.push.api.FcmPushService;
import com.tuya.smart.pushcenter.error.PushErrorCodeEnum;
import com.tuya.smart.pushcenter.error.PushExceptionStatHelper;
import com.tuya.smart.pushcenter.utils.PushUtil;

import java.util.HashMap;
import java.util.Map;

import unnamed.ServiceManager;

/**
 * @about PushService 实现
 */

public class FcmPushServiceImpl extends FcmPushService {

    @Override
    public int getTokenState(Context context) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        // The int is the Play services status code, where 0 (ConnectionResult.SUCCESS) means
        // available.
        int result = googleAPI.isGooglePlayServicesAvailable(context);
        return result;
    }

    @Override
    public PushBean parseIntent(Intent intent) {
        if (intent == null)
            return null;
        String uri = intent.getStringExtra("link");
        if (TextUtils.isEmpty(uri))
            return null;
        PushBean bean = null;
        try {
            // On a parse failure the exception is recorded through PushExceptionStatHelper with
            // the raw link under "message", and bean stays null, so null is returned.
            bean = PushUtil.parseMessage(uri);
        } catch (Exception e) {
            L.e("Push-FcmPushServiceImpl", e.getMessage());
            Map<String, String> errorExtras = new HashMap<>(1);
            errorExtras.put("message", uri);
            PushExceptionStatHelper.statException(PushErrorCodeEnum.ERROR_CODE_110002.getErrorCode(), e.getMessage(), errorExtras);
        }
        return bean;
    }

    @Override
    public void handlePush(PushBean bean) {
        PushCenterService pushCenterService = ServiceManager.getInstance().getService(PushCenterService.class.getName());
        // Nothing happens when no push center service is registered or the bean is null.
        if (pushCenterService != null && bean != null) {
            pushCenterService.parsePushBean(bean);
        }
    }
}
