package unnamed;

import com.tuya.smart.api.PushCenterService;
import com.tuya.smart.api.bean.PushBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.pushcenter.utils.PushUtil;
import com.tuya.smart.sdk.api.ITuyaGetBeanCallback;
import com.tuya.smart.sdk.bean.push.MQCompensationBean;

/**
 * The app's own push, for phones with neither a maker's push nor FCM: pushes come over the cloud's
 * MQ connection; register hands each to the push center (source "tuya"), unregister stops that.
 */
public final class BuiltinPush {

    private static final ITuyaGetBeanCallback<MQCompensationBean> LISTENER = push -> {
        PushBean pushBean = PushUtil.parseMessage(push.getLink());
        PushCenterService center = (PushCenterService) ServiceManager.getInstance().findService(PushCenterService.class.getName());
        if (pushBean != null && center != null) {
            center.onPostData(pushBean, "tuya");
        }
    };

    private BuiltinPush() {
    }

    public static void register() {
        TuyaHomeSdk.getPushInstance().registerMQPushListener(LISTENER);
    }

    public static void unregister() {
        TuyaHomeSdk.getPushInstance().unRegisterMQPushListener(LISTENER);
    }
}
