/*
 * Single callback giving the ID and name of the home when the family changes.
 */
package com.tuya.smart.commonbiz.api.family;

public interface OnFamilyChangeObserver {

    /**
     * 当家庭改变时
     * */
    void onFamilyChanged(long id, String name);
}
