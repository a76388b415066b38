package com.tuya.smart.fcmpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.google.firebase.iid.FirebaseInstanceId;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.push.api.PushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class FcmAppTest {

    @Test
    public void withPlayServicesPushRegistersThisPhonesFcmTokenAndStopDeletesIt() throws Exception {
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(playServices);
        PushService push = AppContextHolder.getService(PushService.class.getName());

        push.start();
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        assertEquals(token, TuyaHomeSdk.getPushInstance().getRegisteredToken("fcm"));

        push.stop();
        for (int i = 0; i < 100 && token.equals(FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken()); i++) {
            Thread.sleep(20);
        }
        assertNotEquals(token, FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken());
    }
}
