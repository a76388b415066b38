/*
 * Registers network-diagnosis endpoints and opens the diagnosis screens on request. The
 * constructor collects the MQTT hosts and the API host into NetDiagnosisConfig, along with
 * status-bar and email settings. Route either starts a mapped activity or passes the
 * "netdiagnosis_action" event to handleAction, which calls the service.
 */
package com.tuya.smart.netdiagnosis;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.tuya.netdiagnosis.NetDiagnosisConfig;
import com.tuya.netdiagnosis.model.DomainPort;
import com.tuya.netdiagnosis.ui.NetDiagnosisActivity;
import com.tuya.smart.android.network.TuyaSmartNetWork;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.BaseModuleApp;

public class NetDiagnosisModuleApp extends BaseModuleApp {
    private NetDiagnosisServiceImpl service = new NetDiagnosisServiceImpl();

    /**
     * Maps route names to the activity each one opens; these names are checked before the action
     * event.
     */
    private static final HashMap<String, Class<? extends Activity>> routeActivities = new HashMap<>();

    static {
        routeActivities.put("netdiagnosis_home", NetDiagnosisActivity.class);
    }


    public NetDiagnosisModuleApp() {
        List<DomainPort> domainPortList = new ArrayList<>();

        // Each non-null MQTT URL becomes an entry on port 8883 labelled by its index, such as
        // "MQTT Domain1". Null slots are skipped but still count toward the index.
        for (int i = 0; i < TuyaSmartNetWork.getMqttUrl().length; i++) {
            if (TuyaSmartNetWork.getMqttUrl()[i] != null) {
                domainPortList.add(new DomainPort(TuyaSmartNetWork.getMqttUrl()[i], "MQTT Domain" + i, 8883, false, true, true));
            }
        }
        if (TuyaSmartNetWork.getServiceHostUrl() != null) {
            try {
                // Only the host part of the service URL is kept; if the string doesn't parse as a
                // URL, the whole string is used on port 80.
                domainPortList.add(new DomainPort(new URL(TuyaSmartNetWork.getServiceHostUrl()).getHost(), "API Domain", 80, true, true, true));
            } catch (MalformedURLException e) {
                e.printStackTrace();
                domainPortList.add(new DomainPort(TuyaSmartNetWork.getServiceHostUrl(), "API Domain", 80, true, true, true));
            }
        }
        NetDiagnosisConfig.setUrls(domainPortList.toArray(new DomainPort[domainPortList.size()]));
        // 设置系统状态栏样式
        NetDiagnosisConfig.setLightStatusBar(false);
        // 修改状态栏颜色
        NetDiagnosisConfig.setSystemBarColor(Color.parseColor("#303030"));
        // 是否支持 邮件发送
        NetDiagnosisConfig.setSupportSendEmail("com.tuya.smart".equals(AppContextHolder.getAppContext().getPackageName()));
    }

    @Override
    public void route(Context context, String eventName, Bundle bundle, int requestCode) {
        if (routeActivities.containsKey(eventName)) {
            Class<? extends Activity> clazz = routeActivities.get(eventName);
            if (clazz != null) {
                Intent intent = new Intent(context, clazz);
                boolean isActivityCtx = context instanceof Activity;
                // Starting an activity from a non-Activity context requires the new-task flag.
                if (!isActivityCtx) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.putExtras(bundle);
                // A result is requested only from an Activity with a positive request code;
                // otherwise the activity is started plainly.
                if (isActivityCtx && requestCode > 0) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    context.startActivity(intent);
                }
            }
        } else if ("netdiagnosis_action".equals(eventName)) {
            handleAction(context, bundle);
        }
    }

    private void handleAction(Context context, Bundle bundle) {
        // A missing action defaults to the empty string, so unknown or absent actions fall through
        // and are ignored.
        String action = bundle.getString("action", "");
        switch (action) {
            case "gotoNetDiagnosis":
                service.gotoNetDiagnosis(context);
                break;
            case "showNetDiagnosisDialog":
                service.showNetDiagnosisDialog(context);
                break;
            default:
                break;
        }
    }


}
