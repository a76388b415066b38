package com.tuya.smart.rnplugin.tyrcthomemanager;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.rnplugin.RnPanelHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import unnamed.HomeEvent;

@RunWith(RobolectricTestRunner.class)
public class TYRCTHomeManagerTest {

    private static HomeEvent event(String action, long memberId) {
        Bundle bundle = new Bundle();
        bundle.putString("action", action);
        bundle.putLong("memberId", memberId);
        bundle.putBoolean("success", true);
        return new HomeEvent(bundle);
    }

    @Test
    public void memberChangesReachJsWhileSubscribed() throws Exception {
        RnPanelHost host = new RnPanelHost();
        TYRCTHomeManager module = host.module("panel", "TYRCTHomeManager");

        TuyaSmartSdk.getEventBus().post(event("removeMember", 1));
        module.subscribeHomeManagerData();
        TuyaSmartSdk.getEventBus().post(event("removeMember", 12345678901L));
        TuyaSmartSdk.getEventBus().post(event("unknown", 3));
        TuyaSmartSdk.getEventBus().post(event("resetMemberRole", 4));
        module.onHostDestroy();
        TuyaSmartSdk.getEventBus().post(event("resetMemberName", 5));

        assertEquals(List.of("removeMemberHandler {success=true, memberId=12345678901}",
                "resetMemberRoleHandler {success=true, memberId=4}"), host.events());
    }

    @Test
    public void anAddedMemberCarriesItsProfile() throws Exception {
        RnPanelHost host = new RnPanelHost();
        TYRCTHomeManager module = host.module("panel", "TYRCTHomeManager");
        Bundle bundle = new Bundle();
        bundle.putString("action", "addMember");
        bundle.putLong("homeId", 7);
        bundle.putString("nickName", "Ann");
        bundle.putInt("role", 1);
        bundle.putLong("memberId", 9);
        bundle.putString("account", "ann@example.org");

        module.subscribeHomeManagerData();
        TuyaSmartSdk.getEventBus().post(new HomeEvent(bundle));
        module.unsubscribeHomeManagerData();

        assertEquals(List.of("addMemberHandler {homeId=7, nickName=Ann, role=1.0, memberId=9, headPic=null,"
                + " account=ann@example.org}"), host.events());
    }
}
