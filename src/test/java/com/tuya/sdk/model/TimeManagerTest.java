package com.tuya.sdk.model;

import static org.junit.Assert.assertEquals;

import com.tuya.smart.android.network.util.TimeStampManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeManagerTest {

    @Test
    public void initTimeSetsTheClockToTheCloudTime() {
        TimeStampManager.instance().updateTimeStamp(0L);

        TimeManager.initTime();

        assertEquals(System.currentTimeMillis() / 1000, TimeStampManager.instance().getCurrentTimeStamp(), 2);
    }
}
