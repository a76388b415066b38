/*
 * Builds a read-only list of device details: owner, IP address, device id, time zone and Wi-Fi
 * signal strength. onCreate looks up the DeviceBean, registers on the SDK event bus and with a
 * CameraDeviceManager, asks for the Wi-Fi signal and queries the device info. Both the success and
 * failure callbacks store the returned JSON and call loadOwnerInfo. loadOwnerInfo works out an
 * owner string and passes it to showInfo, which rebuilds the whole list from deviceInfo,
 * deviceBean and wifiSignal. Each WIFI_SIGNAL event updates wifiSignal and rebuilds the list the
 * same way.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;
import com.tuya.smart.camera.utils.event.CameraNotifyEvent;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.panelmore.bean.ShareInfoBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseSettingListActivity;
import unnamed.CameraDeviceManager;
import unnamed.CameraEventMessage;
import unnamed.CameraInfoBusiness;
import unnamed.R;
import unnamed.SettingItemFactory;

/**
 * 摄像机设备信息界面
 */
public class CameraInfoActivity extends BaseSettingListActivity implements CameraNotifyEvent {

    /**
     * Can be null if the SDK has no cached bean for devId; showInfo and getOwnerObservable both
     * check for this.
     */
    private DeviceBean deviceBean;
    private List<IDisplayableItem> infoItems;
    private CameraInfoBusiness presenter;
    /**
     * Set by whichever queryDeviceInfo callback fires, so after a failure it holds the error JSON.
     * showInfo reads only its "ip" field and leaves out the IP row when that field is empty.
     */
    private JSONObject deviceInfo;
    private CameraDeviceManager cameraDeviceManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        // Registration comes before requestWifiSignal so that a WIFI_SIGNAL event reaching
        // onEventMainThread after the request can be handled.
        TuyaSmartSdk.getEventBus().register(this);
        cameraDeviceManager = new CameraDeviceManager(devId, this);
        if (cameraDeviceManager != null) {
            cameraDeviceManager.register();
        }
        if (cameraDeviceManager != null) {
            cameraDeviceManager.requestWifiSignal();
        }
        presenter = new CameraInfoBusiness();
        // Nothing is listed until one of these callbacks runs loadOwnerInfo.
        presenter.queryDeviceInfo(devId, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, JSONObject errorInfo, String errorCode) {
                handleFailure(businessResponse, errorInfo, errorCode);
            }

            public void handleFailure(BusinessResponse businessResponse, JSONObject errorInfo, String errorCode) {
                // A failure still builds the list, so the device id, time zone and signal rows
                // appear even without info from the server.
                deviceInfo = errorInfo;
                loadOwnerInfo();
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, JSONObject devInfo, String errorCode) {
                handleSuccess(businessResponse, devInfo, errorCode);
            }

