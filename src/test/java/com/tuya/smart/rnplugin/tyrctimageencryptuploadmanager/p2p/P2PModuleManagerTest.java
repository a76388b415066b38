package com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.p2p;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.service.SchemeService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class P2PModuleManagerTest {

    @Test
    public void aSignedOutUserEventLogsTheUserOut() {
        SchemeService scheme = AppContextHolder.getService(SchemeService.class.getName());
        TuyaHomeSdk.getUserInstance().loginSuccess(new User());
        Bundle loggedIn = new Bundle();
        loggedIn.putBoolean("login", true);

        scheme.navigate("global_user_event", loggedIn);
        assertTrue(TuyaHomeSdk.getUserInstance().isLogin());
        scheme.navigate("global_user_event", new Bundle());
        assertFalse(TuyaHomeSdk.getUserInstance().isLogin());
    }
}
