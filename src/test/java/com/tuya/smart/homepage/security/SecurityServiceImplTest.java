package com.tuya.smart.homepage.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.homearmed.protection.api.listener.OnAlarmStatusListener;
import com.tuya.smart.homepage.security.api.AbsSecurityService;
import com.tuya.smart.homepage.security.api.SecurityApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

import unnamed.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class SecurityServiceImplTest {

    @Test
    public void alertsOfFollowedHomesAreTakenAndShownWhereSecurityIsOn() {
        Context app = RuntimeEnvironment.getApplication();
        AbsSecurityService service = AppContextHolder.getService(AbsSecurityService.class.getName());
        assertNull(service.createApi(app));

        app.getSharedPreferences("feature_switches", Context.MODE_PRIVATE).edit().putBoolean("is_security_support", true).commit();
        SecurityApi security = service.createApi(app);
        security.subscribeAlarmStatus(5L, (OnAlarmStatusListener) null);
        Map<String, Object> alert = Map.of("bizType", "securityAlertMsg", "title", "Alarm", "content", "Smoke in the kitchen");

        assertFalse(security.publish(6L, alert));
        assertTrue(security.publish(5L, alert));
        Activity top = Robolectric.buildActivity(Activity.class).setup().get();
        security.init(top);

        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Smoke in the kitchen", message.getText().toString());
    }

    @Test
    public void theSceneTabHearsOfAFamilySwitch() {
        Fragment scene = new Fragment();
        scene.getLifecycle().addObserver(new SecuritySceneFragmentLogic());
        Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager().beginTransaction().add(scene, "scene").commitNow();
        AbsFamilyService family = AppContextHolder.getService(AbsFamilyService.class.getName());

        family.updateHomeName(family.getCurrentHomeId() + 1, "Cottage");
        family.clearCurrentHome();

        assertTrue(ShadowLog.getLogsForTag("SecuritySceneFragmentLogic").stream().anyMatch(log -> log.msg.startsWith("onFamilyShift")));
    }
}
