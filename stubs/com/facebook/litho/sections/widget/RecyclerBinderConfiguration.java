// Stand-in for Litho's RecyclerBinderConfiguration (see com.facebook.litho.Component): the stand-in recycler
// shows all its items, so whether it wraps its content is taken and not kept.
package com.facebook.litho.sections.widget;

public class RecyclerBinderConfiguration {

    public static Builder create() {
        return new Builder();
    }

    public static class Builder {

        public Builder wrapContent(boolean wrapContent) {
            return this;
        }

        public RecyclerBinderConfiguration build() {
            return new RecyclerBinderConfiguration();
        }
    }
}
