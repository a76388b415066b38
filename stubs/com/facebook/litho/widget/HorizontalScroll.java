// Stand-in for Litho's HorizontalScroll widget (see com.facebook.litho.Component): an Android HorizontalScrollView around its content,
// which keeps its whole length along the scroll.
package com.facebook.litho.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.ComponentHost;
import com.tuya.android.mist.flex.node.DisplayFlexNode;

public class HorizontalScroll extends Component {

    private HorizontalScroll() {
        super("HorizontalScroll");
    }

    public static Builder create(ComponentContext c) {
        Builder builder = new Builder();
        builder.init(c);
        return builder;
    }

    @Override
    protected View createView(Context context) {
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.addView(new ComponentHost(context));
        return scroll;
    }

    @Override
    protected ViewGroup hostOf(View view) {
        return (ViewGroup) ((HorizontalScrollView) view).getChildAt(0);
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

    public static class Builder extends Component.ContainerBuilder<Builder> {

        void init(ComponentContext c) {
            super.init(c, 0, 0, new HorizontalScroll());
        }

        @Override
        public Builder getThis() {
            return this;
        }

        public Builder contentProps(Component.Builder<?> content) {
            return child(content.build());
        }
    }
}
