package com.tuya.smart.push.oppo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tuya.smart.push.api.OppoParsePushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class OppoParsePushServiceImplTest {

    @Test
    public void aTappedOppoNotificationWithoutLinkOpensTheMessageCenter() {
        OppoParsePushService oppo = AppContextHolder.getService(OppoParsePushService.class.getName());

        assertNull(oppo.parseIntent(new Intent()));
        oppo.handlePush(oppo.parseIntent(new Intent().putExtra("custom", "tuya://c?type=common&msgId=o1")));

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("tuyaSmart://messageCenter", opened.getStringExtra("url"));
    }
}
