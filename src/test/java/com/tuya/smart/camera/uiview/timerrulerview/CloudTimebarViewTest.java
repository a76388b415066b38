package com.tuya.smart.camera.uiview.timerrulerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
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

    @Test
    public void draggingTheBarSeeksIntoARecordedPiece() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CloudTimebarView bar = new CloudTimebarView(activity);
        bar.setTimeZone(TimeZone.getTimeZone("UTC"));
        long day = 1_700_000_000L / 86400 * 86400;
        FrameLayout root = new FrameLayout(activity);
        root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 200));
        activity.setContentView(root);
        bar.setCurrentTimeConfig(day * 1000 + 1);
        bar.setCurrentTimeInMillisecond((day + 1800) * 1000);
        bar.setRecordDataExistTimeClipsList(Arrays.asList(piece(day + 3600, day + 7200), piece(day + 36000, day + 39600)));
        bar.setCanQueryData();
        ShadowLooper.idleMainLooper();
        root.measure(View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 960, 200);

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
}
