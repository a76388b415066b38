// Stand-in for Litho's ListRecyclerConfiguration (see com.facebook.litho.Component).
package com.facebook.litho.sections.widget;

public class ListRecyclerConfiguration extends RecyclerConfiguration {

    public static Builder create() {
        return new Builder();
    }

    public static class Builder {
        private final ListRecyclerConfiguration configuration = new ListRecyclerConfiguration();

        public Builder orientation(int orientation) {
            configuration.orientation = orientation;
            return this;
        }

        public Builder recyclerBinderConfiguration(RecyclerBinderConfiguration binderConfiguration) {
            configuration.binderConfiguration = binderConfiguration;
            return this;
        }

        public ListRecyclerConfiguration build() {
            return configuration;
        }
    }
}
