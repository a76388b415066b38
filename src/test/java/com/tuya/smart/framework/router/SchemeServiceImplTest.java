package com.tuya.smart.framework.router;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.tuya.smart.api.service.SchemeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class SchemeServiceImplTest {

    @Test
    public void urlsThatReachNoModuleAppReportTheirRouteEvent() {
        Application app = RuntimeEnvironment.getApplication();
        SchemeServiceImpl scheme = AppContextHolder.getService(SchemeService.class.getName());
        List<String> events = new ArrayList<>();
        scheme.setRouteEventListener((code, request) -> events.add(code + " " + request.target));

        scheme.openScheme(app, "", null, 0);
        scheme.openScheme(app, "other://home", null, 0);
        scheme.openScheme(app, "https://example.org/page", null, 0);
        scheme.openScheme(app, "TUYASMART://no_such_host?x=1", null, 0);

        assertEquals(List.of("1 ", "1 ", "3 no_such_host"), events);
    }
}
