package com.tuya.smart.rnplugin.tyrctgesturelockviewmanager;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.rnplugin.RnPanelHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.Cell;
import unnamed.GestureLockView;

@RunWith(RobolectricTestRunner.class)
public class TYRCTGestureLockViewManagerTest {

    private GestureLockView pad(RnPanelHost host, String password) throws Exception {
        WritableMap props = Arguments.createMap();
        props.putString("password", password);
        props.putInt("minDrawableCount", 4);
        GestureLockView pad = host.view(host.viewManager("panel", "TYRCTGestureLockViewManager"), props);
        pad.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        pad.layout(0, 0, 300, 300);
        pad.draw(new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
        return pad;
    }

    /** Drags a finger through the centres of the given dots (1 to 9) and lifts it. */
    private static void draw(GestureLockView pad, int... digits) {
        int[] first = centre(digits[0]);
        pad.getContent().onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, first[0], first[1], 0));
        for (int d : digits) {
            int[] c = centre(d);
            pad.getContent().onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, c[0], c[1], 0));
        }
        pad.getContent().onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private static int[] centre(int digit) {
        return new int[]{((digit - 1) % 3) * 100 + 50, ((digit - 1) / 3) * 100 + 50};
    }

    private static List<String> dots(GestureLockView pad) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            Cell cell = (Cell) pad.getChildAt(i);
            out.add(cell.isError() ? "x" : cell.isSelected() ? "o" : ".");
        }
        return out;
    }

    @Test
    public void theRightPatternIsAcceptedAndReported() throws Exception {
        RnPanelHost host = new RnPanelHost();
        GestureLockView pad = pad(host, "1235");

        draw(pad, 1, 2, 3, 5, 2);

        assertEquals(List.of("onGestureEnd {password=1235}"), host.events());
        assertEquals(List.of(".", ".", ".", ".", ".", ".", ".", ".", "."), dots(pad));
    }

    @Test
    public void aWrongOrShortPatternShowsAnError() throws Exception {
        RnPanelHost host = new RnPanelHost();
        GestureLockView pad = pad(host, "");

        draw(pad, 7, 8, 9);

        assertEquals(List.of("onGestureEnd {password=789}"), host.events());
        assertEquals(List.of(".", ".", ".", ".", ".", ".", "x", "x", "x"), dots(pad));
    }
}
