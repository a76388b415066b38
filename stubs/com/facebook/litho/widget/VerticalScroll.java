// Stand-in for Litho's VerticalScroll widget (see com.facebook.litho.Component and ScrollComponent): an Android
// ScrollView around its content, which keeps its whole length along the scroll.
package com.facebook.litho.widget;

import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;

public class VerticalScroll extends ScrollComponent {

    private VerticalScroll() {
        super("VerticalScroll");
        node.direction = 1;
    }

    public static Builder create(ComponentContext c) {
        return newBuilder(new Builder(), c, new VerticalScroll());
    }

    public static class Builder extends Component.ContainerBuilder<Builder> {

        public Builder childComponent(Component content) {
            return child(content);
        }

        public Builder nestedScrollingEnabled(boolean enabled) {
            return this;
        }
    }
}
