// Stand-in for Litho's GridRecyclerConfiguration (see com.facebook.litho.Component).
package com.facebook.litho.sections.widget;

public class GridRecyclerConfiguration extends RecyclerConfiguration {

    public static Builder create() {
        return new Builder();
    }

    public static class Builder {
        private final GridRecyclerConfiguration configuration = new GridRecyclerConfiguration();

        public Builder orientation(int orientation) {
            configuration.orientation = orientation;
            return this;
        }

        public Builder numColumns(int numColumns) {
            configuration.numColumns = numColumns;
            return this;
        }

        public Builder recyclerBinderConfiguration(RecyclerBinderConfiguration binderConfiguration) {
            configuration.binderConfiguration = binderConfiguration;
            return this;
        }

        public GridRecyclerConfiguration build() {
            return configuration;
        }
    }
}
