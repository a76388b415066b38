// Stand-in for Litho's HorizontalScroll widget (see com.facebook.litho.Component and ScrollComponent): an Android
// HorizontalScrollView around its content, which keeps its whole length along the scroll.
package com.facebook.litho.widget;

import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;

public class HorizontalScroll extends ScrollComponent {

    private HorizontalScroll() {
        super("HorizontalScroll");
    }

    public static Builder create(ComponentContext c) {
        return newBuilder(new Builder(), c, new HorizontalScroll());
    }

    public static class Builder extends Component.ContainerBuilder<Builder> {

        public Builder contentProps(Component.Builder<?> content) {
            return child(content.build());
        }
    }
}
