// Stand-in for Litho's RecyclerBinderConfiguration (see com.facebook.litho.Component).
package com.facebook.litho.sections.widget;

public class RecyclerBinderConfiguration {

    public boolean wrapContent;

    public static Builder create() {
        return new Builder();
    }

    public static class Builder {
        private final RecyclerBinderConfiguration configuration = new RecyclerBinderConfiguration();

        public Builder wrapContent(boolean wrapContent) {
            configuration.wrapContent = wrapContent;
            return this;
        }

        public RecyclerBinderConfiguration build() {
            return configuration;
        }
    }
}
