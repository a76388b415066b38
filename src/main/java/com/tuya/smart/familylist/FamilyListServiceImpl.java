/*
 * Service that, when destroyed, releases its HomeFuncManager if one is set and then clears the
 * reference.
 */
package com.tuya.smart.familylist;

import com.tuya.smart.familylist.api.AbsFamilyListService;

public class FamilyListServiceImpl extends AbsFamilyListService {

    private HomeFuncManager homeFuncManager;

    @Override
    public void onDestroy() {
        if (homeFuncManager != null) {
            homeFuncManager.release();
            // Clearing the field makes a second onDestroy do nothing.
            homeFuncManager = null;
        }
    }
}
