package com.tuya.smart.ipc.camera.multipanel.widget;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MultiGridLayoutManagerTest {

    @Test
    public void lockedGridRefusesHorizontalScrolling() {
        MultiGridLayoutManager manager =
                new MultiGridLayoutManager(RuntimeEnvironment.getApplication(), 2, RecyclerView.HORIZONTAL, false);
        assertTrue(manager.canScrollHorizontally());
        manager.setScrollEnabled(false);
        assertFalse(manager.canScrollHorizontally());
    }
}
