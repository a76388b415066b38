package com.tuya.smart.panelcaller;

import android.app.Activity;
import android.os.Bundle;

import com.tuya.smart.camera.rctpackage.caller.api.CameraRCTPackageCallerService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.panelcaller.api.OnPanelOpenListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityRouter;
import unnamed.AppContextHolder;
import unnamed.CameraPlaybackRequest;
import unnamed.ClickDeal;
import unnamed.R;
import unnamed.ToastUtils;

/**
 * Opens the React Native panel ("panel_rn") of a device or a group that the SDK knows of: the
 * screen gets the device or group id, the product's panel UI and the caller's extras. A device that
 * is gone is told with a tip or a dialog instead.
 */
public class PanelCallerServiceImpl extends AbsPanelCallerService {

    private final List<OnPanelOpenListener> openListeners = new ArrayList<>();
    private final List<ClickDeal> clickDeals = new ArrayList<>();

    @Override
    public void goPanelWithCheckAndTip(Activity activity, String devId) {
        goPanelWithCheckAndTip(activity, devId, (Bundle) null);
    }

    @Override
    public void goPanelWithCheckAndTip(Activity activity, String devId, Bundle bundle) {
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (device == null) {
            ToastUtils.showToast(activity, R.string.panel_device_removed);
            return;
        }
        goPanel(activity, device, bundle);
    }

    @Override
    public void goPanelWithCheckAndTip(Activity activity, String devId, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        goPanelWithCheckAndTip(activity, devId, bundle);
    }

    @Override
    public void goPanelWithCheckAndTip(Activity activity, long groupId, boolean share) {
        GroupBean group = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
        if (group == null) {
            ToastUtils.showToast(activity, R.string.panel_device_removed);
            return;
        }
        goPanel(activity, group, share);
    }

    /**
     * The device's panel, else the panel of the group missId when there is one, else a dialog
     * that tells the device was removed. The pinned-shortcut caller hands the group's name and
     * the home id as the last two.
     */
    @Override
    public void goPanelWithCheckAndDialog(Activity activity, String devId, Long missId, String dialogTitle, String dialogContent) {
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        GroupBean group = missId == null ? null : TuyaHomeSdk.getDataInstance().getGroupBean(missId);
        if (device != null) {
            goPanel(activity, device);
        } else if (group != null) {
            goPanel(activity, group, false);
        } else {
            FamilyDialogUtils.showConfirmListenerDialog(activity, dialogTitle, activity.getString(R.string.panel_device_removed), null);
        }
    }

    @Override
    public void goPanel(Activity activity, DeviceBean deviceBean) {
        goPanel(activity, deviceBean, null, null);
    }

    @Override
    public void goPanel(Activity activity, DeviceBean deviceBean, Bundle bundle) {
        goPanel(activity, deviceBean, bundle, null);
    }

    @Override
    public void goPanel(Activity activity, DeviceBean deviceBean, Bundle bundle, Bundle panelBundle) {
        Bundle extras = new Bundle();
        extras.putString("devId", deviceBean.getDevId());
        if (deviceBean.getProductBean() != null && deviceBean.getProductBean().getUiInfo() != null) {
            extras.putString("ui", deviceBean.getProductBean().getUiInfo().getUi());
        }
        // A camera's panel sets up its camera (the camera React module reads "needCamera").
        CameraRCTPackageCallerService camera = AppContextHolder.getService(CameraRCTPackageCallerService.class.getName());
        extras.putBoolean("needCamera", camera != null && camera.isSupportedDevice(deviceBean.getDevId()));
        open(activity, extras, bundle, panelBundle);
    }

    @Override
    public void goPanel(Activity activity, GroupBean groupBean, boolean isShare) {
        goPanel(activity, groupBean, isShare, null, null);
    }

    @Override
    public void goPanel(Activity activity, GroupBean groupBean, boolean isShare, Bundle bundle) {
        goPanel(activity, groupBean, isShare, bundle, null);
    }

    @Override
    public void goPanel(Activity activity, GroupBean groupBean, boolean isShare, Bundle bundle, Bundle panelBundle) {
        Bundle extras = new Bundle();
        extras.putLong("extra_group_id", groupBean.getId());
        extras.putBoolean("isShare", isShare);
        open(activity, extras, bundle, panelBundle);
    }

    private void open(Activity activity, Bundle extras, Bundle bundle, Bundle panelBundle) {
        if (bundle != null) {
            extras.putAll(bundle);
        }
        if (panelBundle != null) {
            extras.putAll(panelBundle);
        }
        ActivityRouter.navigate(new CameraPlaybackRequest(activity, "panel_rn").putExtras(extras));
    }

    @Override
    public void registerPanelOpenListener(OnPanelOpenListener onPanelOpenListener) {
        openListeners.add(onPanelOpenListener);
    }

    @Override
    public void unregisterPanelOpenListener(OnPanelOpenListener onPanelOpenListener) {
        openListeners.remove(onPanelOpenListener);
    }

    @Override
    public void insertFirstClickDeal(boolean isOfficial, ClickDeal clickDeal) {
        clickDeals.add(0, clickDeal);
    }

    @Override
    public void insertLastClickDeal(boolean isOfficial, ClickDeal clickDeal) {
        clickDeals.add(clickDeal);
    }

    @Override
    public void cancel() {
    }

    @Override
    public void onDestroy() {
        openListeners.clear();
        clickDeals.clear();
    }
}
