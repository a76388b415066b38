package com.tuya.smart.commonbiz.api.family;

import androidx.annotation.NonNull;

/**
 * Told the current home once the family service knows it.
 */
public interface OnCurrentFamilyGetter {
    void onCurrentFamilyInfoGet(long homeId, @NonNull String homeName);
}
