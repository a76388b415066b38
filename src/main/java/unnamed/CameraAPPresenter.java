package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.ipc.ap.bean.APBean;
import com.tuya.smart.ipc.ap.view.ICameraAPView;

/**
 * Presenter of the camera's AP (own hotspot) screen. The camera's AP state is its "ipc_ap_mode"
 * data point, a JSON {@link APBean}: starting and stopping send ap_enable with the hotspot's name
 * and password, the camera's report (errcode 0 for success) moves the screen on. Syncing tells the
 * camera that the phone is on its hotspot (is_ap).
 */
public class CameraAPPresenter extends CameraDpPresenter {

    static final String AP_MODE = "ipc_ap_mode";
    static final String ACTION_START = "start";
    static final String ACTION_STOP = "stop";

    /** Hotspot off; up with the phone elsewhere; up and used; stopped from this screen. */
    private enum State { IDLE, STARTED, JOINED, STOPPED }

    private final ICameraAPView view;
    private State state = State.IDLE;
    /** The action sent and not yet answered by the camera's report, or null. */
    private String pending;

    public CameraAPPresenter(Context context, String devId, ICameraAPView view) {
        super(context, devId);
        this.view = view;
    }

    public void start() {
        if (!isSupported(AP_MODE)) {
            view.showConnecting();
            return;
        }
        refresh();
    }

    @Override
    public void refresh() {
        APBean bean = getApBean();
        if (pending != null || bean == null) {
            return;
        }
        if (bean.getApEnable() == 1) {
            if (state != State.STARTED) {
                state = State.JOINED;
                view.showConnectSuccess();
            }
        } else if (state != State.STOPPED) {
            view.showSearchResult(bean.getApssid());
        }
    }

    /** The camera's AP state, or null when it has not reported one. */
    public APBean getApBean() {
        Object value = getValue(AP_MODE);
        if (value == null || TextUtils.isEmpty(String.valueOf(value))) {
            return null;
        }
        try {
            return JSON.parseObject(String.valueOf(value), APBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    public String getApName() {
        APBean bean = getApBean();
        return bean == null ? "" : bean.getApssid();
    }

    /** The action button: start the hotspot, stop it, open the phone's Wi-Fi list, or leave. */
    public void onActionClick(String ssid, String pwd) {
        if (pending != null) {
            return;
        }
        if (state == State.STOPPED) {
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        } else if (state == State.STARTED) {
            context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        } else if (state == State.JOINED) {
            JSONObject ap = new JSONObject();
            ap.put("ap_enable", 0);
            send(ACTION_STOP, ap);
        } else {
            if (TextUtils.isEmpty(ssid)) {
                return;
            }
            JSONObject ap = new JSONObject();
            ap.put("ap_enable", 1);
            ap.put("apssid", ssid);
            ap.put("appwd", pwd);
            send(ACTION_START, ap);
        }
    }

    private void send(String action, JSONObject ap) {
        pending = action;
        view.showToast(action);
        publish(AP_MODE, ap.toJSONString());
    }

    /** Whether the screen waits for the camera to answer the action of this id. */
    public boolean shouldShowLoading(String id) {
        return pending != null && pending.equals(id);
    }

    /** Tells the camera that the phone is on its hotspot (type 1) or has left it (0). */
    public void syncWifi(int type, String ssid, String pwd) {
        JSONObject ap = new JSONObject();
        ap.put("is_ap", type);
        ap.put("apssid", ssid);
        ap.put("appwd", pwd);
        publish(AP_MODE, ap.toJSONString());
    }

    /** The phone joined a Wi-Fi: on the camera's hotspot the screen offers to sync. */
    public void onWifiConnected(String ssid) {
        APBean bean = getApBean();
        if (bean != null && bean.getApEnable() == 1 && !TextUtils.isEmpty(ssid) && ssid.equals(bean.getApssid())) {
            state = State.JOINED;
            view.showConnectSuccess();
            view.showDeviceInfo(bean.getApssid(), bean.getAppwd());
        }
    }

    @Override
    public void onDpUpdate(String devId, String dpStr) {
        String action = pending;
        APBean bean = getApBean();
        if (action == null || bean == null) {
            refresh();
            return;
        }
        pending = null;
        view.hideLoading();
        boolean ok = bean.getErrcode() == 0;
        if (ACTION_START.equals(action)) {
            if (ok && bean.getApEnable() == 1) {
                state = State.STARTED;
                view.showSearching();
            } else {
                view.showWifiError();
            }
        } else if (ok && bean.getApEnable() == 0) {
            state = State.STOPPED;
            view.showPasswordError();
        } else {
            view.showFinish();
        }
    }

    @Override
    protected void onPublishFailed(String code, String error) {
        String action = pending;
        pending = null;
        view.hideLoading();
        if (ACTION_START.equals(action)) {
            view.showWifiError();
        } else if (ACTION_STOP.equals(action)) {
            view.showFinish();
        } else {
            super.onPublishFailed(code, error);
        }
    }
}
