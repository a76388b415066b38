package com.tuya.android.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tuya.android.tracker.core.AppInfoMonitor;
import com.tuya.android.tracker.core.PageTrackerAgent;
import com.tuya.android.tracker.core.TrackInfoBean;
import com.tuya.android.tracker.core.service.AutoTrackerBusinessServiceImpl;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.api.service.SchemeService;
import com.tuya.smart.crashcaught.tuya.CrashReportActivity;
import com.tuya.smart.stat.StatServiceImpl;
import com.tuya.smart.statapi.StatService;
import com.tuya.smart.jsbridge.base.webview.WebViewActivity;
import com.tuya.smart.jsbridge.view.TuyaWebview;
import com.tuya.smart.tracker.api.AutoTrackBusinessService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AppContextHolder;
import unnamed.AutoTrackManager;
import unnamed.BaseService;
import unnamed.BaseTracker;
import unnamed.R;
import unnamed.ViewTracker;

@RunWith(RobolectricTestRunner.class)
public class TrackerTest {

    private static final String UPLOAD_SWITCH = "tuya.m.hades.log.skye.config";

    @After
    public void clearCloud() {
        Business.clearAnswers();
    }

    /** Waits for the tracker's background thread to keep an event of this type for this page. */
    private static TrackInfoBean awaitEvent(String type, String page) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (TrackInfoBean bean : BaseTracker.getCachedTrackInfo()) {
                if (type.equals(bean.getEventType()) && page.equals(bean.getCurrentPage())) {
                    return bean;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no " + type + " for " + page);
    }

    @Test
    public void launcherScreenIsTrackedAsPageEnter() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        Class<? extends Activity> screen = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Robolectric.buildActivity(screen, main).setup();

        TrackInfoBean enter = awaitEvent("page.enter", screen.getName());
        assertTrue(enter.getEventTime() > 0);
    }

    @Test
    public void uploadSwitchComesFromTheCloudOnTheRetryAndThenEventsGoToTheStatService() throws Exception {
        // The start-up request found nothing on the cloud; the switch is put there before the retry.
        Business.putAnswer(UPLOAD_SWITCH, "{\"report\":true,\"pointGroup\":[]}");
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));

        assertEquals(Boolean.TRUE, AppInfoMonitor.getInstance().reportTrack());
        String name = StatService.class.getName();
        BaseService real = AppContextHolder.getService(name);
        List<Map<String, Object>> uploaded = new CopyOnWriteArrayList<>();
        AppContextHolder.getServiceManager().register(name, new StatServiceImpl() {
            @Override
            public void reportEventExtra(String eventName, Map<String, Object> eventInfo, Map<String, Object> extra) {
                uploaded.add(eventInfo);
            }
        });
        try {
            AutoTrackManager.getInstance().track("{\"eventType\":\"page.visible\",\"currentPage\":\"web/offers\"}");
            awaitEvent("page.visible", "web/offers");
        } finally {
            AppContextHolder.getServiceManager().register(name, real);
        }
        assertEquals("web/offers", uploaded.get(uploaded.size() - 1).get("currentPage"));
    }

    @Test
    public void aTappedViewIsRecordedUnderItsId() {
        CrashReportActivity screen = Robolectric.buildActivity(CrashReportActivity.class).setup().get();

        screen.findViewById(R.id.uploadLog).performClick();

        List<String> events = ViewTracker.getInstance().getEvents();
        assertEquals("click uploadLog", events.get(events.size() - 1));
    }

    @Test
    public void uploadSwitchStaysUnknownWithoutAnAnswer() {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));

        assertNull(AppInfoMonitor.getInstance().reportTrack());
    }

    @Test
    public void webPageEventIsKeptAndUntypedOneDropped() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SchemeService scheme = AppContextHolder.getService(SchemeService.class.getName());
        scheme.openScheme(caller, "https://example.com/help", null, 0);
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, Shadows.shadowOf(caller).getNextStartedActivity()).setup().get();
        TuyaWebview web = screen.findViewById(R.id.tuya_browser);
        web.call("plugin.autotrack.track", "{\"currentPage\":\"web/none\"}", null);
        web.call("plugin.autotrack.track", "{\"eventType\":\"page.visible\",\"currentPage\":\"web/help\",\"referrerPage\":\"web/home\"}", null);

        TrackInfoBean event = awaitEvent("page.visible", "web/help");
        assertTrue(event.isWebPage());
        assertEquals("web/home", event.getReferrerPage());
        for (TrackInfoBean bean : BaseTracker.getCachedTrackInfo()) {
            assertTrue(!"web/none".equals(bean.getCurrentPage()));
        }
    }

    @Test
    public void autoTrackServiceIsFoundUnderItsInterface() {
        BaseService service = AppContextHolder.getService(AutoTrackBusinessService.class.getName());

        assertTrue(service instanceof AutoTrackerBusinessServiceImpl);
    }

    public static class DevicesFragment extends Fragment {
    }

    @Test
    public void fragmentResumeIsTrackedUnderItsScreen() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DevicesFragment fragment = new DevicesFragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "devices").commitNow();

        PageTrackerAgent.onFragmentResume(fragment);

        awaitEvent("page.enter", FragmentActivity.class.getName() + "/" + DevicesFragment.class.getName());
    }
}
