// Stand-in for Litho's GridRecyclerConfiguration (see com.facebook.litho.Component).
package com.facebook.litho.sections.widget;

public class GridRecyclerConfiguration extends RecyclerConfiguration {

    public static Builder create() {
        return new Builder();
    }

    public static class Builder extends ConfigurationBuilder<Builder, GridRecyclerConfiguration> {

        Builder() {
            super(new GridRecyclerConfiguration());
        }

        public Builder numColumns(int numColumns) {
            configuration.numColumns = numColumns;
            return this;
        }
    }
}
