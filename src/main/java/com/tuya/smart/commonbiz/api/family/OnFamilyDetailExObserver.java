package com.tuya.smart.commonbiz.api.family;

import com.tuya.smart.home.sdk.bean.HomeBean;

/**
 * Also told the cached details of the current home, before the fresh ones arrive.
 */
public interface OnFamilyDetailExObserver extends OnFamilyDetailObserver {

    void onFamilyDetailCacheLoaded(HomeBean bean);
}
