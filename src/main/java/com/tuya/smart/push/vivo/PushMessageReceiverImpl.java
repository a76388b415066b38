/*
 * Receiver for the vivo push SDK. It turns a clicked notification's skip content into a PushBean
 * and passes it to PushCenterService. Registration IDs are only logged.
 */
package com.tuya.smart.push.vivo;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.PushCenterService;
import com.tuya.smart.api.bean.PushBean;
import com.tuya.smart.pushcenter.utils.PushUtil;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import unnamed.ServiceManager;

public class PushMessageReceiverImpl extends OpenClientPushMessageReceiver {

    public static final String TAG = PushMessageReceiverImpl.class.getSimpleName();

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
        // toString is called on the message here, so the message must be non-null.
        L.d(TAG, "onNotificationMessageClicked:\n" + message.toString());
        String customContentString = message.getSkipContent();
        // If the skip content is null or empty, nothing is sent. If parsing returns null or no
        // PushCenterService is registered, the click is dropped in the same way.
        if (!TextUtils.isEmpty(customContentString)) {
            PushBean pushBean = PushUtil.parseMessage(customContentString);
            PushCenterService pushCenterService = ServiceManager.getInstance().findServiceByInterface(PushCenterService.class.getName());
            if (pushCenterService != null && pushBean != null) {
                pushCenterService.parsePushBean(pushBean);
            }
        }
    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
        L.d(TAG, "onReceiveRegId regId = " + regId);
    }

}
