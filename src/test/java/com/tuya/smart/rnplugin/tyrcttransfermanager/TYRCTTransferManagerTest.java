package com.tuya.smart.rnplugin.tyrcttransfermanager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.TransferDataBean;
import com.tuya.smart.rnplugin.RnPanelHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TYRCTTransferManagerTest {

    @Test
    public void theChannelStateAndThePanelDevicesDataReachJs() throws Exception {
        RnPanelHost host = new RnPanelHost();
        host.context.onHostResume(Robolectric.buildActivity(Activity.class, new Intent().putExtra("devId", "robot1")).setup().get());
        TYRCTTransferManager module = host.module("panel", "TYRCTTransferManager");

        List<Object> connected = new ArrayList<>();

        TuyaHomeSdk.getUserInstance().removeUser();
        module.startConnect();
        module.getMqttConnect(args -> connected.add(args[0]));
        module.stopConnect();
        TuyaHomeSdk.getUserInstance().loginSuccess(new User());
        module.startConnect();
        module.getMqttConnect(args -> connected.add(args[0]));
        module.subscribeDevice();
        module.onSuccess(new TransferDataBean("robot1", new byte[]{1, (byte) 0xab}));
        module.onSuccess(new TransferDataBean("robot2", new byte[]{2}));
        module.onCatalystInstanceDestroy();

        assertEquals(List.of(false, true), connected);
        assertEquals(List.of("transferState {state=false}", "transferState {state=true}", "transferData {data=01AB}"),
                host.events());
    }
}
