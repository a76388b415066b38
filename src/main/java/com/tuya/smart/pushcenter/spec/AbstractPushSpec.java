/*
 * Supplies default IPushSpec behaviour and turns a raw PushCenterBean into a CommonMeta for
 * display. Subclasses override the set methods. parser reads title, content, intent and media from
 * the register it is given, using each non-null override and otherwise taking the value from the
 * pushed bean. When there is no intent override, it builds a router intent limited to this app's
 * package, whose url points at the message link, the camera action page or the message center.
 */
package com.tuya.smart.pushcenter.spec;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.pushcenter.bean.Media;
import com.tuya.smart.pushcenter.bean.PushCenterBean;
import com.tuya.smart.pushcenter.error.PushErrorCodeEnum;
import com.tuya.smart.pushcenter.error.PushExceptionStatHelper;
import com.tuya.smart.pushcenter.meta.CommonMeta;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppContextHolder;

public abstract class AbstractPushSpec implements IPushSpec {

    private final static String TAG = "PUSH-AbstractPushSpec";

    @Override
    public String setMessageTitle() {
        return null;
    }

    @Override
    public String setMessageContent() {
        return null;
    }

    @Override
    public Context setContext() {
        return AppContextHolder.getContext();
    }

    @Override
    public Media setMedia() {
        return null;
    }

    @Override
    public int setDisplayType() {
        return 1;
    }

    @Override
    public Intent setIntent() {
        return null;
    }

    @Override
    public CommonMeta parser(Object object, IPushSpec register) {
        // An object that is not a PushCenterBean yields this empty CommonMeta, while a null
        // register yields null, so callers must handle both.
        CommonMeta commonMeta = new CommonMeta();
        if (object instanceof PushCenterBean) {
            if (null == register) {
                return null;
            }
            // Each override is called twice, once to test and once to read, so a spec should
            // return the same value on both calls.
            if (null != register.setMessageTitle()) {
                L.d(TAG, "custom title");
                commonMeta.setTitle(register.setMessageTitle());
            } else {
                L.d(TAG, "push title");
                commonMeta.setTitle(((PushCenterBean) object).getTitle());
            }

            if (null != register.setMessageContent()) {
                L.d(TAG, "custom content");
                commonMeta.setContent(register.setMessageContent());
            } else {
                L.i(TAG, "push content");
                commonMeta.setContent(((PushCenterBean) object).getContent());
            }

            if (null != register.setIntent()) {
                L.d(TAG, "custom intent");
                commonMeta.setIntent(register.setIntent());
            } else {
                L.d(TAG, "push intent");
                PushCenterBean pushCenterBean = (PushCenterBean) object;
                String link = pushCenterBean.getLink();
                boolean isBellPush = "doorbell".equals(pushCenterBean.getMessageType())
                        || "ac_doorbell".equals(pushCenterBean.getMessageType());
                // A non-empty link wins over the doorbell and action checks below.
                if (!TextUtils.isEmpty(link)) {
                    try {
                        link = URLDecoder.decode(link, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        L.e(TAG, e.getMessage());
                        Map<String, String> extra = new HashMap<>(1);
                        extra.put("msgId", pushCenterBean.getMsgId());
                        PushExceptionStatHelper.statException(PushErrorCodeEnum.ERROR_CODE_110001.getErrorCode(), e.getMessage(), extra);
                    }
                    //有link跳转
                    Intent link_intent = new Intent("com.tuya.smart.action.router");
                    link_intent.putExtra("url", link);
                    // Binding the intent to this app's package keeps the router action from
                    // resolving to another app.
                    link_intent.setPackage(AppContextHolder.getContext().getPackageName());
                    commonMeta.setIntent(link_intent);
                } else {
                    // Intercom routing applies when extra c equals action or the type is doorbell
                    // or ac_doorbell.
                    boolean isAction = null != pushCenterBean.getExtra() && "action".equals(pushCenterBean.getExtra().get("c"));
                    if (isAction || isBellPush) {
                        //对讲跳转
                        Intent link_intent = new Intent("com.tuya.smart.action.router");
                        link_intent.putExtra("url", "tuyaSmart://camera_action");
                        // The camera page gets the message fields in a Bundle under params; devId
                        // is null when extra is missing or has no devId.
                        Bundle bundle = new Bundle();
                        bundle.putString("messageType", pushCenterBean.getMessageType());
                        bundle.putString("msgId", pushCenterBean.getMsgId());
                        bundle.putString("title", pushCenterBean.getTitle());
                        bundle.putString("content", pushCenterBean.getContent());
                        bundle.putString("timestamp", pushCenterBean.getTimestamp());
                        bundle.putString("devId", null != pushCenterBean.getExtra() ? (String) pushCenterBean.getExtra().get("devId") : null);
                        link_intent.putExtra("params", bundle);
                        link_intent.setPackage(AppContextHolder.getContext().getPackageName());
                        commonMeta.setIntent(link_intent);
                    } else {
                        //信息中心跳转
                        Intent link_intent = new Intent("com.tuya.smart.action.router");
                        link_intent.putExtra("url", "tuyaSmart://messageCenter");
                        link_intent.setPackage(AppContextHolder.getContext().getPackageName());
                        commonMeta.setIntent(link_intent);
                    }
                }
            }

            if (null != register.setMedia()) {
                L.d(TAG, "custom media");
                commonMeta.setPlayMedia(register.setMedia());
            } else {
                L.d(TAG, "push media");
                // Without a media override, shake, screen wake and sound come straight from the
                // pushed bean.
                Media media = new Media();
                media.setShake(((PushCenterBean) object).isShake());
                media.setWakeup(((PushCenterBean) object).isWakeScreen());
                media.setSound(((PushCenterBean) object).getSound());
                commonMeta.setPlayMedia(media);
            }

            commonMeta.setTs(((PushCenterBean) object).getTimestamp());
            // The type comes from the register, not the bean, so a message handled by the fallback
            // spec is labelled with the type that spec declares, which can differ from the bean's
            // own message type.
            commonMeta.setType(register.setMessageType());
            commonMeta.setMessageId(((PushCenterBean) object).getMsgId());

        }
        return commonMeta;
    }

}
