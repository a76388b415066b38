/*
 * Drives the "more" settings page of one device panel. The constructor opens a device handle for
 * the current device id and registers a listener that reloads the page when the device's info
 * changes. getUIDelegates builds the list row delegates and registers this presenter as the click
 * and switch listener on most of them. Clicks are then routed by action id in onTextItemClick to
 * dialogs, activities or router requests. Removal, reset, rename, share-info and close results
 * reach the superclass handler through numeric messages. The firmware row's holder and bean are
 * captured when that row is bound, so upgrade-state updates only show once the row has been bound
 * at least once.
 */
package com.tuya.smart.panel.base.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.control.activity.DevLinkActivity;
import com.tuya.smart.control.activity.DevMultiLinkActivity;
import com.tuya.smart.control.activity.DevSyncControlActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.panel.base.activity.ConfigPositionActivity;
import com.tuya.smart.panel.base.activity.DevBaseInfoActivity;
import com.tuya.smart.panel.base.activity.DevInfoActivity;
import com.tuya.smart.panel.base.activity.NetworkCheckActivity;
import com.tuya.smart.panel.base.bean.RemoveEnum;
import com.tuya.smart.panel.base.bean.ShareInfoBean;
import com.tuya.smart.panel.base.interactor.bean.UpdateOffLineBean;
import com.tuya.smart.panel.base.view.IPanelMoreExtensionView;
import com.tuya.smart.panel.base.view.IPanelMoreView;
import com.tuya.smart.panel.group.activity.GroupDeviceListActivity;
import com.tuya.smart.panel.group.wifi.GroupWifiDeviceListActivity;
import com.tuya.smart.panel.newota.activity.OTAUpdateActivity;
import com.tuya.smart.panel.ota.api.IFirmwareUpgrade;
import com.tuya.smart.panel.ota.api.IOTACheckResult;
import com.tuya.smart.panel.ota.service.AbsOTACheckService;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate;
import com.tuya.smart.uispec.list.plug.text.OnTextItemClickListener;
import com.tuya.smart.uispec.list.plug.text.switchbt.OnSwitchListener;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuyasmart.stencil.event.DeviceRelinkEvent;
import com.tuyasmart.stencil.event.PageCloseEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActivityRouter;
import unnamed.CameraPlaybackRequest;
import unnamed.DeviceCacheHelper;
import unnamed.DeviceRelinkData;
import unnamed.DeviceUnbindEvent;
import unnamed.DpCodes;
import unnamed.FeedbackHelper;
import unnamed.DevUpgradeStatus;
import unnamed.FirmwareUpgradeFactory;
import unnamed.HomepageUtils;
import unnamed.LoadingUtils;
import unnamed.MessageFactory;
import unnamed.PageCloseData;
import unnamed.RemindConfig;
import unnamed.R;
import unnamed.ServiceManager;
import unnamed.ShareItemDelegate;
import unnamed.ShortcutHelper;
import unnamed.TaskManager;
import unnamed.ThemeManager;
import unnamed.ToastUtils;
import unnamed.TrackerManager;
import unnamed.TrialGuard;
import unnamed.ActionItemDelegate;
import unnamed.BlankItemBean;
import unnamed.BlankItemDelegate;
import unnamed.BlankItemHolder;
import unnamed.IconTextBean;
import unnamed.IconTextHolder;
import unnamed.IconTextItemDelegate;
import unnamed.SeparatorBean;
import unnamed.SeparatorHolder;
import unnamed.SeparatorItemDelegate;
import unnamed.SwitchEvent;
import unnamed.SwitchItemBean;
import unnamed.SwitchItemDelegate;
import unnamed.SwitchItemHolder;
import unnamed.TextItemBean;
import unnamed.TextItemDelegate;
import unnamed.TitleItemDelegate;
import unnamed.UpgradeItemBean;
import unnamed.UpgradeItemDelegate;
import unnamed.UpgradeItemHolder;

/**
 * Takes text-row clicks and switch toggles from the delegates built in getUIDelegates, and takes
 * device-relink and page-close events through the onEvent overloads.
 */
public class DevPanelMorePresenter extends PanelMorePresenter implements OnTextItemClickListener, OnSwitchListener, DeviceRelinkEvent, PageCloseEvent {
    /**
     * 设备
     */
    protected ITuyaDevice tuyaDevice;

    /**
     * Looked up by class name, so it can be null. When it is null, refreshUpgradeState does
     * nothing, and neither does the non-BLE branch of checkFirmwareUpdate.
     */
    private AbsOTACheckService otaCheckService;

    /**
     * Assigned only in checkFirmwareUpdate, and only for devices whose ability equals 5. The
     * factory may return null, so this field can stay null.
     */
    protected IFirmwareUpgrade firmwareUpgrade;

