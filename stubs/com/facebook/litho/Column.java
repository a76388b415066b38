// Stand-in for Litho's Column (see Component): a flex container that places its children in a column.
package com.facebook.litho;

public final class Column extends Component {

    private Column() {
        super("Column");
        node.direction = 1;
    }

    public static Builder create(ComponentContext c) {
        return newBuilder(new Builder(), c, new Column());
    }

    public static class Builder extends Component.ContainerBuilder<Builder> {
    }
}
