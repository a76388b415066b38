package com.tuya.smart.stat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tuya.smart.statapi.StatService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class StatServiceImplTest {

    @Test
    public void temporaryEventsOfOneTagReachTheCallbackAsOneBatchAfterTheTimeout() {
        StatService stat = AppContextHolder.getService(StatService.class.getName());
        List<List<Map<String, Object>>> batches = new ArrayList<>();

        stat.temporaryEvent("tag", "apistat", Map.of("a", "api.one"), 30, (tag, event, logs) -> {
            batches.add(logs);
            return logs;
        });
        stat.temporaryEvent("tag", "apistat", Map.of("a", "api.two"), 30, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertEquals(0, batches.size());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of(List.of(Map.of("a", "api.one"), Map.of("a", "api.two"))), batches);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anEndedLinkHandsItsStepsToTheInterceptorOnce() {
        StatServiceImpl stat = AppContextHolder.getService(StatService.class.getName());
        Object page = new Object();
        List<Map<String, Object>> seen = new ArrayList<>();

        stat.beginEvent("open_page", page, Map.of("from", "home"), null);
        stat.trackEvent(page, Map.of("step", 2), null);
        stat.endEventWithInterceptor(page, null, null, attr -> {
            seen.add(attr);
            return attr;
        });
        stat.endEventWithInterceptor(page, null, null, attr -> {
            seen.add(attr);
            return attr;
        });

        assertEquals(1, seen.size());
        List<Map<String, Object>> steps = (List<Map<String, Object>>) seen.get(0).get("list");
        assertEquals(3, steps.size());
        assertEquals("home", steps.get(0).get("from"));
        assertEquals(2, steps.get(1).get("step"));
    }
}
