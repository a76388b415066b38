package com.tuya.smart.pushcenter.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tuya.smart.api.bean.PushBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class PushUtilTest {

    @Test
    public void aBase64PayloadBecomesAPushBean() {
        String uri = "tuya://c?a=alarm&type=doorbell&msgId=m1&ts=1700&link=tuyaSmart%3A%2F%2Fcamera_action&p=%7B%22k%22%3A1%7D&devId=";
        String payload = Base64.getEncoder().encodeToString(uri.getBytes(StandardCharsets.UTF_8));

        PushBean bean = PushUtil.parseMessageWithBase64(payload);

        assertEquals("c", bean.getC());
        assertEquals("doorbell", bean.getType());
        assertEquals("m1", bean.getMsgId());
        assertEquals("tuyaSmart://camera_action", bean.getLink());
        assertEquals(1, bean.getP().getIntValue("k"));
        assertEquals("", bean.getDevId());
        assertNull(PushUtil.parseMessage("tuya://c?a=x").getDevId());
        assertNull(PushUtil.parseMessageWithBase64(""));
    }
}
