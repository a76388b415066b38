/*
 * Hosts a React Native panel. RctInitializer runs after the base onCreate, and createPanelView
 * chooses which panel view to build.
 */
package com.tuya.smart.panel.base.activity;

import android.os.Bundle;

import unnamed.BaseRctActivity;
import unnamed.DeviceIdResolver;
import unnamed.PreferenceUtils;
import unnamed.RctDebugConfig;
import unnamed.RctDefaultPanelView;
import unnamed.RctInitializer;
import unnamed.RctPanelView;
import unnamed.RctSplitPanelView;
import unnamed.ToastUtils;

public class TYRCTSmartPanelActivity extends BaseRctActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RctInitializer.init(this);
    }

    @Override
    public RctPanelView createPanelView() {
        // The "tyrct_is_rn_debug" preference wins first and always gives the default view, even
        // for split panels. Otherwise a split panel gets the split view, with a toast shown only
        // when the debug config is on.
        boolean isRnDebug = PreferenceUtils.getBoolean("tyrct_is_rn_debug", false);
        if (isRnDebug) {
            return new RctDefaultPanelView(this, getAppName());
        }
        boolean splitMode = DeviceIdResolver.isSplitPanel(this);
        if (splitMode) {
            if (RctDebugConfig.isDebug())
                ToastUtils.showToast(this, "split panel");
            return new RctSplitPanelView(this, getAppName());
        }
        return new RctDefaultPanelView(this, getAppName());
    }

    @Override
    public String getAppName() {
        return "TYRCTApp";
    }

    @Override
    public String getPageName() {
        return "TYRCTSmartPanelActivity";
    }

    @Override
    public boolean isUseCustomTheme() {
        return true;
    }
}
