package com.tuya.smart.camera.base.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.camera.base.bean.ControlFuncBean;
import com.tuya.smart.uispecs.component.ScrollViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class ControlBoardAdapterTest {

    private static ControlFuncBean func(String id, ControlFuncBean.STATUS status) {
        return new ControlFuncBean(id, id + " name", android.R.drawable.ic_media_play, status);
    }

    @Test
    public void theFirstPageShowsItsFunctionsAndReportsTaps() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScrollViewPager pager = new ScrollViewPager(activity);
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        List<String> taps = new ArrayList<>();
        ControlBoardAdapter adapter = new ControlBoardAdapter(activity,
                Arrays.asList(func("snapshot", ControlFuncBean.STATUS.SELECT), func("talk", ControlFuncBean.STATUS.UN_ENABLE)),
                Arrays.asList(func("album", ControlFuncBean.STATUS.ENABLE)), taps::add, pager);
        pager.setAdapter(adapter);
        pager.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 600, 400);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.pps_preview), adapter.getPageTitle(0));
        RecyclerView firstPage = (RecyclerView) pager.getChildAt(0);
        firstPage.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        firstPage.layout(0, 0, 600, 400);
        assertEquals(2, firstPage.getChildCount());
        View snapshot = firstPage.getChildAt(0);
        View talk = firstPage.getChildAt(1);
        assertEquals("snapshot name", ((TextView) snapshot.findViewById(R.id.tv_panel_func)).getText().toString());
        assertTrue(snapshot.findViewById(R.id.iv_panel_func).isSelected());
        assertFalse(talk.isEnabled());

        snapshot.performClick();
        assertEquals("[snapshot]", taps.toString());
    }

    @Test
    public void anUpdateBeforeThePageExistsIsShownWhenItIsMade() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScrollViewPager pager = new ScrollViewPager(activity);
        activity.setContentView(pager);
        ControlBoardAdapter adapter = new ControlBoardAdapter(activity,
                Arrays.asList(func("snapshot", ControlFuncBean.STATUS.ENABLE)), Arrays.asList(), id -> { }, pager);
        adapter.updateFirstFuncs(Arrays.asList(func("record", ControlFuncBean.STATUS.ENABLE)));
        pager.setAdapter(adapter);
        pager.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 600, 400);
        RecyclerView firstPage = (RecyclerView) pager.getChildAt(0);
        firstPage.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        firstPage.layout(0, 0, 600, 400);
        assertEquals("record name", ((TextView) firstPage.getChildAt(0).findViewById(R.id.tv_panel_func)).getText().toString());
    }
}
