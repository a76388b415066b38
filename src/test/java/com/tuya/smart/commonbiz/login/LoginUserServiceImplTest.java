package com.tuya.smart.commonbiz.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.facebook.react.bridge.ReadableMap;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.loginapi.LoginUserService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.activity.GuideActivity;
import com.tuya.smart.rnplugin.RnPanelHost;
import com.tuya.smart.rnplugin.tyrctusermanager.TYRCTUserManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class LoginUserServiceImplTest {

    @After
    public void logOut() {
        TuyaHomeSdk.getUserInstance().removeUser();
    }

    @Test
    public void panelsAreToldWhetherTheUserIsOnATrialAccount() throws Exception {
        TYRCTUserManager module = new RnPanelHost().module("panel", "TYRCTUserManager");
        List<Object> got = new ArrayList<>();
        TuyaHomeSdk.getUserInstance().loginSuccess(new User());
        module.getUserInfo(args -> got.add(((ReadableMap) args[0]).toHashMap()), null);

        TuyaHomeSdk.getUserInstance().loginTrial("86", new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
            }

            @Override
            public void onError(String code, String error) {
            }
        });
        module.getUserInfo(args -> got.add(((ReadableMap) args[0]).toHashMap()), null);

        assertEquals(List.of(Map.of("temporaryUser", false), Map.of("temporaryUser", true)), got);
    }

    @Test
    public void startingALoginOpensTheGuide() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        LoginUserService login = AppContextHolder.findServiceByName(LoginUserService.class.getName());

        login.startLogin(screen);

        assertEquals(GuideActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
