/*
 * Registers the device component with the component framework and hands out device-related
 * services. Some getters return whatever a provider's getInstance supplies. The new... factories
 * and getDevModel construct a fresh object on every call, bound to a device id, group id or
 * context. init() touches DeviceListProvider so its instance exists early, and onDestroy()
 * forwards teardown to that same instance, which getTuyaSmartDeviceInstance also returns.
 * getServiceNotifaction builds a notification from app resources, with fallbacks for every text
 * and icon it uses.
 */
package com.tuya.sdk.device;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tuya.sdk.core.AbstractComponentService;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.common.utils.NotificationHelper;
import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuya.smart.android.device.api.ITuyaDeviceMultiControl;
import com.tuya.smart.android.mqtt.ITuyaMqttChannel;
import com.tuya.smart.home.sdk.api.IDevModel;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeSpeech;
import com.tuya.smart.home.sdk.api.ITuyaServer;
import com.tuya.smart.home.sdk.callback.ITuyaSingleTransfer;
import com.tuya.smart.home.sdk.callback.ITuyaVoiceTransfer;
import com.tuya.smart.interior.api.ITuyaBlueMeshPlugin;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.api.ITuyaHardwarePlugin;
import com.tuya.smart.interior.api.ITuyaHomePlugin;
import com.tuya.smart.interior.api.ITuyaMqttPlugin;
import com.tuya.smart.interior.api.ITuyaUserPlugin;
import com.tuya.smart.interior.device.IDevCloudControl;
import com.tuya.smart.interior.device.ITuyaDevListCacheManager;
import com.tuya.smart.interior.device.ITuyaDeviceDataCacheManager;
import com.tuya.smart.interior.device.ITuyaDeviceOperate;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaDeviceListManager;
import com.tuya.smart.sdk.api.ITuyaGateway;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.api.ITuyaOta;
import com.tuya.smart.sdk.api.ITuyaSmartRequest;
import com.tuya.smart.sdk.api.ITuyaSmartTimer;
import com.tuya.smart.sdk.api.ITuyaTimer;
import com.tuya.smart.sdk.api.ITuyaWifiGroup;
import com.tuya.smart.sdk.api.ITuyaZigbeeGroup;
import com.tuya.smart.sdk.api.wifibackup.api.ITuyaWifiBackup;
import com.tuya.smart.sdk.api.wifibackup.api.ITuyaWifiSwitch;

public class TuyaDevicePlugin extends AbstractComponentService implements ITuyaDevicePlugin {

    /**
     * Does nothing; the no-argument init below is where this plugin does its only setup.
     */
    @Override
    public void init(Application application) {

    }

    @Override
    public void init() {

        // The return value is discarded: the call is made only so the device list provider's
        // instance is created during init, before any caller reaches it through
        // getTuyaSmartDeviceInstance.
        DeviceListProvider.getInstance();
    }

    @Override
    public void onDestroy() {
        // Tears down the same provider instance that init created and getTuyaSmartDeviceInstance
        // hands out; this is the only place its onDestroy is called here.
        DeviceListProvider.getInstance().onDestroy();
    }

    @Override
    public void dependencies() {
        // Declares the five plugins this one needs; the group plugin lists the same five.
        dependsOn(ITuyaUserPlugin.class);
        dependsOn(ITuyaMqttPlugin.class);
        dependsOn(ITuyaBlueMeshPlugin.class);
        dependsOn(ITuyaHardwarePlugin.class);
        dependsOn(ITuyaHomePlugin.class);
    }

    @Override
    public ITuyaDeviceListManager getTuyaSmartDeviceInstance() {
        return DeviceListProvider.getInstance();
    }

    @Override
    public IDevModel getDevModel(final Context context, final String devId) {
        // A new model is built per call, bound to the given context and device id; nothing is
        // cached here, so two calls for the same id give two separate objects.
        return new DevModelImpl(context, devId);
    }

    @Override
    public ITuyaGateway newGatewayInstance(String devId) {
        return new GatewayImpl(devId);
    }

    @Override
    public ITuyaDeviceOperate getDeviceOperate() {
        return DeviceOperateProvider.getInstance();
    }

    @Override
    public ITuyaSingleTransfer getTransferInstance() {
        return TransferProvider.getInstance();
    }

    @Override
    public ITuyaSmartRequest getRequestInstance() {
        return RequestProvider.getInstance();
    }

    @Override
    public ITuyaServer getServerInstance() {
        return ServerProvider.getInstance();
    }

    @Override
    public ITuyaTimer getTimerManagerInstance() {
        return TimerProvider.getInstance();
    }

    @Override
    public ITuyaSmartTimer getTuyaTimerManagerInstance() {
        return SmartTimerProvider.getInstance();
    }

