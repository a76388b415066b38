/*
 * Callback receiving the HomeBean once a home's details are loaded.
 */
package com.tuya.smart.commonbiz.api.family;

import com.tuya.smart.home.sdk.bean.HomeBean;

public interface OnFamilyDetailObserver {

    void onFamilyDetailLoaded(HomeBean bean);


}
