// Stand-in for Litho's RecyclerCollectionComponent (see com.facebook.litho.Component): the items of its section in
// a column (vertical) or a row (horizontal); a grid puts numColumns items a line, in equal widths.
package com.facebook.litho.sections.widget;

import com.facebook.litho.Column;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.Row;
import com.facebook.litho.sections.Section;

import java.util.List;

public class RecyclerCollectionComponent extends Component {

    private Section section;
    private RecyclerConfiguration configuration = new ListRecyclerConfiguration();

    private RecyclerCollectionComponent() {
        super("RecyclerCollectionComponent");
    }

    public static Builder create(ComponentContext c) {
        return newBuilder(new Builder(), c, new RecyclerCollectionComponent());
    }

    @Override
    protected Component onCreateLayout(ComponentContext c) {
        List<Component> items = section == null ? java.util.Collections.<Component>emptyList() : section.items();
        boolean vertical = configuration.orientation == 1;
        Component.ContainerBuilder<?> list = vertical ? Column.create(c) : Row.create(c);
        int columns = Math.max(configuration.numColumns, 1);
        for (int i = 0; i < items.size(); i += columns) {
            if (columns == 1) {
                list.child(items.get(i));
                continue;
            }
            Component.ContainerBuilder<?> line = vertical ? Row.create(c) : Column.create(c);
            for (int j = i; j < i + columns; j++) {
                Column.Builder cell = Column.create(c).flexGrow(1).flexBasisDip(0);
                line.child(j < items.size() ? cell.child(items.get(j)) : cell);
            }
            list.child(line);
        }
        return list.build();
    }

    public static class Builder extends Component.WidgetBuilder<Builder, RecyclerCollectionComponent> {

        public Builder section(Section section) {
            widget.section = section;
            return this;
        }

        public Builder recyclerConfiguration(RecyclerConfiguration configuration) {
            widget.configuration = configuration;
            return this;
        }

        public Builder canMeasureRecycler(boolean canMeasure) {
            return this;
        }

        public Builder disablePTR(boolean disable) {
            return this;
        }

        public Builder asyncStateUpdates(boolean async) {
            return this;
        }

        public Builder testKey(String key) {
            return this;
        }
    }
}
