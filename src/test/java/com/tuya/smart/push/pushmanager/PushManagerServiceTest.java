package com.tuya.smart.push.pushmanager;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.push.api.PushService;
import com.vivo.push.PushClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import unnamed.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class PushManagerServiceTest {

    @Test
    public void onAVivoPhonePushRunsOverVivoUntilItIsStopped() {
        ShadowBuild.setManufacturer("vivo");
        PushService push = AppContextHolder.getService(PushService.class.getName());
        PushClient vivo = PushClient.getInstance(RuntimeEnvironment.getApplication());

        push.start();
        assertNotNull(vivo.getRegId());

        push.stop();
        assertNull(vivo.getRegId());
    }

    @Test
    public void onAHuaweiPhoneItsPushTokenIsRegisteredWithTheCloud() throws Exception {
        PushService push = AppContextHolder.getService(PushService.class.getName());
        ShadowBuild.setManufacturer("HUAWEI");
        push.start();
        for (int i = 0; i < 100 && TuyaHomeSdk.getPushInstance().getRegisteredToken("huawei") == null; i++) {
            Thread.sleep(20);
        }
        push.stop();
        assertNotNull(TuyaHomeSdk.getPushInstance().getRegisteredToken("huawei"));
    }
}
