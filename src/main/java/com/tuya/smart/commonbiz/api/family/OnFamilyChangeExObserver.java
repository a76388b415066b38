package com.tuya.smart.commonbiz.api.family;

/**
 * Adds a no-argument onFamilyChanged overload next to the inherited one that takes an ID and a
 * name.
 */
public interface OnFamilyChangeExObserver extends OnFamilyChangeObserver {

    /**
     * 当家庭更新
     * */
    void onFamilyUpdated(long id, String name, boolean isShare);


    /**
     * 当前家庭名称改变
     * */
    void onFamilyNameChanged(String newName);

    /**
     * 当前家庭列表改变
     * */
    void onFamilyChanged();

    /**
     * The user has no active home.
     */
    void onNoFamily();

    /**
     * The current home was removed; isPendingRemoval tells whether this user was leaving it.
     */
    void onCurrentFamilyRemoved(long id, String name, boolean isPendingRemoval);
}
