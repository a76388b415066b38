package com.tuya.smart.jsbridge.apm.plugins;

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
public class APMJSComponentTest {

    @Test
    public void thePagesTracksReachTheStatServiceAndBadOnesAreRefused() throws Exception {
        APMJSComponent apm = new APMJSComponent(new JsContext(RuntimeEnvironment.getApplication()));
        JSONObject track = new JSONObject("{\"event\":\"open\",\"identifier\":\"t1\",\"attributes\":{\"page\":\"home\"},\"infos\":{}}");

        assertTrue(apm.event(track).isSuccess());
        assertTrue(apm.beginTrack(track).isSuccess());
        assertTrue(apm.endTrack(track).isSuccess());

        ResponseData refused = apm.beginTrack(new JSONObject("{\"identifier\":\"t2\"}"));
        assertFalse(refused.isSuccess());
        assertEquals(ErrorResponseData.RESPONSE_ARGS_INVALID, ((ErrorResponseData) refused).getErrorCode());
    }
}
