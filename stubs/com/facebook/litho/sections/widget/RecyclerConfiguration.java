// Stand-in for Litho's RecyclerConfiguration (see com.facebook.litho.Component): a list's orientation
// (0 horizontal, 1 vertical) and columns.
package com.facebook.litho.sections.widget;

public class RecyclerConfiguration {

    public int orientation = 1;
    public int numColumns = 1;

    /** What the list and grid configurations' builders share. */
    abstract static class ConfigurationBuilder<B extends ConfigurationBuilder<B, C>, C extends RecyclerConfiguration> {
        final C configuration;

        ConfigurationBuilder(C configuration) {
            this.configuration = configuration;
        }

        @SuppressWarnings("unchecked")
        public B orientation(int orientation) {
            configuration.orientation = orientation;
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B recyclerBinderConfiguration(RecyclerBinderConfiguration binderConfiguration) {
            return (B) this;
        }

        public C build() {
            return configuration;
        }
    }
}
