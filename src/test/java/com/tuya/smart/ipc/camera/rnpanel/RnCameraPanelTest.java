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

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.uimanager.ViewManager;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.IPushJumpInterceptionCallBack;
import com.tuya.smart.api.bean.PushBean;
import com.tuya.smart.api.service.SchemeService;
import com.tuya.smart.camera.middleware.p2p.TuyaSmartCameraP2PTest;
import com.tuya.smart.camera.nativesdk.CameraDevices;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.camera.rnpanel.activity.TYRCTSmartCameraPanelActivity;
import com.tuya.smart.panel.base.activity.TYRCTSmartPanelActivity;
import com.tuya.smart.panel.base.presenter.PanelMorePresenter;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.pushcenter.action.TuyaPushJumpProcesser;
import com.tuya.smart.rnplugin.tyrctcameramanager.TYRCTCameraManager;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;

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
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import unnamed.AppContextHolder;
import unnamed.CameraControl;
import unnamed.SharedSteps;

@RunWith(RobolectricTestRunner.class)
public class RnCameraPanelTest {

    @After
    public void tearDown() {
        CameraControl.getInstance().release();
        CameraDevices.remove("p2p-cam1");
        Business.clearAnswers();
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
    public void theCameraPanelOpenedByThePanelCallerConnectsAndPreviewsThroughTheCameraPackage() throws Exception {
        TuyaSmartCameraP2PTest.addCamera("cam2");
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean("cam2");
        device.productBean = new ProductBean();
        device.productBean.setCategory("sp");
        device.skills = Map.of("p2pType", 4);
        Business.putAnswer("tuya.m.rtc.config.get", "{\"id\":\"p2p-cam1\",\"password\":\"pw\"}");
        CameraDevices.add("p2p-cam1").show(8, 8, TuyaSmartCameraP2PTest.grey(8, 8, 200));
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ((AbsPanelCallerService) AppContextHolder.getService(AbsPanelCallerService.class.getName())).goPanel(home, device);
        ActivityController<TYRCTSmartPanelActivity> controller =
                Robolectric.buildActivity(TYRCTSmartPanelActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        ReactInstanceManager panel = controller.get().getPanelView().getRootView().getReactInstanceManager();
        TYRCTCameraManager camera = (TYRCTCameraManager) panel.getNativeModule("TYRCTCameraManager");
        assertTrue(panel.getNativeModule("TYRCTImageEncryptUploadManager") != null && panel.getNativeModule("TYRCTEncryptImageDownloadManager") != null);
        assertTrue(panel.getViewManagers().stream().map(ViewManager::getName).collect(Collectors.toList()).containsAll(
                List.of("TYRCTCameraPlayer", "TYRCTTuyaCameraPlayer", "TYRCTCameraTimeLineView", "TYRCTEncryptImageManager")));
        List<String> answers = new CopyOnWriteArrayList<>();

        camera.connect(args -> answers.add("connected " + args[0]), args -> answers.add("not connected " + args[0]));
        SharedSteps.awaitReplies(answers, 1);
        camera.startPreview(args -> answers.add("previewing " + args[0]), args -> answers.add("no preview"));
        SharedSteps.awaitReplies(answers, 2);

        assertEquals(List.of("connected TY_SUCCESS", "previewing TY_SUCCESS"), answers);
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
