/*
 * Receives push payloads and turns them into in-app pop windows, dialog activities, system
 * notifications or alarm screens, handing parsing to MessageReceiver and duplicate tracking to
 * MessageFilter. Jump pushes pass through the jump processor's interceptor callbacks before they
 * are handled. Alarm pushes branch on the "bizType" entry of their data map. Security messages
 * open or notify PushAlarmActivity, while security alert messages are published through the
 * security service for the current home. When no home id is known yet, publishing waits for the
 * family service to report one.
 */
package com.tuya.smart.pushcenter;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.app.NotificationCompat;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.push.bean.PushAlarmBean;
import com.tuya.smart.android.push.bean.enums.PushAlarmType;
import com.tuya.smart.api.IPushJumpInterceptionCallBack;
import com.tuya.smart.api.PushCenterService;
import com.tuya.smart.api.bean.NotificationBean;
import com.tuya.smart.api.bean.PushBean;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnCurrentFamilyGetter;
import com.tuya.smart.homepage.security.api.AbsSecurityService;
import com.tuya.smart.homepage.security.api.SecurityApi;
import com.tuya.smart.pushcenter.action.TuyaPushJumpProcesser;
import com.tuya.smart.pushcenter.bean.Media;
import com.tuya.smart.pushcenter.bean.PushCenterBean;
import com.tuya.smart.pushcenter.error.PushErrorCodeEnum;
import com.tuya.smart.pushcenter.error.PushExceptionStatHelper;
import com.tuya.smart.pushcenter.event.PushAlarmEventSeder;
import com.tuya.smart.pushcenter.meta.CommonMeta;
import com.tuya.smart.pushcenter.parser.MessageFilter;
import com.tuya.smart.pushcenter.parser.MessageReceiver;
import com.tuya.smart.pushcenter.parser.Parse;
import com.tuya.smart.pushcenter.register.PCenterRegister;
import com.tuya.smart.pushcenter.spec.IPushSpec;
import com.tuya.smart.pushcenter.utils.ScreenUtil;
import com.tuya.smart.pushcenter.view.NotificationHelper;
import com.tuya.smart.pushcenter.view.PCenterPopWindow;
import com.tuya.smart.pushcenter.view.PopDialogActivity;
import com.tuya.smart.pushcenter.view.PushAlarmActivity;
import com.tuya.smart.sdk.bean.push.TuyaPushBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActivityNavigator;
import unnamed.TopActivityProvider;
import unnamed.AppContextHolder;
import unnamed.AppInitHelper;
import unnamed.NotificationChannelConfig;

