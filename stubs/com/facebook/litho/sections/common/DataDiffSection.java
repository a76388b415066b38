// Stand-in for Litho's DataDiffSection (see com.facebook.litho.Component): a list of data, each item shown as the
// component that the render handler gives for it.
package com.facebook.litho.sections.common;

import com.facebook.litho.Component;
import com.facebook.litho.EventHandler;
import com.facebook.litho.sections.Section;
import com.facebook.litho.sections.SectionContext;
import com.facebook.litho.widget.RenderInfo;

import java.util.ArrayList;
import java.util.List;

public class DataDiffSection<T> extends Section {

    private List<? extends T> data;
    private EventHandler<RenderEvent> renderEventHandler;

    public static <T> Builder<T> create(SectionContext c) {
        return new Builder<>();
    }

    @Override
    public List<Component> items() {
        List<Component> items = new ArrayList<>();
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                RenderEvent event = new RenderEvent(i, data.get(i));
                RenderInfo info = (RenderInfo) renderEventHandler.mHasEventDispatcher.getEventDispatcher().dispatchOnEvent(renderEventHandler, event);
                if (info != null && info.getComponent() != null) {
                    items.add(info.getComponent());
                }
            }
        }
        return items;
    }

    public static class Builder<T> {
        private final DataDiffSection<T> section = new DataDiffSection<>();

        public Builder<T> data(List<? extends T> data) {
            section.data = data;
            return this;
        }

        public Builder<T> renderEventHandler(EventHandler<RenderEvent> handler) {
            section.renderEventHandler = handler;
            return this;
        }

        public DataDiffSection<T> build() {
            return section;
        }
    }
}
