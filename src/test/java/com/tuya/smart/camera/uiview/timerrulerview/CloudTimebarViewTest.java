package com.tuya.smart.camera.uiview.timerrulerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tuya.smart.camera.uiview.bean.TimePieceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CloudTimebarViewTest {

    private static TimePieceBean piece(long start, long end) {
        TimePieceBean piece = new TimePieceBean();
        piece.setStartTime((int) start);
        piece.setEndTime((int) end);
        return piece;
    }

    private static void touch(CloudTimebarView bar, int action, float x) {
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 10, 0);
        bar.onTouchEvent(event);
        event.recycle();
    }

    private static void pinch(CloudTimebarView bar, int action, float x0, float x1) {
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = x0;
        coords[1].x = x1;
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 2, props, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
        bar.onTouchEvent(event);
        event.recycle();
    }

    private static final long DAY = 1_700_000_000L / 86400 * 86400;

    /** A bar of the UTC day DAY on a screen, its cursor at the given second. */
    private static CloudTimebarView dayBar(long cursor) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CloudTimebarView bar = new CloudTimebarView(activity);
        bar.setTimeZone(TimeZone.getTimeZone("UTC"));
        FrameLayout root = new FrameLayout(activity);
        root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 200));
        activity.setContentView(root);
        bar.setCurrentTimeConfig(DAY * 1000 + 1);
        bar.setCurrentTimeInMillisecond(cursor * 1000);
        return bar;
    }

    private static void layOut(CloudTimebarView bar) {
        ShadowLooper.idleMainLooper();
        View root = (View) bar.getParent();
        root.measure(View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 960, 200);
    }

    @Test
    public void draggingTheBarSeeksIntoARecordedPiece() {
        CloudTimebarView bar = dayBar(DAY + 1800);
        long day = DAY;
        bar.setRecordDataExistTimeClipsList(Arrays.asList(piece(day + 3600, day + 7200), piece(day + 36000, day + 39600)));
        bar.setCanQueryData();
        layOut(bar);

        List<long[]> finished = new ArrayList<>();
        bar.setOnBarMoveListener(new CloudTimebarView.OnBarMoveListener() {
            @Override
            public void onBarMove(long leftTime, long rightTime, long curTime) {
            }

            @Override
            public void onBarActionDown() {
            }

            @Override
            public void onBarMoveFinish(long leftTime, long rightTime, long curTime) {
                finished.add(new long[]{leftTime, rightTime, curTime});
            }
        });
        touch(bar, MotionEvent.ACTION_DOWN, 500);
        touch(bar, MotionEvent.ACTION_MOVE, 400);
        bar.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
        touch(bar, MotionEvent.ACTION_UP, 400);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        assertEquals(1, finished.size());
        // 100 px of a 960 px day take the cursor from 00:30 to 03:00, between the two pieces:
        // playback starts at the next piece.
        assertArrayEquals(new long[]{day + 36000, day + 39600, day + 36000}, finished.get(0));
    }

    @Test
    public void selectionKeepsTheMinimumSpanItWasGiven() {
        CloudTimebarView bar = dayBar(DAY + 43200);
        bar.setSelectTimeAreaRange(120L, 600L);
        bar.showSelectTimeArea(true);
        layOut(bar);
        bar.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
        List<long[]> spans = new ArrayList<>();
        bar.setOnSelectedTimeListener((start, end) -> spans.add(new long[]{start, end}));

        // The box is the cursor's 150 s either side; the right handle is dragged to 90 s after the left.
        int screen = bar.getResources().getDisplayMetrics().widthPixels;
        float pixelsPerSecond = (bar.getWidth() - screen) / 86399f;
        float cursorX = 43200 * pixelsPerSecond + screen / 2f;
        touch(bar, MotionEvent.ACTION_DOWN, cursorX + 150 * pixelsPerSecond);
        touch(bar, MotionEvent.ACTION_MOVE, cursorX - 60 * pixelsPerSecond);
        touch(bar, MotionEvent.ACTION_UP, cursorX - 60 * pixelsPerSecond);

        long[] last = spans.get(spans.size() - 1);
        assertEquals(120, last[1] - last[0]);
    }

    @Test
    public void spreadingTwoFingersZoomsTheDayIn() {
        CloudTimebarView bar = dayBar(DAY + 43200);
        layOut(bar);
        int hourTicks = bar.getLayoutParams().width;

        touch(bar, MotionEvent.ACTION_DOWN, 300);
        pinch(bar, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 300, 500);
        pinch(bar, MotionEvent.ACTION_MOVE, 250, 550);
        pinch(bar, MotionEvent.ACTION_MOVE, 200, 600);
        layOut(bar);

        // Ten-minute ticks make the day six times as long as hour ticks.
        assertEquals(6, Math.round(bar.getLayoutParams().width / (float) hourTicks));
    }
}
