/*
 * Abstract personal-center service. Three deprecated members check login and enabled state and
 * open the center at a selected index, while getCustomValue and refresh are not deprecated.
 */
package com.tuya.smart.personalcenter.api;

import android.content.Context;

import unnamed.BaseService;

public abstract class PersonalService extends BaseService {
    @Deprecated
    public abstract boolean isLoggedIn();
    @Deprecated
    public abstract boolean isEnabled();

    @Deprecated
    public abstract void openCenter(final Context context, final int selectedIndex);

    public abstract String getCustomValue(String key);

    public abstract void refresh();
}
