package com.tuya.smart.apm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.tuya.smart.apm.core.ApmMonitor;
import com.tuya.smart.apm.health.AppHealthManager;
import com.tuya.smart.apm.report.ApmReportInit;
import com.tuya.smart.apm.report.TargetPage;
import com.tuya.smart.statapi.StatService;
import com.tuya.smart.statapi.TemporaryCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import unnamed.ServiceManager;
import unnamed.TargetPageManager;

@RunWith(RobolectricTestRunner.class)
public class ApmReportTest {

    public static class TargetActivity extends Activity {
    }

    public static class OtherActivity extends Activity {
    }

    /** Keeps the events that reach the stat service. */
    static class RecordingStat extends StatService {
        final List<String> names = new ArrayList<>();
        final List<Map<String, Object>> infos = new ArrayList<>();

        @Override public void eventStat(String eventName, Map<String, Object> infos) {
            names.add(eventName);
            this.infos.add(infos);
        }
        @Override public void trackEvent(Object impl, Map<String, Object> eventInfo, Map<String, Object> attr) { }
        @Override public void report(String eventName) { }
        @Override public void beginEvent(String eventName, Object impl, Map<String, Object> ext, Map<String, Object> attr) { }
        @Override public void temporaryEvent(String eventTag, String event, Map<String, Object> infos, int timeout, TemporaryCallBack callBack) { }
        @Override public void reportEventMapped(String eventName, Map<String, String> eventInfo) { }
        @Override public void endEvent(Object impl, Map<String, Object> eventInfo, Map<String, Object> attr) { }
        @Override public void reportEventExtra(String eventName, Map<String, Object> eventInfo, Map<String, Object> extra) { }
        @Override public void reportEventDefault(String eventName, Map<String, Object> eventInfo) { }
    }

    private final RecordingStat stat = new RecordingStat();
    private StatService original;

    @Before
    public void swapStat() {
        original = ServiceManager.getInstance().getService(StatService.class.getName());
        ServiceManager.getInstance().register(StatService.class.getName(), stat);
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    @After
    public void restoreStat() {
        TargetPageManager.getInstance().setTargetPages(Collections.emptyList());
        ServiceManager.getInstance().register(StatService.class.getName(), original);
    }

    @Test
    public void onlyTargetPagesReportStartupAndPerformanceToTheStatService() {
        Application app = RuntimeEnvironment.getApplication();
        ApmReportInit.init(List.of(new TargetPage("target", TargetActivity.class.getName(), null, null)));
        ApmMonitor.Companion.getInstance().start(app);

        Robolectric.buildActivity(OtherActivity.class).setup().pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(stat.names.isEmpty());

        Robolectric.buildActivity(TargetActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(List.of("apm_page_startup"), stat.names);
        assertEquals("target", stat.infos.get(0).get("name"));
        assertEquals(OtherActivity.class.getName(), stat.infos.get(0).get("previous"));
    }

    @Test
    public void aHealthRunIsWrittenToFilesAndUploadedWithItsCaseThenDropped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHealthManager.init(app);
        AppHealthManager.start(app, false, 100);
        assertTrue(AppHealthManager.isRunning());
        File file = new File(app.getFilesDir(), "apm/health.json");
        assertTrue(file.exists());

        ApmMonitor.Companion.getInstance().start(app);
        Robolectric.buildActivity(TargetActivity.class).setup().pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        AppHealthManager.upload("login case", "tester");
        assertFalse(AppHealthManager.isRunning());
        assertEquals(List.of("apm_health"), stat.names);
        String info = (String) stat.infos.get(0).get("info");
        assertTrue(info, info.contains("\"caseName\":\"login case\"") && info.contains(TargetActivity.class.getName()));

        AppHealthManager.start(app, false, 100);
        AppHealthManager.drop();
        assertFalse(file.exists());
    }
}