    @Override
    public ITuyaHomeSpeech getSpeechInstance() {
        return SpeechProvider.getInstance();
    }

    @Override
    public ITuyaDeviceMultiControl getDeviceMultiControlInstance() {
        return DeviceMultiControlProvider.getInstance();
    }

    @Override
    public ITuyaMqttChannel getMqttChannelInstance() {
        return MqttChannelProvider.getInstance();
    }

    @Override
    public IDevCloudControl newDevCloudControlInstance() {
        return new DevCloudControlImpl();
    }

    @Override
    public ITuyaVoiceTransfer getVoiceTransferInstance() {
        return VoiceTransferProvider.getInstance();
    }

    @Override
    public ITuyaHomeDataManager getDataInstance() {
        return HomeDataManagerProvider.getInstance();
    }

    @Override
    public ITuyaDeviceDataCacheManager newTuyaDeviceDataCacheManager() {
        return new DeviceDataCacheManagerImpl();
    }

    /**
     * Unlike newWiFiDeviceInstance, which always constructs a new object, this goes through
     * DeviceProvider keyed by devId, so whether repeated calls share an object depends on that
     * provider.
     */
    @Override
    public ITuyaDevice newDeviceInstance(String devId) {
        return DeviceProvider.getInstance(devId);
    }

    @Override
    public ITuyaDevice newWiFiDeviceInstance(String devId) {
        return new WiFiDeviceImpl(devId);
    }

    @Override
    public ITuyaGroup newGroupInstance(long gid) {
        return new GroupImpl(gid);
    }

    @Override
    public ITuyaWifiGroup newWifiGroupInstance(long gid) {
        return new WifiGroupImpl(gid);
    }

    @Override
    public ITuyaZigbeeGroup newZigbeeGroupInstance(long gid) {
        return new ZigbeeGroupImpl(gid);
    }

    /**
     * The no-argument overloads create groups without a group id, unlike the long-gid versions
     * above.
     */
    @Override
    public ITuyaWifiGroup newWifiGroupInstance() {
        return new WifiGroupImpl();
    }

    @Override
    public ITuyaZigbeeGroup newZigbeeGroupInstance() {
        return new ZigbeeGroupImpl();
    }

    @Override
    public ITuyaWifiSwitch getWifiSwitchManager(String devId) {
        return new WifiSwitchImpl(devId);
    }

    @Override
    public ITuyaDevListCacheManager getDevListCacheManager() {
        return DevListCacheProvider.getInstance();
    }

    /**
     * Returns null below Android 6.0 (API 23, VERSION_CODES.M), so callers must handle a missing
     * notification.
     */
    @Override
    public Notification getServiceNotifaction() {
        Notification notification = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String defaultChannelName = null;
            try {
                // The channel name is looked up by resource name. Any exception, for example when
                // the resource is absent, is swallowed and leaves the name null.
                defaultChannelName = TuyaSdk.getApplication().getString(NotificationHelper.getStringId(TuyaSdk.getApplication(), "push_channel_default"));
            } catch (Exception ignored) {
            }
            // A null or empty lookup falls back to "default_channel". The small icon falls back to
            // the platform's default app icon when no ic_launcher drawable exists. Title and text
            // fall back to strings built from the app name, e.g. "MyApp is running". Auto-cancel
            // is off, so tapping does not remove the notification.
            notification = new NotificationHelper.Builder(TuyaSmartSdk.getApplication()).setChannelId("service").setChannelName(TextUtils.isEmpty(defaultChannelName) ? "default_channel" : defaultChannelName)
                    .setSmallIconRes(TuyaUtil.getDrawableResId(TuyaSmartSdk.getApplication(), "ic_launcher", android.R.drawable.sym_def_app_icon))
                    .setAutoCancel(false)
                    .setTitle(TuyaUtil.getString(TuyaSmartSdk.getApplication(), "service_running_tips_title", TuyaUtil.getApplicationName(TuyaSmartSdk.getApplication()) + " is running"))
                    .setText(TuyaUtil.getString(TuyaSmartSdk.getApplication(), "service_running_tips_content", TuyaUtil.getApplicationName(TuyaSmartSdk.getApplication())))
                    .build();
        }
        return notification;
    }

    @Override
    public ITuyaWifiBackup getWifiBackupManager(String devId) {
        return new WifiBackupImpl(devId);
    }

    /**
     * Both OTA overloads bind the instance to the SDK's Application; the three-argument form also
     * passes a uuid and a type for the target.
     */
    @Override
    public ITuyaOta newOTAInstance(String devId) {
        return new OtaImpl(TuyaSdk.getApplication(), devId);
    }

    @Override
    public ITuyaOta newOTAInstance(String devId, String uuId, String type) {
        return new OtaImpl(TuyaSdk.getApplication(), devId, uuId, type);
    }
}
