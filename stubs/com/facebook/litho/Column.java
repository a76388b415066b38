// Stand-in for Litho's Column (see Component): a flex container that places its children in a column.
package com.facebook.litho;

public final class Column extends Component {

    private Column() {
        super("Column");
        node.direction = 1;
    }

    public static Builder create(ComponentContext c) {
        Builder builder = new Builder();
        builder.init(c, 0, 0, new Column());
        return builder;
    }

    public static class Builder extends Component.ContainerBuilder<Builder> {
        @Override
        public Builder getThis() {
            return this;
        }

        @Override
        public Column build() {
            return (Column) super.build();
        }
    }
}
