package com.tuya.smart.sociallogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.tuya.smart.api.service.SchemeService;
import com.tuya.smart.sociallogin.activity.SocialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppContextHolder;
import unnamed.CacheUtil;

@RunWith(RobolectricTestRunner.class)
public class SocialAppTest {

    @Test
    public void aSocialSignInWithNoProviderComesBackCancelledAndALogoutForgetsItsPlatform() {
        Activity login = Robolectric.buildActivity(Activity.class).setup().get();
        SchemeService scheme = AppContextHolder.getService(SchemeService.class.getName());
        scheme.openScheme(login, "tuyaSmart://social?platform_key=social_qq", null, 11);
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(11, started.requestCode);

        SocialActivity social = Robolectric.buildActivity(SocialActivity.class, started.intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(social.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(social).getResultCode());
        assertEquals("social_qq", CacheUtil.getString("platform_key"));

        scheme.openScheme(login, "tuyaSmart://socialLayout", null, 0);
        assertNull(CacheUtil.getString("platform_key"));
    }
}
