// Stand-in for Litho's ListRecyclerConfiguration (see com.facebook.litho.Component).
package com.facebook.litho.sections.widget;

public class ListRecyclerConfiguration extends RecyclerConfiguration {

    public static Builder create() {
        return new Builder();
    }

    public static class Builder extends ConfigurationBuilder<Builder, ListRecyclerConfiguration> {

        Builder() {
            super(new ListRecyclerConfiguration());
        }
    }
}
