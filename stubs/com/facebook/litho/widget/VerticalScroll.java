// Stand-in for Litho's VerticalScroll widget (see com.facebook.litho.Component): an Android ScrollView around its content,
// which keeps its whole length along the scroll.
package com.facebook.litho.widget;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.ComponentHost;

public class VerticalScroll extends ScrollComponent {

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
