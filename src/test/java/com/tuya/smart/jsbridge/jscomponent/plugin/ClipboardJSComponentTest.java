package com.tuya.smart.jsbridge.jscomponent.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tuya.smart.jsbridge.data.ErrorResponseData;
import com.tuya.smart.jsbridge.data.ResponseData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.JsContext;

@RunWith(RobolectricTestRunner.class)
public class ClipboardJSComponentTest {

    @Test
    public void thePageReadsBackWhatItWroteAndCannotWriteNothing() {
        ClipboardJSComponent clipboard = new ClipboardJSComponent(new JsContext(RuntimeEnvironment.getApplication()));

        assertTrue(clipboard.write("code 1234").isSuccess());
        ResponseData read = clipboard.read(null);
        assertTrue(read.isSuccess());
        assertEquals("code 1234", read.getData());

        ResponseData refused = clipboard.write(null);
        assertFalse(refused.isSuccess());
        assertEquals(ErrorResponseData.RESPONSE_ARGS_INVALID, ((ErrorResponseData) refused).getErrorCode());
    }
}
