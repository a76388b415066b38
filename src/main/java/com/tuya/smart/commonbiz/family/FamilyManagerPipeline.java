/*
 * Pipeline step that fetches the family service from the service manager by class name. If the
 * service is registered, it registers the home-change listener first and then refreshes the home
 * list; otherwise it does nothing.
 */
package com.tuya.smart.commonbiz.family;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;

import unnamed.BasePipeLine;
import unnamed.ServiceManager;

public class FamilyManagerPipeline extends BasePipeLine {
    @Override
    public void run() {
        L.i("FamilyManagerPipeline", "running...");
        AbsFamilyService absFamilyService = (AbsFamilyService) ServiceManager.getInstance().getService(AbsFamilyService.class.getName());
        if (absFamilyService != null) {
            absFamilyService.registerHomeChangeListener();
            absFamilyService.refreshHomeList();
        }
    }
}
