package com.tuya.android.mist.flex.node.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewReusePoolTest {

    private static final ViewReusePool.InstanceCreater TEXT = new ViewReusePool.InstanceCreater() {
        @Override
        public View create(Context context) {
            return new TextView(context);
        }

        @Override
        public Object key() {
            return "text";
        }
    };

    @Test
    public void secondRenderReusesTheViewsOfTheFirstAndHidesTheSpare() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout root = new FrameLayout(context);
        ViewReusePool pool = ViewReusePoolManager.getInstance().requestViewReusePool(root);
        View first = pool.obtainView(context, TEXT);
        View second = pool.obtainView(context, TEXT);

        ViewReusePoolManager.getInstance().resetAllReusePoolPointer();
        View again = pool.obtainView(context, TEXT);
        pool.setUnusedViewsInvisible();

        assertSame(first, again);
        assertEquals(View.VISIBLE, again.getVisibility());
        assertEquals(View.GONE, second.getVisibility());
    }

    @Test
    public void releasedPoolsStartEmpty() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout root = new FrameLayout(context);
        View before = ViewReusePoolManager.getInstance().requestViewReusePool(root).obtainView(context, TEXT);

        ViewReusePoolManager.getInstance().release();

        ViewReusePool pool = ViewReusePoolManager.getInstance().requestViewReusePool(root);
        assertNotSame(before, pool.obtainView(context, TEXT));
    }
}
