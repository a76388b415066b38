package com.tuya.smart.rnplugin.tyrctusermanager;

import static org.junit.Assert.assertEquals;

import com.facebook.react.bridge.ReadableMap;
import com.tuya.smart.rnplugin.RnPanelHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TYRCTUserManagerTest {

    @Test
    public void nobodyLoggedInIsNoTemporaryUser() throws Exception {
        TYRCTUserManager module = new RnPanelHost().module("panel", "TYRCTUserManager");
        List<Object> got = new ArrayList<>();

        module.getUserInfo(args -> got.add(((ReadableMap) args[0]).toHashMap()), args -> got.add("error"));

        assertEquals(List.of(Map.of("temporaryUser", false)), got);
    }
}
