package com.tuya.smart.rnplugin.tyrctcameratimelineviewmanager;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.camera.uiview.timerrulerview.TimeRulerView;
import com.tuya.smart.rnplugin.RnPanelHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TYRCTCameraTimeLineViewManagerTest {

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 10, 0));
    }

    @Test
    public void aDragIntoAGapSeeksToTheNextRecording() throws Exception {
        Calendar ten = Calendar.getInstance();
        ten.set(2024, Calendar.OCTOBER, 1, 10, 0, 0);
        long at = ten.getTimeInMillis() / 1000;
        WritableMap piece = Arguments.createMap();
        piece.putInt("startTime", (int) (at + 1800));
        piece.putInt("endTime", (int) (at + 3600));
        WritableArray pieces = Arguments.createArray();
        pieces.pushMap(piece);
        WritableMap props = Arguments.createMap();
        props.putString("playbackDay", "20241001");
        props.putString("currentTime", String.valueOf(at));
        props.putArray("timePieceList", pieces);
        RnPanelHost host = new RnPanelHost();
        TimeRulerView ruler = host.view(host.viewManager("camera", "TYRCTCameraTimeLineView"), props);
        ruler.layout(0, 0, 300, 40);

        touch(ruler, MotionEvent.ACTION_DOWN, 200);
        touch(ruler, MotionEvent.ACTION_MOVE, 190);
        touch(ruler, MotionEvent.ACTION_MOVE, 180);
        touch(ruler, MotionEvent.ACTION_UP, 180);

        assertEquals(List.of("topChange {key=dragStart}",
                "timeLineChange {key=dragMove, time=" + (double) (at + 600) + "}",
                "timeLineChange {key=dragMove, time=" + (double) (at + 1200) + "}",
                "topChange {selectTime=" + (at + 1800) + ", startTime=" + (at + 1800) + ", stopTime=" + (at + 3600) + ", isEmpty=0.0, isSeek=1.0}"),
                host.events());
        assertEquals((at + 1800) * 1000, ruler.getCurrentTimeMillis());
    }
}
