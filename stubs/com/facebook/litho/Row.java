// Stand-in for Litho's Row (see Component): a flex container that places its children in a row.
package com.facebook.litho;

public final class Row extends Component {

    private Row() {
        super("Row");
        node.direction = 0;
    }

    public static Builder create(ComponentContext c) {
        Builder builder = new Builder();
        builder.init(c, 0, 0, new Row());
        return builder;
    }

    public static class Builder extends Component.ContainerBuilder<Builder> {
        @Override
        public Builder getThis() {
            return this;
        }

        @Override
        public Row build() {
            return (Row) super.build();
        }
    }
}
