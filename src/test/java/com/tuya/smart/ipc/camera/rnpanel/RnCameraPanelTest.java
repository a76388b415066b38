package com.tuya.smart.ipc.camera.rnpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.WindowManager;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.IPushJumpInterceptionCallBack;
import com.tuya.smart.api.bean.PushBean;
import com.tuya.smart.api.service.SchemeService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.camera.rnpanel.activity.TYRCTSmartCameraPanelActivity;
import com.tuya.smart.panel.base.presenter.PanelMorePresenter;
import com.tuya.smart.pushcenter.action.TuyaPushJumpProcesser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.List;

import unnamed.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class RnCameraPanelTest {

    @After
    public void tearDown() {
        TuyaHomeSdk.getUserInstance().removeUser();
    }

    @Test
    public void theCameraPanelKeepsTheScreenOnTurnsBlackAndClosesWhenSettingsSayExit() {
        TuyaHomeSdk.getUserInstance().loginSuccess(new User());
        Application app = RuntimeEnvironment.getApplication();
        SchemeService scheme = AppContextHolder.getService(SchemeService.class.getName());
        scheme.openScheme(app, "tuyaSmart://rn_camera_panel?devId=cam1&ui=camera", null, 0);
        Intent started = shadowOf(app).getNextStartedActivity();
        ActivityController<TYRCTSmartCameraPanelActivity> controller = Robolectric.buildActivity(TYRCTSmartCameraPanelActivity.class, started).setup();
        TYRCTSmartCameraPanelActivity panel = controller.get();

        assertTrue((panel.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals(0xFF000000, ((ColorDrawable) panel.getPanelView().getRootView().getBackground()).getColor());

        panel.onActivityResult(1092, Activity.RESULT_OK, new Intent());
        assertFalse(panel.isFinishing());
        panel.onActivityResult(1092, Activity.RESULT_OK, new Intent().putExtra(PanelMorePresenter.EXTRA_RESULT_NEED_EXIT, true));
        assertTrue(panel.isFinishing());
        controller.pause();
        assertTrue((panel.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) == 0);
        controller.destroy();
    }

    @Test
    public void aLoginAddsAPushInterceptorThatLetsEveryPushThrough() {
        List<IPushJumpInterceptionCallBack> interceptors = TuyaPushJumpProcesser.getInstance().getInterceptionCallBacks();
        int before = interceptors.size();
        Bundle login = new Bundle();
        login.putBoolean("login", true);

        new RnPanelApp().invokeEvent("global_user_event", login);

        assertEquals(before + 1, interceptors.size());
        assertFalse(interceptors.get(interceptors.size() - 1).interceptPush(new PushBean()));
    }
}
