package com.tuya.smart.jsbridge.jscomponent.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tuya.smart.jsbridge.data.ErrorResponseData;
import com.tuya.smart.jsbridge.data.ResponseData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.JsContext;

@RunWith(RobolectricTestRunner.class)
public class KVJSComponentTest {

    @Test
    public void thePageKeepsReadsAndRemovesValuesAndMayNotStoreAnEmptyOne() throws Exception {
        KVJSComponent kv = new KVJSComponent(new JsContext(RuntimeEnvironment.getApplication()));

        assertTrue(kv.set(new JSONObject("{\"k\":\"theme\",\"v\":\"dark\"}")).isSuccess());
        assertEquals("dark", kv.get("theme").getData());
        assertTrue(kv.remove("theme").isSuccess());
        assertEquals("", kv.get("theme").getData());

        ResponseData refused = kv.set(new JSONObject("{\"k\":\"theme\",\"v\":\"\"}"));
        assertFalse(refused.isSuccess());
        assertEquals(ErrorResponseData.RESPONSE_ARGS_INVALID, ((ErrorResponseData) refused).getErrorCode());
    }
}
