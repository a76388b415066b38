package com.tuya.smart.statsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.network.http.CloudApi;
import com.tuya.smart.statsdkapi.Analysis;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.DefaultApiProvider;

@RunWith(RobolectricTestRunner.class)
public class AnalysisManagerTest {

    private final List<JSONArray> uploads = new CopyOnWriteArrayList<>();

    private static JSONObject recordOf(JSONArray upload, String eventTag) {
        for (int i = 0; i < upload.size(); i++) {
            if (eventTag.equals(upload.getJSONObject(i).getString("eventTag"))) {
                return upload.getJSONObject(i);
            }
        }
        return null;
    }

    /** The next upload that holds an event of that tag (uploads of other tests' events are passed over). */
    private JSONArray uploadWith(String eventTag) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            while (!uploads.isEmpty()) {
                JSONArray upload = uploads.remove(0);
                if (recordOf(upload, eventTag) != null) {
                    return upload;
                }
            }
            Thread.sleep(50);
        }
        return new JSONArray();
    }

    @Test
    public void storedEventsAreUploadedOnFlushAndThenGone() throws Exception {
        CloudApi.serve(DefaultApiProvider.API_UPLOAD_LOGS, post -> {
            uploads.add(JSON.parseArray((String) post.get("logs")));
            return true;
        });
        AnalysisManager.init(RuntimeEnvironment.getApplication());

        AnalysisManager.reportEventSync("page_open", "click", Map.of("page", "home"));
        AnalysisManager.flush();
        JSONObject record = recordOf(uploadWith("page_open"), "page_open");
        assertEquals("home", record.getJSONObject("attributes").getString("page"));
        assertTrue(record.getJSONObject("infos").containsKey("osVersion"));

        Analysis.temporaryEvent("api_stat", "apistat", Map.of("a", "api.one"), 0, null);
        Analysis.pushTemporaryEvent("wifi", "api_stat", (tag, event, logs) -> List.of(Map.of("datas", logs)));
        Thread.sleep(200);
        AnalysisManager.flush();
        JSONArray second = uploadWith("api_stat");
        assertNull(recordOf(second, "page_open"));
        assertEquals("api.one", recordOf(second, "api_stat").getJSONObject("attributes").getJSONArray("datas").getJSONObject(0).getString("a"));
    }
}
