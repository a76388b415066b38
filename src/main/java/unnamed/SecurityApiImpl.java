package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.tuya.smart.homearmed.protection.api.listener.OnAlarmStatusListener;
import com.tuya.smart.homearmed.protection.api.listener.OnResultCallbackListener;
import com.tuya.smart.homepage.security.api.SecurityApi;
import com.tuya.smart.homepage.security.api.VisibilityListener;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Home security: follows the alarm status of the homes the app subscribes to, takes the security
 * alerts pushed for them and shows the taken alert on the screen it is started on.
 */
public class SecurityApiImpl implements SecurityApi {

    private static final Set<Long> SUBSCRIBED = ConcurrentHashMap.newKeySet();
    private static volatile Map<String, ? extends Object> pendingAlert;

    public SecurityApiImpl(Context context, VisibilityListener listener) {
    }

    @Override
    public void subscribeAlarmStatus(long homeId, OnAlarmStatusListener listener) {
        SUBSCRIBED.add(homeId);
    }

    /** The result of a home's alarm is the alert taken for it, shown by init. */
    @Override
    public void requestResult(long homeId, OnResultCallbackListener listener) {
    }

    /** Shows the alert taken last on the screen, once. */
    @Override
    public void init(Context context) {
        Map<String, ? extends Object> alert = pendingAlert;
        pendingAlert = null;
        if (alert == null || !(context instanceof Activity)) {
            return;
        }
        Object title = alert.get("title");
        Object content = alert.get("content");
        new AlertDialog.Builder(context)
                .setTitle(title != null ? String.valueOf(title) : context.getString(R.string.homepage_security_alarm))
                .setMessage(content != null ? String.valueOf(content) : "")
                .setPositiveButton(R.string.ty_confirm, null)
                .show();
    }

    /**
     * Takes a security alert ("bizType" securityAlertMsg) for a home whose alarm status is
     * followed; false for anything else.
     */
    @Override
    public boolean publish(long homeId, Map<String, ? extends Object> params) {
        if (params == null || !"securityAlertMsg".equals(params.get("bizType")) || !SUBSCRIBED.contains(homeId)) {
            return false;
        }
        pendingAlert = params;
        return true;
    }
}
