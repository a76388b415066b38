// Stand-in for Litho's HorizontalScroll widget (see com.facebook.litho.Component): an Android HorizontalScrollView around its content,
// which keeps its whole length along the scroll.
package com.facebook.litho.widget;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.ComponentHost;

public class HorizontalScroll extends ScrollComponent {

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
