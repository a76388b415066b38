// Stand-in for what Litho's scroll widgets share (see com.facebook.litho.Component): the scroll view's one
// child hosts the content, which keeps its whole length along the scroll.
package com.facebook.litho.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import com.facebook.litho.Component;
import com.facebook.litho.ComponentHost;
import com.tuya.android.mist.flex.node.DisplayFlexNode;

abstract class ScrollComponent extends Component {

    ScrollComponent(String name) {
        super(name);
    }

    /** A ScrollView for a column, a HorizontalScrollView for a row. */
    @Override
    protected View createView(Context context) {
        FrameLayout scroll = node.direction % 2 == 1 ? new ScrollView(context) : new HorizontalScrollView(context);
        scroll.addView(new ComponentHost(context));
        return scroll;
    }

    @Override
    protected ViewGroup hostOf(View view) {
        return (ViewGroup) ((FrameLayout) view).getChildAt(0);
    }

    @Override
    protected void onChildNode(DisplayFlexNode child) {
        child.flexShrink = 0;
    }

    @Override
    protected void onPlaced(View view) {
        ViewGroup host = hostOf(view);
        int width = 0;
        int height = 0;
        for (int i = 0; i < host.getChildCount(); i++) {
            ViewGroup.LayoutParams params = host.getChildAt(i).getLayoutParams();
            if (params instanceof ComponentHost.LayoutParams) {
                width = Math.max(width, ((ComponentHost.LayoutParams) params).left + params.width);
                height = Math.max(height, ((ComponentHost.LayoutParams) params).top + params.height);
            }
        }
        host.setLayoutParams(new FrameLayout.LayoutParams(width, height));
    }
}
