package com.tuya.smart.panel.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.service.SchemeService;
import com.tuya.smart.api.start.LauncherApplicationAgent;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.panel.base.activity.GroupPanelMoreActivity;
import com.tuya.smart.panel.base.presenter.PanelMorePresenter;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.GroupBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.SceneResultEvent;

@RunWith(RobolectricTestRunner.class)
public class PanelModuleAppTest {

    private final List<Object> posted = new ArrayList<>();

    public void onEvent(SceneResultEvent event) {
        posted.add(event);
    }

    @After
    public void logOut() {
        TuyaSdk.getEventBus().unregister(this);
        TuyaHomeSdk.getUserInstance().removeUser();
    }

    @Test
    public void theStartInitialisesTheImageLibraryThroughThePanelAction() {
        Fresco.shutDown();

        LauncherApplicationAgent.getInstance().onCreate(RuntimeEnvironment.getApplication());

        assertTrue(Fresco.hasBeenInitialized());
    }

    @Test
    public void aPanelsSceneResultReachesTheEventBus() {
        TuyaSdk.getEventBus().register(this);
        Bundle result = new Bundle();
        result.putBoolean("suc", true);
        Activity panel = Robolectric.buildActivity(Activity.class).setup().get();

        SchemeService scheme = AppContextHolder.getService(SchemeService.class.getName());
        scheme.openScheme(panel, "tuyaSmart://panelAction?action=createScene", result, 0);

        assertEquals(1, posted.size());
        assertTrue(((SceneResultEvent) posted.get(0)).isSuccess());
    }

    @Test
    public void aGroupsMorePageShowsItsNameAndRoom() {
        TuyaHomeSdk.getUserInstance().loginSuccess(new User());
        GroupBean group = new GroupBean();
        group.id = 41;
        group.name = "Hall lights";
        TuyaHomeSdk.getDataInstance().addGroupBean(group);
        RoomBean hall = new RoomBean();
        hall.setName("Hall");
        hall.getGroupList().add(group);
        com.tuya.smart.home.sdk.bean.HomeBean home = new com.tuya.smart.home.sdk.bean.HomeBean();
        home.getRooms().add(hall);
        TuyaHomeSdk.getDataInstance().addHomeBean(0, home);
        Activity panel = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle more = new Bundle();
        more.putString("action", "gotoPanelMore");
        more.putString("extra_panel_dev_id", "");
        more.putLong("extra_panel_group_id", 41);
        more.putString("extra_panel_name", "Hall lights");

        SchemeService scheme = AppContextHolder.getService(SchemeService.class.getName());
        scheme.openScheme(panel, "tuyaSmart://panelAction", more, 0);

        Intent started = Shadows.shadowOf(panel).getNextStartedActivity();
        assertEquals(GroupPanelMoreActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra(PanelMorePresenter.EXTRA_IS_GROUP, false));
        GroupPanelMoreActivity page = Robolectric.buildActivity(GroupPanelMoreActivity.class, started).setup().get();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        androidx.recyclerview.widget.RecyclerView rows = page.findViewById(unnamed.R.id.rv_recycler_device_info);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        assertEquals("Hall lights", ((android.widget.TextView) rows.getChildAt(0).findViewById(unnamed.R.id.tv_sub_title)).getText().toString());
        assertEquals("Hall", ((android.widget.TextView) rows.getChildAt(1).findViewById(unnamed.R.id.tv_sub_title)).getText().toString());
    }
}