public class PushCenterManagerService extends PushCenterService {
    private static final String TAG = PushCenterManagerService.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
        L.d(TAG, "onCreate");
    }

    @Override
    public void initPushCenter() {
        // The returned instance is not used; the call only makes MessageReceiver obtain its
        // instance.
        MessageReceiver.getInstance();
    }


    @Override
    public void onPostData(PushBean pushBean) {
        // Pushes posted without a channel id are tagged "other", the same tag the two-argument
        // ifMsgExist uses when it caches a new message.
        MessageReceiver.parsePushBean(pushBean, "other");
    }

    /**
     * 解析透传消息
     *
     * @param cid      事件
     */
    @Override
    public void onPostData(PushBean pushBean, String cid) {
        MessageReceiver.parsePushBean(pushBean, cid);
    }


    @Override
    public boolean ifMsgExist(String msgId, String ts) {
        // A message not yet known is cached under the "other" tag, so a later check for the same
        // msgId and ts can find it; a known message is not cached again.
        boolean isExist = MessageFilter.ifMsgExist(msgId, ts);
        if (!isExist) {
            addCacheMessage(msgId, ts, "other");
        }

        return isExist;
    }


    @Override
    public boolean ifMsgExist(String msgId, String ts, String eventId) {
        // Any exception from the filter is reported with error code 110010 and the message id, and
        // the message is then treated as new by returning false.
        try {
            return MessageFilter.ifMsgExist(msgId, ts, eventId);
        } catch (Exception e) {
            Map<String, String> ext = new HashMap<String, String>(1);
            ext.put("msgId", msgId);
            PushExceptionStatHelper.statException(PushErrorCodeEnum.ERROR_CODE_110010.getErrorCode(), e.getMessage(), ext);
            return false;
        }
    }

    @Override
    public void addCacheMessage(String msgId, String ts, String cid) {
        MessageFilter.addMessage(msgId, ts, cid);
    }

    @Override
    public void showPopWindow(String title, String message) {
        // With no current activity there is nothing to inflate the layout into or attach the
        // window to, so the call returns without showing anything.
        if (AppInitHelper.getCurrentActivity() == null) {
            L.w("PushCenterManagerService", "app is in background，can not show popwindow");
            return;
        }
        View layout = LayoutInflater.from(AppInitHelper.getCurrentActivity()).inflate(R.layout.pushcenter_pop_top, null);
        L.d("PushCenterManagerService", "foreActivity=" + AppInitHelper.getCurrentActivity().getLocalClassName());
        boolean openDialogActivity = false;
        // If the current activity's local class name contains any of these names, a separate
        // PopDialogActivity is started instead of the pop window. Matching is by substring, so
        // "ChatActivity" also matches a name such as "GroupChatActivity".
        List<String> whiteList = new ArrayList<String>();
        whiteList.add("MatrixSceneExecuteActivity");
        whiteList.add("SceneZigbeeValidateActivity");
        whiteList.add("DeviceGatewayChooseActivity");
        whiteList.add("UserTipsActivity");
        whiteList.add("ChatActivity");
        for (int x = 0; x < whiteList.size(); x++) {
            if (AppInitHelper.getCurrentActivity().getLocalClassName().contains(whiteList.get(x))) {
                openDialogActivity = true;
            }
        }

        // Shake, wakeup and sound id "12" are the same media settings that showNotificaion uses.
        Media media = new Media();
        media.setShake(true);
        media.setSound("12");
        media.setWakeup(true);
        if (openDialogActivity) {
            // Title, content and media travel in one Bundle stored under the extra key "bundle",
            // and FLAG_ACTIVITY_NEW_TASK is set on the intent.
            Intent intent = new Intent(AppInitHelper.getCurrentActivity(), PopDialogActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("content", message);
            bundle.putSerializable("media", media);
            intent.putExtra("bundle", bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityNavigator.navigate(AppInitHelper.getCurrentActivity(), intent, -1, false);
        } else {
            PCenterPopWindow pCenterPopWindow = new PCenterPopWindow(layout, AppInitHelper.getCurrentActivity(), title, message, media);
            if (!pCenterPopWindow.isShowing()) {
                L.d("PushCenterManagerService", "show notification");
                // A failure to show the window is logged and reported with error code 110011
                // instead of reaching the caller.
                try {
                    pCenterPopWindow.show();
                } catch (Exception e) {
                    L.e(TAG, e.getMessage());
                    PushExceptionStatHelper.statException(PushErrorCodeEnum.ERROR_CODE_110011.getErrorCode(), e.getMessage(), null);
                }
            }
        }

    }

    @Override
    public void wakeUpScreen(Context context) {
        ScreenUtil.wakeAndUnlock(context, true);
    }

    @Override
    public void parsePushBean(PushBean pushBean) {
        // An intercepted push stops here; handlePushBean skips this check and goes straight to the
        // receiver.
        if (checkInterception(pushBean)) {
            L.d(TAG, "parseJumpPushBean has been intercepted");
            return;
        }
        handlePushBean(pushBean);
    }

    @Override
    public void handlePushBean(PushBean pushBean) {
        MessageReceiver.parseJumpPushBean(pushBean);
    }

    /**
     * Returns true as soon as one callback claims the push, and the callbacks after it are not
     * asked. A null or empty callback list means no interception.
     */
    private static boolean checkInterception(PushBean pushBean) {
        List<IPushJumpInterceptionCallBack> interceptionCallBacks = TuyaPushJumpProcesser.getInstance().getInterceptionCallBacks();
        if (interceptionCallBacks != null && interceptionCallBacks.size() > 0) {
            for (IPushJumpInterceptionCallBack callback : interceptionCallBacks) {
                if (callback.interceptPush(pushBean)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void showNotificaion(NotificationBean notificationBean) {
        // A null bean is ignored without logging.
        if (notificationBean == null) {
            return;
        }
        NotificationHelper helper = new NotificationHelper(AppContextHolder.getContext());
        CommonMeta commonMeta = new CommonMeta();
        commonMeta.setIntent(notificationBean.getIntent());
        commonMeta.setTitle(notificationBean.getTitle());
        commonMeta.setContent(notificationBean.getContent());
        // The current time in milliseconds serves as both message id and timestamp, so two
        // notifications built in the same millisecond share a message id.
        long now = System.currentTimeMillis();
        commonMeta.setMessageId(now + "");
        commonMeta.setTs(now + "");
        Media media = new Media();
        media.setShake(true);
        media.setSound("12");
        media.setWakeup(true);
        commonMeta.setPlayMedia(media);
        // The notification id comes from the bean and is separate from the time-based message id.
        helper.notify(notificationBean.getId(), commonMeta);
    }

    /**
     * 通用安防报警消息推送处理
     *
     * @param pushAlarmBean 消息推送
     */
    @Override
    public void parsePushAlarmBean(PushAlarmBean pushAlarmBean) {
        // Both branches below need datas, so a null bean or a null data map makes this method do
        // nothing.
        Map<String, Object> datas = null;
        if (pushAlarmBean != null) {
            datas = pushAlarmBean.getDatas();
        }

        if (datas != null && PushAlarmType.to((String) datas.get("bizType")) == PushAlarmType.TYPE_SECURITY_MSG) {
            // If PushAlarmActivity is already on top, only an event is sent instead of launching
            // another copy. Otherwise a new one is launched, and that includes the case with no
            // top activity.
            if (TopActivityProvider.getTopActivity() != null) {
                if (TopActivityProvider.getTopActivity().getLocalClassName().contains("PushAlarmActivity")) {
                    PushAlarmEventSeder.sendPushAlarmBean();
                } else {
                    gotoPushAlarmActivity(datas);
                }
            } else {
                gotoPushAlarmActivity(datas);
            }
        } else if (datas != null && "securityAlertMsg".equals(datas.get("bizType"))) {
            AbsSecurityService service = AppContextHolder.getService(AbsSecurityService.class.getName());
            AbsFamilyService familyService = AppContextHolder.getService(AbsFamilyService.class.getName());
            SecurityApi securityApi = null;
            if (service != null) {
                securityApi = service.createApi(AppContextHolder.getContext());
            }

            if (securityApi != null && familyService != null) {
                long currentHomeId = familyService.getCurrentHomeId();
                // A home id of 0 means no current home is known yet. A getter is registered that
                // unregisters itself on its first callback and then publishes with the home id it
                // receives.
                if (currentHomeId != 0) {
                    gotoHomeSecuritySos(securityApi, currentHomeId, datas);
                } else {
                    L.w(TAG, String.format("home id is %d, then requestCurrentFamilyInfo", 0L));
                    final SecurityApi finalSecurityApi = securityApi;
                    final Map finalDatas = datas;
                    familyService.registerCurrentFamilyGetter(new OnCurrentFamilyGetter() {
                        @Override
                        public void onCurrentFamilyInfoGet(long homeId, String homeName) {
                            L.d(TAG, String.format("onCurrentFamilyInfoGet, id: %d", homeId));
                            familyService.unregisterCurrentFamilyGetter(this);
                            gotoHomeSecuritySos(finalSecurityApi, homeId, finalDatas);
                        }
                    });
                }

            }
        }
    }

    /**
     * The UI is touched only when publish returns true. It then initialises the API with the top
     * activity and finishes that activity if it is PushAlarmActivity; with no top activity,
     * nothing more happens.
     */
    private void gotoHomeSecuritySos(SecurityApi securityApi, Long currentHomeId, Map<String, Object> datas) {
        if (securityApi.publish(currentHomeId, datas)) {
            Activity currentActivity = TopActivityProvider.getTopActivity();
            if (currentActivity != null) {
                L.d(TAG, "isHomeSecurityAlarmMessage, then gotoHomeSecuritySos");
                securityApi.init(currentActivity);
                if (currentActivity.getLocalClassName().contains("PushAlarmActivity")) {
                    currentActivity.finish();
                }
            }
        }
    }

    @Override
    public void parseTuyaPushBean(TuyaPushBean tuyaPushBean) {
        // The notification part is required, because title, content, sound and extra all come from
        // it.
        if (tuyaPushBean != null && tuyaPushBean.getNotification() != null) {
            PushCenterBean pushCenterBean = new PushCenterBean();
            pushCenterBean.setMsgId(tuyaPushBean.getMsgId());
            pushCenterBean.setTitle(tuyaPushBean.getNotification().getCt());
            pushCenterBean.setContent(tuyaPushBean.getNotification().getCc());
            // The sound name is mapped to a numeric id and stored as its decimal string.
            pushCenterBean.setSound(NotificationChannelConfig.getSoundId(tuyaPushBean.getNotification().getSound()) + "");
            pushCenterBean.setTimestamp(tuyaPushBean.getT());
            // Link and message type are copied only when an extra is present; without one the
            // message type stays unset for the register lookup below.
            if (tuyaPushBean.getNotification().getExtra() != null) {
                pushCenterBean.setLink(tuyaPushBean.getNotification().getExtra().getLink());
                pushCenterBean.setMessageType(tuyaPushBean.getNotification().getExtra().getType());
            }

            // devId goes into the extra map only when it is non-empty; otherwise the bean's extra
            // is left unset.
            Map<String, Object> ext = new HashMap<String, Object>(1);
            if (tuyaPushBean.getNotification() != null && tuyaPushBean.getNotification().getExtra() != null) {
                String devId = tuyaPushBean.getNotification().getExtra().getDevId();
                if (!TextUtils.isEmpty(devId)) {
                    ext.put("devId", devId);
                    pushCenterBean.setExtra(ext);
                }
            }


            String messageType = pushCenterBean.getMessageType();
            // The spec registered for this message type parses the bean and receives itself as the
            // second argument; the resulting meta is dispatched, and dispatch failures are only
            // logged.
            IPushSpec register = PCenterRegister.getInstance().getRegister(messageType);
            CommonMeta commonMeta = register.parser(pushCenterBean, register);
            try {
                Parse.dispatch(AppContextHolder.getContext(), 5, commonMeta);
            } catch (Exception e) {
                L.e(TAG, e.getMessage());
            }
        } else {
            L.e(TAG, "parseTuyaPushBean tuyaPushBean == null");
        }
    }


    @Override
    public void addPushJumpInterceptor(IPushJumpInterceptionCallBack pushJumpInterceptionCallBack) {
        TuyaPushJumpProcesser.getInstance().addInterceptor(pushJumpInterceptionCallBack);
    }

    /**
     * Builds a high-priority "call" category notification whose full-screen intent opens
     * PushAlarmActivity, then posts it through the helper below.
     */
    private void gotoPushAlarmActivityBackground() {
        Intent intent = new Intent(AppContextHolder.getContext(), PushAlarmActivity.class);

        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Request code 0 with FLAG_UPDATE_CURRENT means a later call reuses the same PendingIntent
        // slot and replaces its extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(AppContextHolder.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = new NotificationCompat.Builder(AppContextHolder.getContext(), "tuya_longbell")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(AppContextHolder.getContext().getString(R.string.app_name))
                .setContentText("start BackgroundActivity")
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory("call")
                .setFullScreenIntent(pendingIntent, true)
                .build();
        // This calls the private helper below, not a Service method, so it only posts a
        // notification under id 1.
        startForeground(1, notification);
    }

    /**
     * Posts the notification through NotificationManager under the given id, and posting again
     * with the same id replaces the earlier one.
     */
    private void startForeground(int notificationId, Notification notification) {

        NotificationManager notificationManager = (NotificationManager) AppContextHolder.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, notification);

    }

    /**
     * Each value goes through String.valueOf, so a missing key such as "link" arrives as the
     * string "null" rather than as an absent extra.
     */
    private void gotoPushAlarmActivity(Map<String, Object> datas) {
        Intent intent = new Intent(AppContextHolder.getContext(), PushAlarmActivity.class);
        if (datas != null) {
            intent.putExtra("title", String.valueOf(datas.get("title")));
            intent.putExtra("devId", String.valueOf(datas.get("devId")));
            intent.putExtra("deviceName", String.valueOf(datas.get("dn")));
            intent.putExtra("eventType", String.valueOf(datas.get("et")));
            intent.putExtra("gName", String.valueOf(datas.get("gn")));
            intent.putExtra("time", String.valueOf(datas.get("t")));
            intent.putExtra("link", String.valueOf(datas.get("link")));
        }

        // The activity is started by sending an immutable PendingIntent. If that throws, it falls
        // back to ActivityNavigator from the current top activity with request code 3.
        try {
            PendingIntent pIntent = PendingIntent.getActivity(AppContextHolder.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            pIntent.send();
        } catch (Exception e) {
            e.printStackTrace();
            ActivityNavigator.navigate(TopActivityProvider.getTopActivity(), intent, 3, false);
        }
    }
}
