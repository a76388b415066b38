package com.tuya.social.amazon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.SharedSteps.sendLoginEvent;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.service.SchemeService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.activity.GuideActivity;
import com.tuya.smart.sociallogin_api.ITuyaAmazonLoginPlugin;
import com.tuya.social.amazon.activity.AlexaAuthActivity;
import com.tuya.social.amazon.activity.AmazonBindProcessActivity;
import com.tuya.social.amazon.activity.TripleAlexaAccountLinkActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import unnamed.AlexaBindPresenter;
import unnamed.AppContextHolder;
import unnamed.PendingLoginFlag;
import unnamed.PluginRegistry;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class AlexaLinkTest {

    @After
    public void tearDown() {
        Business.clearAnswers();
        PendingLoginFlag.clear();
        TuyaHomeSdk.getUserInstance().removeUser();
        sendLoginEvent(false);
    }

    @Test
    public void theLinkingRedirectBindsTheAccountWithItsCode() {
        TuyaHomeSdk.getUserInstance().loginSuccess(new User());
        Business.putAnswer(AlexaBindPresenter.API_BIND, "{\"disableSkillLink\":\"https://alexa.example/skill\"}");
        Activity browserReturn = Robolectric.buildActivity(Activity.class).setup().get();
        SchemeService scheme = AppContextHolder.getService(SchemeService.class.getName());
        scheme.openScheme(browserReturn, "tuyaSmart://alexa_account_linking?code=c0de&scope=alexa&state=s1", null, 0);
        Intent redirect = Shadows.shadowOf(browserReturn).getNextStartedActivity();
        assertEquals(TripleAlexaAccountLinkActivity.class.getName(), redirect.getComponent().getClassName());
        TripleAlexaAccountLinkActivity link = Robolectric.buildActivity(TripleAlexaAccountLinkActivity.class, redirect).setup().get();

        Intent bind = Shadows.shadowOf(link).getNextStartedActivity();
        assertEquals("c0de", bind.getStringExtra("code"));
        assertTrue(link.isFinishing());
        AmazonBindProcessActivity page = Robolectric.buildActivity(AmazonBindProcessActivity.class, bind).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(page.getString(R.string.alexa_how_to_remove_link, "https://alexa.example/skill"),
                ((TextView) page.findViewById(R.id.tv_disable_skill_tip)).getText().toString());
    }

    @Test
    public void aLoginThatTheAlexaFlowWaitedForOpensItAgain() {
        Activity front = Robolectric.buildActivity(Activity.class).setup().get();
        PendingLoginFlag.set();
        sendLoginEvent(true);

        Intent auth = Shadows.shadowOf(front).getNextStartedActivity();
        assertEquals(AlexaAuthActivity.class.getName(), auth.getComponent().getClassName());
        assertTrue(auth.getBooleanExtra("is_from_login", false));
        assertTrue(!PendingLoginFlag.isPending());
    }

    @Test
    public void theStartsAmazonPluginOpensTheAlexaAuthorization() {
        Activity login = Robolectric.buildActivity(Activity.class).setup().get();
        PluginRegistry.getPlugin(ITuyaAmazonLoginPlugin.class).getAmazonLogin().login(login, 7);

        Intent auth = Shadows.shadowOf(login).getNextStartedActivity();
        assertEquals(AlexaAuthActivity.class.getName(), auth.getComponent().getClassName());
    }

    @Test
    public void theAlexaAuthorizationWaitsForARealAccountThenGoesOnToLinkTheSkill() {
        AlexaAuthActivity loggedOut = Robolectric.buildActivity(AlexaAuthActivity.class).setup().get();
        assertTrue(PendingLoginFlag.isPending());
        assertEquals(GuideActivity.class.getName(), Shadows.shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());

        User trial = new User();
        trial.userType = 2;
        TuyaHomeSdk.getUserInstance().loginSuccess(trial);
        sendLoginEvent(true);
        assertEquals(GuideActivity.class.getName(), Shadows.shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());

        TuyaHomeSdk.getUserInstance().loginSuccess(new User());
        AlexaAuthActivity auth = Robolectric.buildActivity(AlexaAuthActivity.class).setup().get();
        Intent bind = Shadows.shadowOf(auth).getNextStartedActivity();
        assertEquals(AmazonBindProcessActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("goto_link", bind.getStringExtra("type"));
        assertTrue(auth.isFinishing());
    }
}
