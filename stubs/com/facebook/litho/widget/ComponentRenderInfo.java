// Stand-in for Litho's ComponentRenderInfo (see com.facebook.litho.Component): a list item shown as a component.
package com.facebook.litho.widget;

import com.facebook.litho.Component;

public class ComponentRenderInfo implements RenderInfo {

    private Component component;

    public static Builder create() {
        return new Builder();
    }

    @Override
    public Component getComponent() {
        return component;
    }

    public static class Builder {
        private final ComponentRenderInfo info = new ComponentRenderInfo();

        public Builder component(Component component) {
            info.component = component;
            return this;
        }

        public ComponentRenderInfo build() {
            return info;
        }
    }
}
