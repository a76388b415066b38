package com.tuya.smart.homepage.service;

import static org.junit.Assert.assertEquals;

import com.tuya.smart.homepage.api.AbsHomepageService;
import com.tuya.smart.homepage.api.HomepageServiceListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class HomepageServiceImplTest {

    @Test
    public void callsReachTheHomePageUntilTheServiceIsDestroyed() {
        AbsHomepageService service = AppContextHolder.getService(AbsHomepageService.class.getName());
        List<String> calls = new ArrayList<>();
        ((HomepageServiceImpl) service).setListener(new HomepageServiceListener() {
            @Override
            public void showHome() {
                calls.add("show");
            }

            @Override
            public void hideHome() {
                calls.add("hide");
            }

            @Override
            public void refreshHome() {
                calls.add("refresh");
            }
        });

        service.refreshHomepage();
        service.hideHome();
        service.onDestroy();
        service.showHome();

        assertEquals(List.of("refresh", "hide"), calls);
    }
}
