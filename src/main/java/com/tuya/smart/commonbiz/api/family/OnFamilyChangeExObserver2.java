package com.tuya.smart.commonbiz.api.family;

import com.tuya.smart.home.sdk.bean.HomeBean;

import java.util.List;

/**
 * Adds a home-list load result and a list change that carries the current home.
 */
public interface OnFamilyChangeExObserver2 extends OnFamilyChangeExObserver {

    void onHomeLoadFinished(boolean isSucc);

    void onHomeListChanged(List<HomeBean> beanList, HomeBean currentHome);

    /**
     * No active home; afterRemoval tells whether a home was just removed.
     */
    void onNoFamily(boolean afterRemoval);

    void onActiveFamiliesUpdated(List<HomeBean> activeHomes, HomeBean currentHome);
}