    /**
     * Protected, so subclasses can see it. onDestroy cancels all its tasks and destroys it, but
     * only when it is non-null.
     */
    protected TaskManager taskManager;

    /**
     * The same object as view, cast to the extension interface. The constructor throws
     * ClassCastException if the view does not implement IPanelMoreExtensionView.
     */
    protected IPanelMoreExtensionView extensionView;

    /**
     * Captured together with upgradeItem by the upgrade delegate's bind callback, for the
     * firmware-upgrade key only. updateUpgradeState does nothing until both are set.
     */
    private UpgradeItemHolder upgradeHolder;
    private UpgradeItemBean upgradeItem;

    /**
     * Relies on devId already holding the current device id once the superclass constructor
     * returns, because it is passed to newDeviceInstance right after.
     */
    public DevPanelMorePresenter(Context context, Intent intent, IPanelMoreView view) {
        super(context, intent, view);
        extensionView = (IPanelMoreExtensionView) view;
        tuyaDevice = TuyaHomeSdk.newDeviceInstance(devId);
        otaCheckService = (AbsOTACheckService) ServiceManager.getInstance().findServiceByName(AbsOTACheckService.class.getName());
        // Registering here means info updates can reach loadData from the moment the presenter
        // exists, even before initData runs.
        registerDeviceListener();
    }

