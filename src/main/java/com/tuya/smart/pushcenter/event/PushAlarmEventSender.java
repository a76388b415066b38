package com.tuya.smart.pushcenter.event;

import com.tuya.smart.android.base.event.BaseEventSender;
import com.tuya.smart.pushcenter.bean.PushAlarmGroupBean;

public class PushAlarmEventSender extends BaseEventSender {

    /**
     * Posts a freshly constructed PushAlarmGroupBean with no fields set here, so subscribers get a
     * signal rather than data.
     */
    public static void sendPushAlarmBean() {
        PushAlarmGroupBean groupBean = new PushAlarmGroupBean();
        send(groupBean);
    }
}
