/*
 * Turns an OPPO push intent into a PushBean and hands a parsed bean to the push center.
 * parseIntent reads the "custom" extra and parses it with PushUtil. handlePush looks up
 * PushCenterService through ServiceManager and forwards the bean to it.
 */
package com.tuya.smart.push.oppo;

import android.content.Intent;
import android.text.TextUtils;

import com.tuya.smart.api.PushCenterService;
import com.tuya.smart.api.bean.PushBean;
import com.tuya.smart.push.api.OppoParsePushService;
import com.tuya.smart.pushcenter.utils.PushUtil;

import unnamed.ServiceManager;

public class OppoParsePushServiceImpl extends OppoParsePushService {
    @Override
    public PushBean parseIntent(Intent intent) {
        // Any exception from reading or parsing is printed and ends in a null result, the same as
        // an empty extra or a message that parses to null.
        try {
            String customContentString = intent.getStringExtra("custom");
            if (!TextUtils.isEmpty(customContentString)) {
                PushBean pushBean = PushUtil.parseMessage(customContentString);
                if (pushBean != null) {
                    return pushBean;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void handlePush(PushBean pushBean) {
        PushCenterService pushCenterService = ServiceManager.getInstance().findServiceByInterface(PushCenterService.class.getName());
        // A missing service or a null bean makes the call a no-op, so a null from parseIntent can
        // be passed straight in.
        if (pushCenterService == null || pushBean == null) {
            return;
        }
        pushCenterService.parsePushBean(pushBean);
    }
}
