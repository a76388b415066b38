/*
 * Implements PushService by passing start and stop to the PushChannelManager singleton and by
 * passing errors to CrashReportService. stop also resets PushStatus. For two app packages it then
 * sends one statistics event with the FCM token state and the current push platform. init does
 * nothing, so only start brings the channels up.
 */
package com.tuya.smart.push.pushmanager;

import android.content.Context;

import com.tuya.smart.push.api.CrashReportService;
import com.tuya.smart.push.api.FcmPushService;
import com.tuya.smart.push.api.PushService;
import com.tuya.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppContextHolder;
import unnamed.PushChannelManager;
import unnamed.PushPlatform;
import unnamed.PushStatus;

public class PushManagerService extends PushService {
    @Override
    public void init() {
    }

    @Override
    public void stop() {
        PushChannelManager.getInstance().stop();
        PushStatus.reset();
        // Reporting runs last, after the channels are stopped and PushStatus is reset.
        reportPushStats();
    }

    private void reportPushStats() {
        String packageName = AppContextHolder.getAppContext().getPackageName();
        // Only these app packages report the statistics
        if (!"com.example.home".equals(packageName) && !"com.example.homelife".equals(packageName)) {
            return;
        }
        // The value -2 stays as the token state when no FcmPushService is registered. Otherwise
        // the value that service returns replaces it.
        final int FCM_EVENT_VALUE_FOR_ERROR = -2;
        int tokenState = FCM_EVENT_VALUE_FOR_ERROR;
        FcmPushService fcmPushService = AppContextHolder.findService(FcmPushService.class.getName());
        if (null != fcmPushService) {
            tokenState = fcmPushService.getTokenState(AppContextHolder.getAppContext());
        }
        final String SPT_FCM = "sptfcm";
        final String MGW_EVENT_KEY_TYPE = "platform";
        final String EVENT_ID = "6d3c97da98767c06b65d501df9cc47d0";

        // With no StatService the event is dropped. Otherwise the map holds "sptfcm" with the
        // token state and "platform" with PushPlatform.getPlatform(), and is sent under the fixed
        // event id.
        StatService statService = AppContextHolder.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (null != statService) {
            Map<String, Object> values = new HashMap<>();
            values.put(SPT_FCM, tokenState);
            values.put(MGW_EVENT_KEY_TYPE, PushPlatform.getPlatform());
            statService.eventStat(EVENT_ID, values);
        }
    }

    @Override
    public void start() {
        PushChannelManager.getInstance().start();
    }

    @Override
    public void reportError(Context context, Throwable e) {
        // The throwable reaches reportException only if a CrashReportService is registered. The
        // context argument is not used.
        CrashReportService crashReportService = AppContextHolder.getServiceManager().findServiceByInterface(CrashReportService.class.getName());
        if (null != crashReportService) {
            crashReportService.reportException(e);
        }
    }

    @Override
    public void registerDevice(Context context, String registerId) {
        // The registerId goes to reportCrash, not reportException. With no CrashReportService
        // nothing happens.
        CrashReportService crashReportService = AppContextHolder.getServiceManager().findServiceByInterface(CrashReportService.class.getName());
        if (null != crashReportService) {
            crashReportService.reportCrash(registerId);
        }
    }
}