            public void handleSuccess(BusinessResponse businessResponse, JSONObject devInfo, String errorCode) {
                deviceInfo = devInfo;
                loadOwnerInfo();
            }
        });
    }

    /**
     * For a shared device, the owner is the share name fetched when the Observable is subscribed.
     * Otherwise it is the logged-in user's email, then their mobile number if the email is empty,
     * then their username if both are empty. With no logged-in user it is an empty string.
     */
    private Observable<String> getOwnerObservable() {
        Observable<String> observable;
        if (deviceBean != null && deviceBean.getIsShare()) {
            observable = Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                    presenter.queryShareInfo(devId, new Business.ResultListener<ShareInfoBean>() {
                        @Override
                        public void onFailure(BusinessResponse businessResponse, ShareInfoBean shareInfoBean, String errorCode) {
                            handleFailure(businessResponse, shareInfoBean, errorCode);
                        }

                        public void handleFailure(BusinessResponse businessResponse, ShareInfoBean shareInfoBean, String errorCode) {
                            // The empty string makes showInfo leave out the owner row rather than
                            // fail.
                            emitter.onNext("");
                            emitter.onComplete();
                        }

                        @Override
                        public void onSuccess(BusinessResponse businessResponse, ShareInfoBean shareInfoBean, String errorCode) {
                            handleSuccess(businessResponse, shareInfoBean, errorCode);
                        }

                        public void handleSuccess(BusinessResponse businessResponse, ShareInfoBean shareInfoBean, String errorCode) {
                            emitter.onNext(shareInfoBean.getShareName());
                            emitter.onComplete();
                        }
                    });
                }
            });
        } else {
            // getUser is called again on the next line instead of reusing the first result.
            if (TuyaHomeSdk.getUserInstance().getUser() != null) {
                User user = TuyaHomeSdk.getUserInstance().getUser();
                String account = user.getEmail();
                if (TextUtils.isEmpty(account)) {
                    account = user.getMobile();
                }
                observable = Observable.just(TextUtils.isEmpty(account) ? user.getUsername() : account);
            } else {
                observable = Observable.just("");
            }
        }
        return observable;
    }

    private void loadOwnerInfo() {
        // No scheduler is set, so showInfo runs on whichever thread emits. For a shared device
        // that is the queryShareInfo callback's thread.
        getOwnerObservable().subscribe(new Consumer<String>() {
            @Override
            public void accept(String owner) throws Exception {
                showOwner(owner);
            }

            public void showOwner(String owner) throws Exception {
                showInfo(owner);
            }
        });
    }

    /**
     * Clears and refills the same list each time in a fixed order: spacer, owner, IP, device id,
     * time zone, Wi-Fi signal. An empty owner, IP or signal leaves out just that row, and a null
     * deviceBean leaves out both the device id and time zone rows.
     */
    private void showInfo(String owner) {
        if (infoItems == null) {
            infoItems = new ArrayList<>();
        }
        infoItems.clear();
        infoItems.add(new SpaceItem());
        if (!TextUtils.isEmpty(owner)) {
            infoItems.add(SettingItemFactory.createNormalItem("", getString(R.string.pps_owner), owner, NormaItem.LOCATE.START,
                    CheckClickItem.CHECK_STATUS.NONE, false));
        }
        if (deviceInfo != null) {
            String ip = deviceInfo.getString("ip");
            if (!TextUtils.isEmpty(ip)) {
                infoItems.add(SettingItemFactory.createNormalItem("", getString(R.string.ty_ip_addr),
                        String.valueOf(ip), NormaItem.LOCATE.END, CheckClickItem.CHECK_STATUS.NONE, false));
            }
        }
        if (deviceBean != null) {
            infoItems.add(SettingItemFactory.createNormalItemWithFlags("",
                    getString(R.string.ty_device_id), deviceBean.getDevId(), NormaItem.LOCATE.END, CheckClickItem.CHECK_STATUS.NONE, false, false, true));
            infoItems.add(SettingItemFactory.createNormalItem("",
                    getString(R.string.ty_panel_device_tz), deviceBean.getTimezoneId(), NormaItem.LOCATE.END, CheckClickItem.CHECK_STATUS.NONE, false));
        }
        // Also covers a null wifiSignal before the first event, since TextUtils.isEmpty treats
        // null as empty.
        if (!TextUtils.isEmpty(wifiSignal)) {
            infoItems.add(SettingItemFactory.createNormalItem("",
                    getString(R.string.wifi_signal_strength), wifiSignal, NormaItem.LOCATE.END, CheckClickItem.CHECK_STATUS.NONE, false));
        }
        updateSettingList(infoItems);
    }

    @Override
    public void onEventMainThread(CameraEventMessage cameraEventMessage) {
        // Any other event type is ignored.
        if (cameraEventMessage.getType() == CameraEventMessage.EventType.WIFI_SIGNAL) {
            updateWifiSignal(cameraEventMessage);
        }
    }

    /**
     * Null until the first WIFI_SIGNAL event. updateWifiSignal sets it to an empty string to hide
     * the row.
     */
    private String wifiSignal;

    /**
     * Formats the event value by its integer range. For example, 99 or more gives "" and hides the
     * row, 65 gives "65%", and -60 or 0 gives "-60dBm" or "0dBm". A value that does not parse,
     * such as "7.5", gives "7.5%".
     */
    private void updateWifiSignal(CameraEventMessage message) {
        if (message.getValue() != null) {
            String signal = String.valueOf(message.getValue());
            if (!TextUtils.isEmpty(signal)) {
                try {
                    int signalInt = Integer.parseInt(signal);
                    if (signalInt >= 99) {
                        wifiSignal = "";
                    } else if (signalInt > 0) {
                        wifiSignal = signalInt + "%";
                    } else {
                        wifiSignal = signalInt + "dBm";
                    }
                } catch (NumberFormatException e) {
                    wifiSignal = signal + "%";
                }
                // Rebuilding goes through loadOwnerInfo, so for a shared device each signal update
                // queries the share info again.
                loadOwnerInfo();
            }
        }
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.ty_equipment_information);
    }

    @Override
    public void onChecked(String key, boolean status) {

    }

    @Override
    public void onClick(String key) {

    }

    @Override
    public void onSwitched(String key, boolean status) {
    }

    /**
     * Unregisters from the event bus before releasing the helpers, and nulls each helper after
     * releasing it.
     */
    @Override
    public void onDestroy() {
        TuyaSmartSdk.getEventBus().unregister(this);
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        if (cameraDeviceManager != null) {
            cameraDeviceManager.unregister();
            cameraDeviceManager.onDestroy();
            cameraDeviceManager = null;
        }
        super.onDestroy();
    }
}
