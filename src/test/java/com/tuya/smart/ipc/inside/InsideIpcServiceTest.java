package com.tuya.smart.ipc.inside;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tuya.smart.ipc.panel.api.AbsIpcDiffService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import unnamed.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class InsideIpcServiceTest {

    private AbsIpcDiffService service() {
        return AppContextHolder.getService(AbsIpcDiffService.class.getName());
    }

    @Test
    public void aPointSetThroughTheServiceIsReadBack() {
        AbsIpcDiffService dps = service();

        dps.setDpString("inside_101", "on");
        dps.setDpStringById(102, "low");
        assertEquals("on", dps.getDpString("inside_101"));
        assertEquals("low", dps.getDpString("102"));

        dps.removeDp("inside_101");
        assertNull(dps.getDpString("inside_101"));
    }

    @Test
    public void resetGoesBackToTheReportedValue() {
        AbsIpcDiffService dps = service();
        dps.updateDps(Collections.<String, Object>singletonMap("inside_103", 5));

        dps.setDpValue("inside_103", 9);
        assertEquals("9", dps.getDpString("inside_103"));

        dps.resetDp("inside_103");
        assertEquals("5", dps.getDpString("inside_103"));
        dps.removeDp("inside_103");
    }

    @Test
    public void clearingAPointDropsItsValue() {
        AbsIpcDiffService dps = service();
        dps.setDpString("inside_104", "on");

        dps.clearDp("inside_104");

        assertNull(dps.getDpString("inside_104"));
    }
}
