/*
 * Declares path lookups that return a ConfigValueGetter for a config path string. Overloads cover
 * a lookup with no host, or one scoped to an Activity, a platform Fragment, an AndroidX Fragment
 * or a PageHost.
 */
package com.tuya.smart.tuyatangramapi;

import android.app.Activity;
import android.app.Fragment;

import com.tuya.smart.android.tangram.api.ConfigValueGetter;

import unnamed.BaseService;
import unnamed.PageHost;

public abstract class TangramApiService extends BaseService {

    public abstract ConfigValueGetter path(String path);

    public abstract ConfigValueGetter path(Activity activity, String path);

    public abstract ConfigValueGetter path(Fragment fragment, String path);

    public abstract ConfigValueGetter path(androidx.fragment.app.Fragment fragment, String path);

    public abstract ConfigValueGetter path(PageHost fragmentActivity, String path);

}
