// Stand-in for Litho's VerticalScroll widget (see com.facebook.litho.Component): an Android ScrollView around its content,
// which keeps its whole length along the scroll.
package com.facebook.litho.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.ComponentHost;
import com.tuya.android.mist.flex.node.DisplayFlexNode;

public class VerticalScroll extends Component {

    private VerticalScroll() {
        super("VerticalScroll");
        node.direction = 1;
    }

    public static Builder create(ComponentContext c) {
        Builder builder = new Builder();
        builder.init(c);
        return builder;
    }

    @Override
    protected View createView(Context context) {
        ScrollView scroll = new ScrollView(context);
        scroll.addView(new ComponentHost(context));
        return scroll;
    }

    @Override
    protected ViewGroup hostOf(View view) {
        return (ViewGroup) ((ScrollView) view).getChildAt(0);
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
            super.init(c, 0, 0, new VerticalScroll());
        }

        @Override
        public Builder getThis() {
            return this;
        }

        public Builder childComponent(Component content) {
            return child(content);
        }

        public Builder nestedScrollingEnabled(boolean enabled) {
            return this;
        }
    }
}
