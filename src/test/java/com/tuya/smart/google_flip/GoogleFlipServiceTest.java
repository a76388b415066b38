package com.tuya.smart.google_flip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.google_flip.activity.GoogleAssistantBindStatusActivity;
import com.tuya.smart.google_flip.view.GoogleFlipAuthActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sociallogin_api.GoogleFlipService;
import com.tuya.smart.sociallogin_api.ITuyaGoogleFlipDpLink;
import com.tuya.smart.sociallogin_api.bean.GoogleDpLinkBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppContextHolder;
import unnamed.CacheUtil;
import unnamed.GoogleFlipBusiness;

@RunWith(RobolectricTestRunner.class)
public class GoogleFlipServiceTest {
    private final GoogleDpLinkBean[] result = new GoogleDpLinkBean[1];
    private final boolean[] failed = new boolean[1];

    private final ITuyaGoogleFlipDpLink listener = new ITuyaGoogleFlipDpLink() {
        @Override
        public void onDpLinkResult(GoogleDpLinkBean bean) {
            result[0] = bean;
        }

        @Override
        public void onDpLinkFailed() {
            failed[0] = true;
        }
    };

    private static GoogleFlipService service() {
        return AppContextHolder.getService(GoogleFlipService.class.getName());
    }

    @After
    public void tearDown() {
        Business.clearAnswers();
        TuyaHomeSdk.getUserInstance().removeUser();
    }

    @Test
    public void aLoggedInUserGetsTheLinkStateFromTheCloud() {
        TuyaHomeSdk.getUserInstance().loginSuccess(new User());
        Business.putAnswer(GoogleFlipBusiness.API_DP_LINK, "{\"bind\":true,\"skillName\":\"Home\",\"linkUrl\":\"https://g.example.com/l\"}");

        service().setDpLinkListener(listener);
        ShadowLooper.idleMainLooper();

        assertTrue(result[0].isBind());
        assertEquals("https://g.example.com/l", result[0].getLinkUrl());
    }

    @Test
    public void withoutASessionTheListenerIsToldItFailed() {
        Business.putAnswer(GoogleFlipBusiness.API_DP_LINK, "{\"bind\":true}");

        service().setDpLinkListener(listener);
        ShadowLooper.idleMainLooper();

        assertTrue(failed[0]);
        assertNull(result[0]);
    }

    @Test
    public void openedFromGoogleTheAuthScreenShowsTheLinkedStateOnce() {
        TuyaHomeSdk.getUserInstance().loginSuccess(new User());
        Business.putAnswer(GoogleFlipBusiness.API_DP_LINK, "{\"bind\":true,\"skillName\":\"Home\",\"linkUrl\":\"https://g.example.com/l\"}");
        CacheUtil.putBoolean("google_flip_is_from_google", true);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        assertTrue(service().isSupported(from));
        Intent auth = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(GoogleFlipAuthActivity.class.getName(), auth.getComponent().getClassName());

        Activity screen = Robolectric.buildActivity(GoogleFlipAuthActivity.class, auth).setup().get();
        ShadowLooper.idleMainLooper();
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(GoogleAssistantBindStatusActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Home", next.getStringExtra("skill"));
        assertEquals(false, service().isSupported(from));
    }
}
