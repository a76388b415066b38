package com.tuya.smart.commonbiz.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.SharedSteps.createHome;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.SharedSteps;

@RunWith(RobolectricTestRunner.class)
public class FamilyManagerServiceTest {

    @Rule
    public final TestName test = new TestName();

    private final List<String> heard = new ArrayList<>();

    @Before
    public void logIn() {
        User user = new User();
        user.setUid(test.getMethodName());
        TuyaHomeSdk.getUserInstance().loginSuccess(user);
    }

    @After
    public void logOut() {
        SharedSteps.leaveHome();
    }

    @Test
    public void aHomeCreatedAfterStartBecomesTheCurrentHome() {
        AbsFamilyService service = AppContextHolder.getService(AbsFamilyService.class.getName());
        service.clearCurrentHome();
        service.registerHomeChangeListener();
        service.registerCurrentFamilyGetter((id, name) -> heard.add(id + " " + name));

        HomeBean home = createHome("Flat");

        assertEquals(home.getHomeId(), service.getCurrentHomeId());
        assertEquals("Flat", service.getCurrentHomeName());
        assertTrue(heard.contains(home.getHomeId() + " Flat"));
        assertEquals("Flat", service.getTuyaHome().getHomeBean().getName());
    }

    @Test
    public void switchingHomesTellsObserversOnceAndIsRememberedByTheNextService() {
        AbsFamilyService service = AppContextHolder.getService(AbsFamilyService.class.getName());
        service.registerFamilyChangeObserver((id, name) -> heard.add(id + " " + name));
        HomeBean cottage = createHome("Cottage");

        service.updateHomeName(cottage.getHomeId(), "Cottage");
        service.updateHomeName(cottage.getHomeId(), "Cottage");

        assertEquals(List.of(cottage.getHomeId() + " Cottage"), heard);
        assertEquals(cottage.getHomeId(), new FamilyManagerService().getCurrentHomeId());
    }
}
