/*
 * Declares, as an abstract service built on BaseService, the entry points for opening a device or
 * group panel from an Activity, for listening for panel opens and for adding ClickDeal handlers.
 * Every method here is abstract, so how the checks, tips, dialogs and ordering behave comes
 * entirely from the concrete subclass.
 */
package com.tuya.smart.panelcaller.api;

import android.app.Activity;
import android.os.Bundle;

import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import unnamed.BaseService;
import unnamed.ClickDeal;

public abstract class AbsPanelCallerService extends BaseService {
    /**
     * The four overloads differ only in how the device is identified and what they carry with it:
     * a string id alone, with a Bundle, with an int, or a long id with a share flag.
     */
    public abstract void goPanelWithCheckAndTip(final Activity activity, String devId);
    public abstract void goPanelWithCheckAndTip(final Activity activity, String devId, Bundle bundle);
    public abstract void goPanelWithCheckAndTip(final Activity activity, String devId, int type);
    public abstract void goPanelWithCheckAndTip(final Activity activity, long deviceId, boolean share);
    public abstract void goPanelWithCheckAndDialog(final Activity activity, String devId, Long missId, String dialogTitle, String dialogContent);

    public abstract void goPanel(Activity activity, DeviceBean deviceBean);
    public abstract void goPanel(Activity activity, DeviceBean deviceBean, Bundle bundle);
    public abstract void goPanel(Activity activity, DeviceBean deviceBean, Bundle bundle, Bundle panelBundle);

    public abstract void goPanel(Activity activity, GroupBean groupBean, boolean isShare);
    public abstract void goPanel(Activity activity, GroupBean groupBean, boolean isShare, Bundle bundle);
    public abstract void goPanel(Activity activity, GroupBean groupBean, boolean isShare, Bundle bundle, Bundle panelBundle);

    public abstract void registerPanelOpenListener(OnPanelOpenListener onPanelOpenListener);
    public abstract void unregisterPanelOpenListener(OnPanelOpenListener onPanelOpenListener);

    public abstract void insertFirstClickDeal(boolean isOfficial, ClickDeal clickDeal);
    public abstract void insertLastClickDeal(boolean isOfficial, ClickDeal clickDeal);

    public abstract void cancel();
    /**
     * Re-declared abstract, so each concrete subclass must supply its own onDestroy instead of
     * inheriting the one from BaseService.
     */
    @Override
    public abstract void onDestroy();
}
