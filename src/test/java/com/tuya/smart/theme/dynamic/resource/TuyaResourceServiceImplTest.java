package com.tuya.smart.theme.dynamic.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.tuya.android.dynamic_resource_api.AbsTuyaResourceService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppContextHolder;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class TuyaResourceServiceImplTest {

    @Test
    public void themedResourcesComeFromTheAppsResources() {
        AbsTuyaResourceService resources = AppContextHolder.getService(AbsTuyaResourceService.class.getName());

        assertEquals(0xFFFF5A28, resources.getColor(R.color.ty_theme_color_m1));
        assertEquals(1, resources.getDimensionPixelSize(R.dimen.ty_appshell_tab_divider));
        assertNotNull(resources.getDrawable(R.drawable.shortcuts_config));
    }
}
