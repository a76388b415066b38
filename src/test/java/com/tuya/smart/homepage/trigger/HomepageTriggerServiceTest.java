package com.tuya.smart.homepage.trigger;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.homepage.trigger.api.AbsHomepageTriggerService;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityTriggerListener;
import unnamed.AppContextHolder;
import unnamed.PermissionCallback;
import unnamed.PermissionHost;
import unnamed.TriggerType;

@RunWith(RobolectricTestRunner.class)
public class HomepageTriggerServiceTest {

    private final List<String> heard = new ArrayList<>();

    @After
    public void logOut() {
        TuyaHomeSdk.getUserInstance().removeUser();
    }

    @Test
    public void theHomeScreensPermissionResultsReachTheCallbacksBoundToIt() {
        User user = new User();
        user.setUid("u1");
        TuyaHomeSdk.getUserInstance().loginSuccess(user);
        FamilyHomeActivity home = Robolectric.buildActivity(FamilyHomeActivity.class).setup().get();
        AbsHomepageTriggerService triggers = AppContextHolder.getService(AbsHomepageTriggerService.class.getName());
        triggers.bindListener(new PermissionCallback() {
            @Override
            public PermissionHost getActivity() {
                return home;
            }

            @Override
            public void onPermissionsResult(PermissionHost activity, int requestCode, String[] permissions, int[] grantResults) {
                heard.add("home " + requestCode + " " + permissions[0]);
            }

            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                heard.add("plain " + requestCode);
            }
        });
        triggers.bindListener(new PermissionCallback() {
            @Override
            public PermissionHost getActivity() {
                return null;
            }

            @Override
            public void onPermissionsResult(PermissionHost activity, int requestCode, String[] permissions, int[] grantResults) {
                heard.add("wrong screen");
            }

            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                heard.add("other " + requestCode);
            }
        });

        home.onRequestPermissionsResult(7, new String[]{"android.permission.CAMERA"}, new int[]{0});

        assertEquals(List.of("home 7 android.permission.CAMERA", "other 7"), heard);
    }

    @Test
    public void devicesReadyTellsEachListenerWithTheHomeWhenItTakesOne() {
        AbsHomepageTriggerService triggers = AppContextHolder.getService(AbsHomepageTriggerService.class.getName());
        HomeBean home = new HomeBean();
        home.setName("Flat");
        triggers.dispatchEvent(activity -> heard.add("plain"));
        triggers.dispatchEvent(new ActivityTriggerListener() {
            @Override
            public void trigger(Activity activity, HomeBean homeBean) {
                heard.add("with " + homeBean.getName());
            }

            @Override
            public void trigger(Activity activity) {
                heard.add("without home");
            }
        });

        triggers.startTrigger(Robolectric.buildActivity(Activity.class).get(), home, TriggerType.DEVICES_READY);

        assertEquals(List.of("plain", "with Flat"), heard);
    }
}
