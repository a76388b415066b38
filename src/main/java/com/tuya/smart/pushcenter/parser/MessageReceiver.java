/*
 * Turns raw PushBean deliveries into PushCenterBean objects and routes them. parsePushBean, given
 * the delivering channel, reports the arrival and fills the bean. For a first delivery only, it
 * records the message in MessageFilter and passes it to Parse.parseMessage. parseJumpPushBean
 * handles a tapped notification: it parses with dispatch off, then opens a screen chosen by
 * message type. The singleton also registers on the SDK event bus and forwards each PushCenterBean
 * event to Parse.
 */
package com.tuya.smart.pushcenter.parser;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.bean.PushBean;
import com.tuya.smart.pushcenter.bean.PushCenterBean;
import com.tuya.smart.pushcenter.meta.CommonMeta;
import com.tuya.smart.pushcenter.register.PCenterRegister;
import com.tuya.smart.pushcenter.spec.IPushSpec;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppContextHolder;

/**
 * 接收push 消息，做去重处理
 */
public class MessageReceiver implements PushDataEvent {

    /**
     * Built by the synchronized getInstance; construction is what registers on the event bus, so
     * no events arrive before the first getInstance call.
     */
    private static MessageReceiver messageReceiver;

    private MessageReceiver() {
        TuyaSdk.getEventBus().register(this);
    }

    public static synchronized MessageReceiver getInstance() {
        if (messageReceiver == null) {
            messageReceiver = new MessageReceiver();
        }
        return messageReceiver;
    }

    private static final String TAG = "Push-MessageReceiver";


    public static void parseJumpPushBean(PushBean pushBean) {

        // Uses channel "click" and dispatch false: the arrival report and duplicate check still
        // run, but the message is neither recorded nor displayed again.
        PushCenterBean pushCenterBean = parsePushBeanWithJump(pushBean, "click", false);
        String messageType = pushCenterBean.getMessageType();

        // The message type is the PushBean's type when non-empty, otherwise its c field; the spec
        // is used only in the non-doorbell branch.
        IPushSpec spec = PCenterRegister.getInstance().getRegister(messageType);
        // Both doorbell types go to the camera route with the PushBean fields copied into a
        // "params" bundle; setPackage keeps the router intent inside this app.
        if ("doorbell".equals(messageType) || "ac_doorbell".equals(messageType)) {
            Intent intent = new Intent("com.tuya.smart.action.router");
            intent.putExtra("url", "tuyaSmart://camera_action");
            Bundle bundle = new Bundle();
            bundle.putString("messageType", messageType);
            bundle.putString("msgId", pushBean.getMsgId());
            bundle.putString("title", pushBean.getCt());
            bundle.putString("content", pushBean.getCc());
            bundle.putString("timestamp", pushBean.getTs());
            bundle.putString("devId", pushBean.getDevId());
            intent.putExtra("params", bundle);
            intent.setPackage(AppContextHolder.getAppContext().getPackageName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContextHolder.getAppContext().startActivity(intent);
        } else {
            // Without an Intent from the spec, the user lands on the message center.
            // FLAG_ACTIVITY_NEW_TASK is needed because startActivity is called on the application
            // context.
            CommonMeta commonMeta = spec.parser(pushCenterBean, spec);
            if (commonMeta != null && commonMeta.getIntent() != null) {
                Intent intent = commonMeta.getIntent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContextHolder.getAppContext().startActivity(intent);
            } else {
                Intent intent = new Intent("com.tuya.smart.action.router");
                intent.putExtra("url", "tuyaSmart://messageCenter");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setPackage(AppContextHolder.getAppContext().getPackageName());
                AppContextHolder.getAppContext().startActivity(intent);
            }
        }
    }

    @Override
    public void onEventMainThread(PushCenterBean pushBean) {
        L.i(TAG, pushBean.toString());
        Parse.getInstance().parseMessage(pushBean);
    }


    public static PushCenterBean parsePushBean(PushBean pushBean, String channel) {
        return parsePushBeanWithJump(pushBean, channel, true);
    }

    /**
     * Always returns the bean; if anything throws, the fields set so far are kept and the error is
     * only logged.
     */
    public static PushCenterBean parsePushBeanWithJump(PushBean pushBean, String channel, boolean dispatch) {
        StatService statService = AppContextHolder.getServiceManager().getService(StatService.class.getName());
        if (statService != null) {
            Map<String, String> map = new HashMap<>(2);
            map.put("PUSH_ID", pushBean.getMsgId());
            map.put("PUSH_CHANNEL", channel);
            statService.reportEventMapped("1C43sxxcL6BFZIFzEgkKB", map);
        }
        L.i(TAG, "------- parsePushBean  start---------");
        PushCenterBean pushCenterBean = new PushCenterBean();
        try {
            // The JSON round trip serves logging and the null check; the fields below come
            // straight from the PushBean getters.
            String pushBeanJson = JSON.toJSONString(pushBean);
            L.logJson(TAG, pushBeanJson);
            JSONObject jsonObject = JSONObject.parseObject(pushBeanJson);

            if (jsonObject == null) {
                return pushCenterBean;
            }

            pushCenterBean.setMessageType(pushBean.getC());
            pushCenterBean.setMsgId(pushBean.getMsgId());
            pushCenterBean.setTitle(pushBean.getCt());
            pushCenterBean.setContent(pushBean.getCc());
            pushCenterBean.setLink(pushBean.getLink());
            pushCenterBean.setTimestamp(pushBean.getTs());

            Map<String, Object> oldMap = new HashMap<>();
            Map<String, Object> p = pushBean.getP();
            // The p entries go in first, so the keys put afterwards (devId, isSpecialChannel,
            // type, a, c) override same-named p entries. Any non-null "media" becomes the sound
            // string and enables screen wake.
            if (p != null) {
                oldMap.putAll(p);
                if (p.containsKey("media") && p.get("media") != null) {
                    pushCenterBean.setSound(String.valueOf(p.get("media")));
                    pushCenterBean.setWakeScreen(true);
                }
            }

            oldMap.put("devId", pushBean.getDevId());
            oldMap.put("isSpecialChannel", pushBean.isSpecialChannel());

            String type = pushBean.getType();
            oldMap.put("type", type);
            oldMap.put("a", pushBean.getA());
            oldMap.put("c", pushBean.getC());

            if (!TextUtils.isEmpty(type)) {
                pushCenterBean.setMessageType(type);
            }
            pushCenterBean.setExtra(oldMap);

            L.i(TAG, "------- parsePushBean  finish---------");
            L.logJson(TAG, JSON.toJSONString(pushCenterBean));

            // 消息去重处理
            String msgId = pushBean.getMsgId();
            String ts = pushBean.getTs();
            boolean needDispatch = false;
            // If the check throws, needDispatch stays false and the message is not shown.
            try {
                needDispatch = !MessageFilter.ifMsgExist(msgId, ts, channel);
            } catch (Exception e) {
                L.e(TAG, e.getMessage());
            }
            // Recording before handing off means any later check, from another channel, already
            // finds this message.
            if (needDispatch && dispatch) {
                MessageFilter.addMessage(msgId, ts, channel);
                Parse.getInstance().parseMessage(pushCenterBean);
            }
        } catch (Exception e) {
            L.e(TAG, "parsePushBean error: " + e.getMessage());
        }
        return pushCenterBean;
    }

}
