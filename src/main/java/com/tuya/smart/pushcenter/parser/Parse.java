/*
 * Turns a PushCenterBean into something on screen. parseMessage looks up the IPushSpec registered
 * for the message type and lets it build a CommonMeta on the caller's thread. It then posts to the
 * main looper, where the spec supplies a Context and a display type and dispatch shows the
 * message. Display type 1 shows an in-app pop-up or dialog when an Activity is on top, otherwise a
 * system notification. Type 2 shows the pop-up only, 3 an action screen, 4 a browser screen and 5
 * a system notification; other values do nothing.
 */
package com.tuya.smart.pushcenter.parser;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.pushcenter.R;
import com.tuya.smart.pushcenter.bean.PushCenterBean;
import com.tuya.smart.pushcenter.meta.CommonMeta;
import com.tuya.smart.pushcenter.register.PCenterRegister;
import com.tuya.smart.pushcenter.spec.IPushSpec;
import com.tuya.smart.pushcenter.view.ActionNotification;
import com.tuya.smart.pushcenter.view.BrowserNotification;
import com.tuya.smart.pushcenter.view.NotificationHelper;
import com.tuya.smart.pushcenter.view.PCenterPopWindow;
import com.tuya.smart.pushcenter.view.PopDialogActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.ActivityNavigator;
import unnamed.AppInitHelper;

/**
 * 消息展现方式总管理。
 */
public class Parse {


    private static final String TAG = "Push-Parse";

    /**
     * Holder-class idiom: the JVM creates mParse on first access to SingletonHolder, without
     * explicit locking.
     */
    public static Parse getInstance() {
        return SingletonHolder.mParse;
    }


    static class SingletonHolder {
        private static final Parse mParse = new Parse();

        private SingletonHolder() {
        }
    }


    public void parseMessage(Object pushBean) {
        L.i(TAG, "parseMessage");
        // Objects of any other type are ignored without a log.
        if (pushBean instanceof PushCenterBean) {
            final String messageType = ((PushCenterBean) pushBean).getMessageType();

            //消息注册表
            final IPushSpec register = PCenterRegister.getInstance().getRegister(messageType);

            final CommonMeta commonMeta = register.parser(pushBean, register);

            // Display work creates views and windows, so it is posted to the main thread.
            // Exceptions thrown there are caught and logged rather than reaching the looper.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Context context = register.setContext();
                        int displayType = register.setDisplayType();
                        dispatch(context, displayType, commonMeta);
                    } catch (Exception e) {
                        L.e(TAG, e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * 把消息分发到各类具体的实现中，展现出来
     *
     * @param context
     * @param displayType 지정 표시 방식
     * @param commonBean  消息源
     */
    public static void dispatch(Context context, int displayType, CommonMeta commonBean) {
        L.i(TAG, "dispatch:" + displayType);
        if (commonBean != null) {
            switch (displayType) {
                case 1:
                    // A non-null top Activity separates an app in use from one in the background.
                    L.d(TAG, "show notification: " + (AppInitHelper.getTopActivity() != null ? "onApp" : "backend"));

                    if (AppInitHelper.getTopActivity() != null) {
                        View view = LayoutInflater.from(AppInitHelper.getTopActivity()).inflate(R.layout.pushcenter_pop_top, null);
                        L.d(TAG, "foreActivity=" + AppInitHelper.getTopActivity().getLocalClassName());
                        // When the top Activity's class name contains any of these names, a
                        // PopDialogActivity is started instead of the pop window; one match is
                        // enough.
                        List<String> whiteList = new ArrayList<>();
                        whiteList.add("MatrixSceneExecuteActivity");
                        whiteList.add("SceneZigbeeValidateActivity");
                        whiteList.add("DeviceGatewayChooseActivity");
                        whiteList.add("UserTipsActivity");
                        whiteList.add("ChatActivity");

                        boolean isMatched = false;
                        for (int i = 0; i < whiteList.size(); i++) {
                            if (AppInitHelper.getTopActivity().getLocalClassName().contains(whiteList.get(i))) {
                                isMatched = true;
                            }
                        }
                        if (isMatched) {
                            // The dialog receives title, content and the play media in a Bundle
                            // stored under the "bundle" extra.
                            Intent intent = new Intent(AppInitHelper.getTopActivity(), PopDialogActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("title", commonBean.getTitle());
                            bundle.putString("content", commonBean.getContent());
                            bundle.putSerializable("media", commonBean.getPlayMedia());
                            intent.putExtra("bundle", bundle);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ActivityNavigator.startActivity(AppInitHelper.getTopActivity(), intent, -1, false);
                        } else {
                            PCenterPopWindow tuyaPopWindow = new PCenterPopWindow(view, AppInitHelper.getTopActivity(), commonBean);
                            if (!tuyaPopWindow.isShowing()) {
                                L.d(TAG, "show notification");
                                try {
                                    // A failing show is logged, so dispatch still returns
                                    // normally.
                                    tuyaPopWindow.show();
                                } catch (Exception e) {
                                    L.e(TAG, e.getMessage());
                                }
                            }
                        }
                    } else {
                        // Ids are drawn from 0 to 9999, so two messages can receive the same id.
                        Random random = new Random();
                        int notificationId = random.nextInt(10000);
                        NotificationHelper notificationHelper = new NotificationHelper(context);
                        notificationHelper.notify(notificationId, commonBean);
                    }

                    break;
                case 3:
                    L.d(TAG, "show action");
                    ActionNotification actionNotification = new ActionNotification();
                    actionNotification.gotoActionActivity(context, commonBean);
                    break;
                case 4:
                    L.d(TAG, "show broswer");
                    BrowserNotification browserNotification = new BrowserNotification();
                    browserNotification.gotoBrowserActivity(context, commonBean);
                    break;
                case 5:
                    Random random = new Random();
                    int notificationId = random.nextInt(10000);
                    NotificationHelper notificationHelper = new NotificationHelper(context);
                    notificationHelper.notify(notificationId, commonBean);
                    break;
                case 2:
                    // Unlike type 1, type 2 has no notification fallback and always builds the
                    // pop-up from the top Activity.
                    View view = LayoutInflater.from(AppInitHelper.getTopActivity()).inflate(R.layout.pushcenter_pop_top, null);
                    PCenterPopWindow tuyaPopWindow = new PCenterPopWindow(view, AppInitHelper.getTopActivity(), commonBean);
                    if (!tuyaPopWindow.isShowing()) {
                        L.d(TAG, "show pop");
                        try {
                            tuyaPopWindow.show();
                        } catch (Exception e) {
                            L.e(TAG, e.getMessage());
                        }
                    }
                    break;
                default:
                    break;
            }
        } else {
            // A null CommonMeta, such as when the spec's parser returned null, results in nothing
            // being shown.
            L.e(TAG, "commonMeta == null ，parse by registered");
        }
    }

}
