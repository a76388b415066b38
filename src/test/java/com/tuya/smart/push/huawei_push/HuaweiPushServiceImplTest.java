package com.tuya.smart.push.huawei_push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tuya.smart.push.api.HuaweiPushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import unnamed.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class HuaweiPushServiceImplTest {

    @Test
    public void aTappedHuaweiNotificationOpensItsLink() {
        HuaweiPushService huawei = AppContextHolder.getService(HuaweiPushService.class.getName());
        String link = "tuya://c?type=common&msgId=h1&link=tuyaSmart%3A%2F%2Fhome";
        Intent tapped = new Intent().putExtra("hw_link", Base64.getEncoder().encodeToString(link.getBytes(StandardCharsets.UTF_8)));

        assertNull(huawei.parseIntent(new Intent()));
        huawei.handlePush(huawei.parseIntent(tapped));

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tuya.smart.action.router", opened.getAction());
        assertEquals("tuyaSmart://home", opened.getStringExtra("url"));
    }
}
