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

    private JSONArray nextUpload() throws InterruptedException {
        for (int i = 0; i < 100 && uploads.isEmpty(); i++) {
            Thread.sleep(50);
        }
        return uploads.isEmpty() ? new JSONArray() : uploads.remove(0);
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
        JSONObject record = recordOf(nextUpload(), "page_open");
        assertEquals("home", record.getJSONObject("attributes").getString("page"));
        assertTrue(record.getJSONObject("infos").containsKey("osVersion"));

        Analysis.temporaryEvent("api_stat", "apistat", Map.of("a", "api.one"), 0, null);
        Analysis.pushTemporaryEvent("wifi", "api_stat", (tag, event, logs) -> List.of(Map.of("datas", logs)));
        Thread.sleep(200);
        AnalysisManager.flush();
        JSONArray second = nextUpload();
        assertNull(recordOf(second, "page_open"));
        assertEquals("api.one", recordOf(second, "api_stat").getJSONObject("attributes").getJSONArray("datas").getJSONObject(0).getString("a"));
    }
}
