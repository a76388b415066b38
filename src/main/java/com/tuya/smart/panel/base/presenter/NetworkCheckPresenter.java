package com.tuya.smart.panel.base.presenter;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.base.bean.NetworkCheckBean;
import com.tuya.smart.panel.base.view.INetworkCheck;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.WifiSignalListener;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;

/**
 * Checks a device's network: whether it is online and how strong the Wi-Fi signal it reports is
 * (dBm; weaker than -70 is bad). The check starts when the page opens and again on retry.
 */
public class NetworkCheckPresenter extends BasePresenter {
    static final int WEAK_SIGNAL_DBM = -70;

    private final Context context;
    private final INetworkCheck.INetworkCheckView view;
    private final String devId;
    private final ITuyaDevice device;
    private RetryListener retryListener;

    public NetworkCheckPresenter(Context context, Intent intent, INetworkCheck.INetworkCheckView view) {
        super(context);
        this.context = context;
        this.view = view;
        devId = intent.getStringExtra("devId");
        device = TuyaHomeSdk.newDeviceInstance(devId);
        check();
    }

    public void setRetryListener(RetryListener retryListener) {
        this.retryListener = retryListener;
    }

    public void onViewClick(int id) {
        if (id == R.id.btn_check_again) {
            if (retryListener != null) {
                retryListener.onRetry();
            }
            check();
        }
    }

    private void check() {
        view.showCheckResult(true, true);
        DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        boolean online = bean != null && Boolean.TRUE.equals(bean.getIsOnline());
        List<NetworkCheckBean> beans = new ArrayList<>();
        beans.add(new NetworkCheckBean(context.getString(R.string.panel_net_check_online),
                context.getString(online ? R.string.panel_net_check_online_yes : R.string.panel_net_check_online_no), online));
        device.requestWifiSignal(new WifiSignalListener() {
            @Override
            public void onSignalValueFind(String signal) {
                boolean strong;
                try {
                    strong = Integer.parseInt(signal.trim()) >= WEAK_SIGNAL_DBM;
                } catch (NumberFormatException e) {
                    strong = false;
                }
                beans.add(new NetworkCheckBean(context.getString(R.string.panel_net_check_signal), signal + " dBm", strong));
                report(beans);
            }

            @Override
            public void onError(String code, String error) {
                beans.add(new NetworkCheckBean(context.getString(R.string.panel_net_check_signal),
                        context.getString(R.string.panel_net_check_signal_none), false));
                report(beans);
            }
        });
    }

    private void report(List<NetworkCheckBean> beans) {
        boolean good = true;
        for (NetworkCheckBean bean : beans) {
            good &= bean.isGood();
        }
        view.showNetworkList(beans, !good);
        view.showCheckResult(false, good);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        device.onDestroy();
    }

    public interface RetryListener {
        void onRetry();
    }
}
