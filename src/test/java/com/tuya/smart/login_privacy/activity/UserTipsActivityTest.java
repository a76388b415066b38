package com.tuya.smart.login_privacy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.jsbridge.view.TuyaWebview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.DomainWhiteList;
import unnamed.DomainWhiteListBusiness;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class UserTipsActivityTest {

    private UserTipsActivity open(int noticeType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserTipsActivity.class);
        intent.putExtra("Uri", "https://example.com/privacy");
        intent.putExtra("notice title", "Privacy notice changed");
        intent.putExtra("notice button text", "Got it");
        intent.putExtra("notice id", 7L);
        intent.putExtra("notice type", noticeType);
        return Robolectric.buildActivity(UserTipsActivity.class, intent).setup().get();
    }

    @Test
    public void consentNoticeShowsThePageAndDisagreeOpensTheSecondConfirm() {
        UserTipsActivity screen = open(1);

        assertEquals("Privacy notice changed", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("https://example.com/privacy", shadowOf((TuyaWebview) screen.findViewById(R.id.tuya_browser)).getLastLoadedUrl());
        assertEquals(View.GONE, screen.findViewById(R.id.text_confirm).getVisibility());

        screen.findViewById(R.id.tv_cancel).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(DisagreePrivacySecondConfirmActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7L, next.getLongExtra("notice id", -1));

        DisagreePrivacySecondConfirmActivity confirm = Robolectric.buildActivity(DisagreePrivacySecondConfirmActivity.class, next).setup().get();
        confirm.findViewById(R.id.tv_check_again).performClick();
        assertEquals(UserTipsActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        confirm.findViewById(R.id.tv_check_exit_app).performClick();
        assertTrue(confirm.isFinishing());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void plainNoticeShowsItsButtonWhichClosesIt() {
        UserTipsActivity screen = open(0);

        TextView button = screen.findViewById(R.id.text_confirm);
        assertEquals("Got it", button.getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_confirm).getVisibility());
        button.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cloudWhiteListAllowsItsDomainsAndTheirSubDomainsOnly() {
        TuyaHomeSdk.getUserInstance().loginSuccess(new User());
        Business.putAnswer(DomainWhiteListBusiness.API_WHITE_LIST, "{\"domainWhiteList\":\"[\\\"example.com\\\",\\\"*.example.org\\\"]\"}");
        open(1);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(DomainWhiteList.isAllowed("example.com"));
        assertTrue(DomainWhiteList.isAllowed("a1.example.org"));
        assertFalse(DomainWhiteList.isAllowed("notexample.com"));
        assertFalse(DomainWhiteList.isAllowed(null));
    }
}
