/*
 * Contract that MessageReceiver implements to take each PushCenterBean the event bus delivers.
 */
package com.tuya.smart.pushcenter.parser;

import com.tuya.smart.pushcenter.bean.PushCenterBean;

interface PushDataEvent {
    void onEventMainThread(PushCenterBean data);
}