    public void registerDeviceListener() {
        // Only onDevInfoUpdate reacts. Data-point, removal, status and network changes are ignored
        // by this listener.
        tuyaDevice.registerDevListener(new IDevListener() {
            @Override
            public void onDevInfoUpdate(String devId) {
                // Reads the cached device bean. If the device is no longer cached (null), the page
                // is not reloaded. onRoomChanged runs before the roomName field is passed to
                // loadData.
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                if (deviceBean != null) {
                    onRoomChanged();
                    loadData(deviceBean.getName(), roomName);
                }
            }

            @Override
            public void onDpUpdate(String devId, String dpStr) {

            }

            @Override
            public void onRemoved(String devId) {

            }

            @Override
            public void onStatusChanged(String devId, boolean online) {

            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean online) {

            }

        });
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; cancelled or failed results are ignored for every
        // request code.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                // 1005 is the request code openConfigPosition uses, so a saved position change
                // reloads the page data.
                case 1005:
                    reloadData();
                    break;
                case 1002:
                    // Only logs the returned state, with -1 standing for a missing extra. Nothing
                    // on the page is updated here.
                    L.d("DevPanelMorePresenter", "---- Get ota upgrade state from previous: " + data.getIntExtra("ota_upgrade_state", -1));
                    break;
                default:
                    break;

            }
        }
    }

    @Override
    public void onTextItemClick(TextItemBean clickedBean) {
        // Compares the clicked action id against each known id in turn; ids that match none are
        // ignored. Admin-only items (rename, add group, share, position) silently do nothing for
        // non-admin users.
        if (clickedBean.getActionId() == R.id.action_rename) {
            if (isAdmin) {
                showRenameDialog();
            }
        } else if (clickedBean.getActionId() == R.id.action_close) {
            // The same message that removeDevice, removeReceivedShare and factoryResetDevice send
            // after success.
            mHandler.sendEmptyMessage(1013);
        } else if (clickedBean.getActionId() == R.id.action_check_update) {
            checkFirmwareUpdate();
        } else if (clickedBean.getActionId() == R.id.action_single_unconnect) {
            showFactoryResetDialog();
        } else if (clickedBean.getActionId() == R.id.action_add_group) {
            if (isAdmin) {
                TrackerManager.getInstance().trackEvent(3, null);
                openGroupList();
            }
        } else if (clickedBean.getActionId() == R.id.action_resume_factory_reset) {
            factoryResetDevice();
        } else if (clickedBean.getActionId() == R.id.action_feedback) {
            // The restriction check comes before tracking, so restricted feedback clicks are
            // neither tracked nor opened.
            if (TrialGuard.isRestricted()) {
                TrialGuard.showRestrictedTip(context);
                return;
            }
            TrackerManager.getInstance().trackEvent(1, null);
            FeedbackHelper.openFeedback(context, getDevId(), panelName);
        } else if (clickedBean.getActionId() == R.id.action_share) {
            if (isAdmin) {
                TrackerManager.getInstance().trackEvent(4, null);
                openShareEdit();
            }
        } else if (clickedBean.getActionId() == R.id.action_link) {
            openDevLink();
        } else if (clickedBean.getActionId() == R.id.action_mutil_switch_link) {
            openMultiLink();
        } else if (clickedBean.getActionId() == R.id.action_dev_info) {
            openDevInfo();
        } else if (clickedBean.getActionId() == R.id.action_unconnect) {
            // The row key is mapped through RemoveEnum. A key that maps to neither value leaves
            // the click without effect.
            if (RemoveEnum.to(clickedBean.getKey()) == RemoveEnum.REMOVE_DEVICE) {
                showRemoveDialog();
            } else if (RemoveEnum.to(clickedBean.getKey()) == RemoveEnum.REMOVE_SHARE) {
                showRemoveShareDialog();
            }
        } else if (clickedBean.getActionId() == R.id.action_dev_network_check) {
            openNetworkCheck();
        } else if (clickedBean.getActionId() == R.id.action_dev_position) {
            if (isAdmin) {
                TrackerManager.getInstance().trackEvent(5, null);
                openConfigPosition();
            }
        } else if (clickedBean.getActionId() == R.id.action_sync_control) {
            openSyncControl();
        } else if (clickedBean.getActionId() == R.id.rl_panel_edit_device_rl) {
            TrackerManager.getInstance().trackEvent(16, null);
            openDevBaseInfo();
        } else if (clickedBean.getActionId() == R.id.action_smart_and_auto) {
            TrackerManager.getInstance().trackEvent(2, null);
            // The device id is appended to the route URL as is, with no encoding.
            ActivityRouter.openUrl(context, "tuyaSmart://devManualAndSmart?devId=" + getDevId());
        } else if (clickedBean.getActionId() == R.id.action_add_shortcut) {
            // Uses the cached bean for the shortcut's id, name and icon. When it is missing, only
            // an error is logged.
            DeviceBean deviceBean = getDevice();
            if (deviceBean != null) {
                String devName = deviceBean.getName();
                String icon = deviceBean.getIconUrl();
                String devId = deviceBean.getDevId();
                ShortcutHelper.addShortcut(context, devId, devName, icon);
            } else {
                L.e("DevPanelMorePresenter", "devicebean is null");
            }
        } else if (clickedBean.getActionId() == R.id.action_migration) {
            openGatewayMigration();
        } else if (clickedBean.getActionId() == R.id.action_device_net_info) {
            ActivityRouter.navigate(ActivityRouter.createRequest(context, "DeviceNetInfo")
                    .putString("devId", getDevId()));
        } else if (clickedBean.getActionId() == R.id.action_goto_web) {
            // The web row needs an extras bundle with a non-empty "url". Without one the click
            // returns quietly. The title is passed as a single space.
            Bundle args = clickedBean.getExtras();
            if (args == null) {
                return;
            }
            String url = args.getString("url");
            if (TextUtils.isEmpty(url)) {
                return;
            }
            ActivityRouter.navigate(ActivityRouter.createRequest(context, "tuyaweb")
                    .putString("Uri", url).putString("Title", " "));
        }
    }

    /**
     * 显示移除对话框
     */
    private void showRemoveDialog() {
        // BLE mesh devices that are not sig-mesh Wi-Fi devices get only the "remove and clean
        // data" option. Every other device, including a null bean, gets both options.
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        String[] options;
        if (deviceBean != null && deviceBean.isBleMesh() && !deviceBean.isSigMeshWifi()) {
            options = new String[]{context.getString(R.string.ty_remove_binding_and_clean_data)};
        } else {
            options = new String[]{context.getString(R.string.ty_remove_binding), context.getString(R.string.ty_remove_binding_and_clean_data)};
        }
        final String[] finalOptions = options;
        // Example of a choice: a two-option list with index 0 leads to showUnbindDialog, and index
        // 1 leads to factoryResetDevice. A one-option list with index 0 leads to
        // showFactoryResetDialog. Each path asks for confirmation once more before acting.
        FamilyDialogUtils.showSingleChooseWithCancel(context, "", "", options,
                context.getString(R.string.cancel),
                new FamilyDialogUtils.SingleChooseListener() {
                    @Override
                    public void onChoose(int index) {
                        if (index == 0) {
                            // The option count decides what index 0 means, since index 0 is "clean
                            // data" in the one-item list but "remove binding" in the two-item
                            // list.
                            if (finalOptions != null && finalOptions.length == 1) {
                                showFactoryResetDialog();
                            } else {
                                showUnbindDialog();
                            }
                        } else {
                            factoryResetDevice();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    @Override
    public void onSwitch(SwitchEvent event) {
        // Only the offline-remind switch is handled. Toggles with any other key fall through with
        // no effect.
        if (event.getKey().equals(DpCodes.Code.offlineRemindKey())) {
            // a change flagged by autoRefresh is skipped once
            if (autoRefresh) {
                autoRefresh = false;
            } else {
                // Tracks the new on/off value, then shows a loading indicator that both callbacks
                // hide before finishing.
                final Map<String, Object> map = new HashMap<>();
                map.put("isOn", event.isChecked());
                TrackerManager.getInstance().trackEvent(9, map);
                HomepageUtils.showLoading(context);
                // Sends the requested state together with the OFFLINE_REMIND type. The server
                // result decides whether a warning dialog or a failure toast follows.
                mPanelMoreUseCaseManager.updateOfflineRemind(devId, event.isChecked(), RemindConfig.Type.OFFLINE_REMIND, new ITuyaResultCallback<UpdateOffLineBean>() {
                    @Override
                    public void onSuccess(UpdateOffLineBean bean) {
                        handleOffLineResult(bean);
                    }

                    public void handleOffLineResult(UpdateOffLineBean bean) {
                        HomepageUtils.hideLoading();
                        if (bean != null) {
                            // With a true status, the server's warning text is shown in a dialog.
                            // With a false status, the only effect is hiding the loading
                            // indicator.
                            if (bean.isStatus()) {
                                String offlineWarnText = bean.getWarnText();
                                FamilyDialogUtils.showInputDialogDefault(context, null, offlineWarnText,
                                        context.getResources().getString(R.string.cancel_tip),
                                        null, new BooleanConfirmAndCancelListener() {
                                            @Override
                                            public boolean onConfirm(Object jsonObject) {
                                                return true;
                                            }

                                            @Override
                                            public boolean onCancel(Object jsonObject) {
                                                return false;
                                            }
                                        });
                            }
                        } else {
                            // A null result shows the failure toast but, unlike onError, leaves
                            // the switch in its new position.
                            ToastUtils.showToast(context, R.string.ty_activator_status_change_failure);
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        // Logs the negated value, which is the state the switch is restored to on
                        // the next line.
                        L.e("DevPanelMorePresenter", "onUploadOffLineWarnStatusFailure:" + !event.isChecked());
                        // revert the switch on failure
                        event.getSwitchView().setChecked(!event.isChecked());
                        ToastUtils.showToast(context, R.string.ty_activator_status_change_failure);
                        HomepageUtils.hideLoading();
                    }
                });

            }
        }

    }

    public void openGatewayMigration() {

        // Asks for the device's gateway migration info. The migration page only opens when the
        // reply carries a transfer status.
        mPanelMoreUseCaseManager.getMigrationInfo(getDevId(), new ITuyaResultCallback<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> result) {
                handleMigrationResult(result);
            }

            public void handleMigrationResult(Map<String, Object> result) {
                // A null reply, or a reply without "transferStatus", ends here with no feedback to
                // the user.
                if (result == null) return;
                if (result.containsKey("transferStatus")) {
                    String transferStatus = (String) result.get("transferStatus");
                    String sourceGwId = (String) result.get("sourceGwId");
                    String targetGwId = (String) result.get("targetGwId");
                    // The source and target gateway ids and the transfer status are forwarded
                    // unchanged. The device name comes from a fresh cache lookup through
                    // getDevice.
                    CameraPlaybackRequest intent = new CameraPlaybackRequest(context, "GatewayMigration");
                    Bundle bundle = new Bundle();
                    bundle.putString("sourceGwId", sourceGwId);
                    bundle.putString("targetGwId", targetGwId);
                    bundle.putString("dev_id", getDevId());
                    bundle.putString("dev_name", getDevice().name);
                    bundle.putString("transferStatus", transferStatus);
                    intent.putExtras(bundle);
                    ActivityRouter.navigate(intent);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // Error replies with an empty message are dropped silently.
                if (!TextUtils.isEmpty(errorMessage)) ToastUtils.showToast(context, errorMessage);
            }
        });
    }

    public void loadShareInfo() {
        // Called from initData only for shared devices. Success wraps the bean in a Result and
        // posts message 1015. Failure posts 1016 and shows the error message.
        mPanelMoreUseCaseManager.getShareInfo(devId, new ITuyaResultCallback<ShareInfoBean>() {
            @Override
            public void onSuccess(ShareInfoBean shareInfoBean) {
                handleShareInfo(shareInfoBean);
            }

            public void handleShareInfo(ShareInfoBean shareInfoBean) {
                L.d("DevPanelMorePresenter", "name--" + shareInfoBean.getName());
                L.d("DevPanelMorePresenter", "phone--" + shareInfoBean.getMobile());
                Result result = new Result(shareInfoBean);
                mHandler.sendMessage(MessageFactory.obtain(1015, result));
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                mHandler.sendEmptyMessage(1016);
                ToastUtils.showMessage(context, errorMessage);
            }
        });
    }

    @Override
    public void initData() {
        // The superclass setup runs first, then the room refresh. Share info is fetched only when
        // the cached bean exists and is marked as shared.
        super.initData();
        onRoomChanged();
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(getDevId());
        if (deviceBean != null && deviceBean.isShare) {
            loadShareInfo();
        }
    }

    /**
     * 打开同步控制
     */
    protected void openSyncControl() {
        // Casts context to Activity, as most open methods here do, so the presenter must be
        // created with an Activity context.
        Intent intent = new Intent(context, DevSyncControlActivity.class);
        intent.putExtra("devId", getDevId());
        ((Activity) context).startActivity(intent);
    }

    /**
     * Left empty, so pausing the page changes no presenter state.
     */
    public void onPause() {
    }

    /*获取远端升级状态*/
    public void refreshUpgradeState() {
        // Without an OTA check service the upgrade row keeps whatever it currently shows.
        if (otaCheckService == null) {
            return;
        }

        // Maps the check to the row's state codes. No new version or an error gives 2, updating
        // gives 1, and ready gives 0. Any other status leaves the row as it is.
        otaCheckService.checkDevice(context, getDevId(), new IOTACheckResult() {
            @Override
            public void onCheckError(String errorCode, String errorMsg) {
                L.e("DevPanelMorePresenter", "--- Error code: " + errorCode + "--- Error msg: " + errorMsg);
                updateUpgradeState(2);
            }

            @Override
            public void onCheckResult(List<UpgradeInfoBean> upgradeInfoBeans, DevUpgradeStatus firmwareState) {
                L.d("DevPanelMorePresenter", "--- get upgrade state success: " + firmwareState);
                if (firmwareState == DevUpgradeStatus.NO_NEW_VERSION) {
                    updateUpgradeState(2);
                } else if (firmwareState == DevUpgradeStatus.UPDATING) {
                    updateUpgradeState(1);
                } else if (firmwareState == DevUpgradeStatus.READY) {
                    updateUpgradeState(0);
                }
            }
        });
    }

    /**
     * 检测单设备固件升级
     */
    protected void checkFirmwareUpdate() {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(getDevId());
        // Devices whose ability equals 5 take the BLE upgrade path: the upgrader starts directly,
        // with no OTA check and no row update.
        if (deviceBean != null && deviceBean.getAbility() == 5) {
            firmwareUpgrade = FirmwareUpgradeFactory.INSTANCE.getBleFirmwareUpgrade(context, getDevId());
            if (firmwareUpgrade != null) {
                firmwareUpgrade.startUpgrade();
            }
        } else {
            if (otaCheckService == null) {
                return;
            }

            // The same mapping as refreshUpgradeState, but a successful check also opens the OTA
            // page.
            otaCheckService.checkDevice(context, getDevId(), new IOTACheckResult() {
                @Override
                public void onCheckError(String errorCode, String errorMsg) {
                    L.e("DevPanelMorePresenter", "--- Error code: " + errorCode + "--- Error msg: " + errorMsg);
                    updateUpgradeState(2);
                }

                @Override
                public void onCheckResult(List<UpgradeInfoBean> upgradeInfoBeans, DevUpgradeStatus firmwareState) {
                    if (firmwareState == DevUpgradeStatus.NO_NEW_VERSION) {
                        updateUpgradeState(2);
                    } else if (firmwareState == DevUpgradeStatus.UPDATING) {
                        updateUpgradeState(1);
                    } else if (firmwareState == DevUpgradeStatus.READY) {
                        updateUpgradeState(0);
                    }
                    // Opens the OTA page after every successful check, including when no new
                    // version exists. A check error updates the row but does not open it.
                    OTAUpdateActivity.launch((Activity) context, getDevId(), false);
                }
            });
        }
    }

    /**
     * 打开设备位置编辑页面
     */
    protected void openConfigPosition() {
        Intent intent = new Intent(context, ConfigPositionActivity.class);
        // Passes the current room id. The page is opened with request code 1005, which
        // handleActivityResult answers by reloading the data.
        intent.putExtra("intent_action_deviceid", getDevId());
        intent.putExtra("intent_action_roomid", roomId);
        ((Activity) context).startActivityForResult(intent, 1005);
    }

    /**
     * 打开网络检查
     */
    protected void openNetworkCheck() {
        NetworkCheckActivity.start(context, getDevId());
    }

    /**
     * 打开设备基础信息 Activity
     */
    protected void openDevInfo() {
        DevInfoActivity.start(((Activity) context), getDevId());
    }

    /**
     * 打开编辑设备基础信息 Activity
     */
    protected void openDevBaseInfo() {
        // The edit page is started only when a cached bean exists to supply the current name.
        // Otherwise the click does nothing.
        Intent intent = new Intent(context, DevBaseInfoActivity.class);
        intent.putExtra("intent_devid", getDevId());
        intent.putExtra(PanelMorePresenter.EXTRA_IS_GROUP, false);
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(getDevId());
        if (deviceBean != null) {
            String name = deviceBean.getName();
            intent.putExtra(PanelMorePresenter.EXTRA_PANEL_NAME, name);
            ((Activity) context).startActivity(intent);
        }
    }

    /**
     * 打开智能联动
     */
    protected void openDevLink() {
        DevLinkActivity.start(((Activity) context), getDevId());
    }

    /**
     * 打开多控关联
     */
    protected void openMultiLink() {
        DevMultiLinkActivity.start(((Activity) context), getDevId());
    }

    /**
     * 展示解绑设备对话框
     */
    protected void showUnbindDialog() {
        // Confirming calls removeDevice. showFactoryResetDialog leads to the same removal and
        // differs only in its texts.
        FamilyDialogUtils.showConfirmCancelDialog((Context) ((Activity) context), context.getResources().getString(R.string.ty_panel_confirm_unbind_device),
                context.getResources().getString(R.string.device_confirm_remove), new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        removeDevice();
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    /**
     * 展示工厂重置对话框
     */
    protected void showFactoryResetDialog() {
        FamilyDialogUtils.showConfirmCancelDialog((Context) ((Activity) context), context.getResources().getString(R.string.ty_panel_confirm_unbind_and_remove_data),
                context.getResources().getString(R.string.ty_control_panel_factory_reset_info), new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        removeDevice();
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    /**
     * 删除设备
     */
    protected void removeDevice() {
        // The unbind event is posted before the request is sent, so subscribers hear of it even if
        // the removal then fails.
        TuyaSmartSdk.getEventBus().post(new DeviceUnbindEvent());
        view.showLoading();
        // The loading view is hidden in both callbacks. Only on success is the device cache
        // updated and message 1013 sent.
        tuyaDevice.removeDevice(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                view.hideLoading();
                // The failure toast shows the error code, while removeReceivedShare and
                // renameDevice show the error text instead.
                ToastUtils.showToast(context, context.getString(R.string.fail) + " " + code);
            }

            @Override
            public void onSuccess() {
                view.hideLoading();
                ToastUtils.showToast(context, R.string.device_has_unbinded);
                DeviceCacheHelper.onDeviceRemoved(getDevId());
                mHandler.sendEmptyMessage(1013);
            }
        });
    }

    /**
     * 打开移除设备分享的对话框
     */
    protected void showRemoveShareDialog() {
        FamilyDialogUtils.showResourceConfirmCancelDialog(((Activity) context), R.string.ty_simple_confirm_title, R.string.device_confirm_removeshare,
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        removeReceivedShare();
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    /**
     * 删除收的分享出来的设备
     */
    protected void removeReceivedShare() {
        // Posts the same unbind event as removeDevice but shows no loading view during the
        // request.
        TuyaSmartSdk.getEventBus().post(new DeviceUnbindEvent());
        TuyaHomeSdk.getDeviceShareInstance().removeReceivedDevShare(getDevId(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ToastUtils.showToast(context,
                        context.getString(R.string.fail) + " " + error);
            }

            @Override
            public void onSuccess() {
                // Success updates the device cache and sends the same message 1013 as a completed
                // removal.
                DeviceCacheHelper.onDeviceRemoved(getDevId());
                mHandler.sendEmptyMessage(1013);
            }
        });
    }

    /**
     * 打开分组列表 Activity
     */
    protected void openGroupList() {
        // Needs both a cached bean and its product bean; if either is missing, the click does
        // nothing.
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(getDevId());
        if (deviceBean == null) {
            return;
        }
        final ProductBean productBean = deviceBean.getProductBean();
        if (productBean == null) {
            return;
        }
        final String productId = productBean.getId();
        // Products that support sgroup open the Wi-Fi sgroup list keyed by device id. Other
        // products open the normal group list with the product id and device id.
        if (productBean.isSupportSGroup()) {
            // wifi sgroup
            Intent intent = new Intent(context, GroupWifiDeviceListActivity.class);
            intent.putExtra("extra_dev_id", getDevId());
            context.startActivity(intent);
        } else {
            // normal wifi group
            GroupDeviceListActivity.start(context, productId, getDevId());
        }
    }

    /**
     * 打开编辑分享页面
     */
    protected void openShareEdit() {
        // Restricted sessions see a tip and never reach the share-type request.
        if (TrialGuard.isRestricted()) {
            TrialGuard.showRestrictedTip(context);
            return;
        }
        HomepageUtils.showLoading(context);
        mPanelMoreUseCaseManager.getShareType(devId, new ITuyaResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer shareType) {
                handleShareType(shareType);
            }

            public void handleShareType(Integer shareType) {
                HomepageUtils.hideLoading();
                // Any positive share type opens the share editor with that type; for example, type
                // 2 is passed on as device_share_type 2. Zero or negative types open the "share
                // not supported" help page instead.
                if (shareType > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("intent_devid", getDevId());
                    bundle.putString("intent_mode", "dev");
                    bundle.putInt("device_share_type", shareType);
                    bundle.putBoolean("not finish before activity", true);
                    ActivityRouter.navigate(ActivityRouter.createRequest(context, "dev_share_edit").putExtras(bundle));
                } else {
                    ActivityRouter.navigate(ActivityRouter.createRequest(context, "not_share_support_help"));
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                HomepageUtils.hideLoading();
                ToastUtils.showToast(context, errorMessage);
            }
        });
    }

    /**
     * 恢复出厂设置
     */
    protected void factoryResetDevice() {
        // Shows the same title and message as showFactoryResetDialog, but confirming performs a
        // factory reset through the device handle rather than a plain removal.
        FamilyDialogUtils.showConfirmCancelDialog((Context) (Activity) context,
                context.getResources().getString(R.string.ty_panel_confirm_unbind_and_remove_data),
                context.getResources().getString(R.string.ty_control_panel_factory_reset_info), new FamilyDialogUtils.ConfirmAndCancelListener() {
            @Override
            public void onConfirmClick() {
                // The loading dialog is dismissed in both callbacks. Only success sends message
                // 1013; failure shows a reset-failure toast.
                LoadingUtils.show(context, R.string.ty_control_panel_factory_reseting);
                tuyaDevice.resetFactory(new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        LoadingUtils.dismiss();
                        ToastUtils.showToast(context, R.string.ty_control_panel_factory_reset_fail);
                    }

                    @Override
                    public void onSuccess() {
                        LoadingUtils.dismiss();
                        mHandler.sendEmptyMessage(1013);
                    }
                });
            }

            @Override
            public void onCancelClick() {

            }
        });
    }

    protected void showRenameDialog() {
        // The current panelName is offered as the starting text for the new name.
        FamilyDialogUtils.showSaveDialogWithHints((Activity) context, context.getString(R.string.rename),
                "", "", panelName,
                context.getString(R.string.save),
                context.getString(R.string.cancel),
                new FamilyDialogUtils.SaveListener() {
                    @Override
                    public boolean onSave(String name) {
                        // A null or empty name posts message 1011 with the "name is empty" string
                        // and returns false. A name of only spaces passes this check.
                        if (name == null || name.length() == 0) {
                            mHandler.sendMessage(MessageFactory.obtain(1011, R.string.device_name_is_null));
                            return false;
                        }
                        TrackerManager.getInstance().trackEvent(6, null);
                        renameDevice(name);
                        return true;
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    @Deprecated
    protected void renameDevice(final String name) {
        // Both rename paths share this callback. On success it updates panelName and the device
        // cache, then posts the new name as message 1012.
        IResultCallback callback = new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ToastUtils.showToast(context, context.getString(R.string.fail) + " " + error);
            }

            @Override
            public void onSuccess() {
                ToastUtils.showToast(context, context.getString(R.string.success));
                /*如果修改名字没有报错，则认为修改成功*/
                panelName = name;
                DeviceCacheHelper.onDeviceRenamed(getDevId(), name);
                Result result = new Result(name);
                mHandler.sendMessage(MessageFactory.obtain(1012, result));
            }
        };
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(getDevId());
        // Sig-mesh devices are renamed through a mesh instance built from the bean's mesh id.
        // Every other device, including one with a null bean, is renamed through the device
        // handle.
        if (deviceBean != null && deviceBean.isSigMesh()) {
            TuyaHomeSdk.newSigMeshDeviceInstance(deviceBean.getMeshId()).renameMeshSubDev(deviceBean.getDevId(), name, callback);
        } else {
            tuyaDevice.renameDevice(name, callback);
        }
    }

    @Override
    public void onEvent(PageCloseData developEvent) {
        // Any page-close event finishes the activity, whatever data it carries.
        view.finishActivity();
    }

    @Override
    public void onEvent(DeviceRelinkData relinkData) {
        // The loading dialog is dismissed for every relink event, but the page reloads only when
        // the event's device id matches this presenter's device.
        LoadingUtils.dismiss();
        if (relinkData.getDevId().equals(getDevId())) {
            reloadData();
        }
    }

    @Override
    public void onDestroy() {
        // After this, tuyaDevice has been destroyed, and its listener and callbacks should not be
        // relied on.
        super.onDestroy();
        if (null != tuyaDevice) {
            tuyaDevice.onDestroy();
        }
        if (taskManager != null) {
            taskManager.cancelAll();
            taskManager.onDestroy();
        }
    }

    public DeviceBean getDevice() {
        // Looks the device up in the cache on each call and may return null, for example once the
        // device has been removed.
        return TuyaHomeSdk.getDataInstance().getDeviceBean(getDevId());
    }

    @Override
    public List<BaseUIDelegate<?, ?>> getUIDelegates() {
        // Builds a new delegate list on every call. This presenter is set as the listener on the
        // text, title, icon-text, action, switch and upgrade delegates; the blank, share and
        // separator delegates get no listener.
        List<BaseUIDelegate<?, ?>> delegates = new ArrayList<>();
        TextItemDelegate itemDelegate = new TextItemDelegate(context);
        itemDelegate.setListener(this);
        delegates.add(itemDelegate);
        TitleItemDelegate titleDelegate = new TitleItemDelegate(context);
        titleDelegate.setListener(this);
        delegates.add(titleDelegate);
        IconTextItemDelegate iconDelegate = new IconTextItemDelegate(context);
        iconDelegate.setListener(this);
        iconDelegate.setHolderViewListener(new BaseUIDelegate.HolderViewListener<IconTextHolder, IconTextBean>() {
            @Override
            public void onItemBound(IconTextHolder holder, IconTextBean bean) {
                // Items with the no-arrow key lose all compound drawables on their text view,
                // which removes the trailing arrow icon.
                if (bean != null && bean.getKey() != null && bean.getKey().equals(DpCodes.Code.noArrowItemKey())) {
                    holder.getTextView().setCompoundDrawables(null, null, null, null);
                }
            }
        });
        delegates.add(iconDelegate);
        ActionItemDelegate actionDelegate = new ActionItemDelegate(context);
        actionDelegate.setListener(this);
        delegates.add(actionDelegate);
        BlankItemDelegate blankDelegate = new BlankItemDelegate(context);
        blankDelegate.setHolderViewListener(new BaseUIDelegate.HolderViewListener<BlankItemHolder, BlankItemBean>() {
            @Override
            public void onItemBound(BlankItemHolder viewHolder, BlankItemBean item) {
                // Blank and separator rows are repainted with the theme background color each time
                // they are bound.
                viewHolder.itemView.setBackgroundColor(ThemeManager.ThemeColors.getBackgroundColor());
            }
        });
        delegates.add(blankDelegate);
        ShareItemDelegate shareItemDelegate = new ShareItemDelegate(context, devId);
        delegates.add(shareItemDelegate);
        SwitchItemDelegate switchItemDelegate = new SwitchItemDelegate(context);
        switchItemDelegate.setListener(this);
        switchItemDelegate.setHolderViewListener(new BaseUIDelegate.HolderViewListener<SwitchItemHolder, SwitchItemBean>() {
            @Override
            public void onItemBound(SwitchItemHolder holder, SwitchItemBean bean) {
                // Applies the theme text color only when the switch row's root view is itself a
                // TextView.
                if (holder.itemView instanceof TextView) {
                    ((TextView) holder.itemView).setTextColor(ThemeManager.ThemeColors.getTextColor());
                }
            }
        });
        delegates.add(switchItemDelegate);
        SeparatorItemDelegate separatorItemDelegate = new SeparatorItemDelegate(context);
        separatorItemDelegate.setHolderViewListener(new BaseUIDelegate.HolderViewListener<SeparatorHolder, SeparatorBean>() {
            @Override
            public void onItemBound(SeparatorHolder holder, SeparatorBean bean) {
                holder.itemView.setBackgroundColor(ThemeManager.ThemeColors.getBackgroundColor());
            }
        });
        delegates.add(separatorItemDelegate);
        UpgradeItemDelegate upgradeItemDelegate = new UpgradeItemDelegate(context);
        upgradeItemDelegate.setListener(this);
        upgradeItemDelegate.setHolderViewListener(new BaseUIDelegate.HolderViewListener<UpgradeItemHolder, UpgradeItemBean>() {
            @Override
            public void onItemBound(UpgradeItemHolder holder, UpgradeItemBean bean) {
                // Keeps the most recently bound holder and bean for the firmware-upgrade row. Each
                // rebind replaces the stored pair, so updateUpgradeState redraws the holder bound
                // last.
                if (bean.getKey().equals(DpCodes.Code.firmwareUpgradeKey())){
                    if (holder != null) upgradeHolder = holder;
                    if (bean != null ) upgradeItem = bean;
                }
            }
        });
        delegates.add(upgradeItemDelegate);
        return delegates;
    }

    /**
     * Expects a state code of 0 (update ready), 1 (updating) or 2 (no update). Before the firmware
     * row has been bound, the call is a no-op.
     */
    private void updateUpgradeState(int state) {
        if (upgradeItem != null && upgradeHolder != null) {
            // Example: state 0 marks an update available with an empty subtitle. State 2 marks
            // none available with the "no update" subtitle. State 1 marks none available with an
            // empty subtitle.
            upgradeItem.setUpdateAvailable(state == 0);
            upgradeItem.setSubTitle(state == 2 ? context.getString(R.string.firmware_no_update_title) : "");
            // Rebinds the stored holder right away, so the change shows without a list refresh.
            upgradeHolder.bind(upgradeItem);
        }
    }

    /**
     * Declares no members, so it imposes nothing on an implementing class.
     */
    interface RequestPermissionCallBack {
    }

}
