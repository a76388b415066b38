// Stand-in for Litho's Row (see Component): a flex container that places its children in a row.
package com.facebook.litho;

public final class Row extends Component {

    private Row() {
        super("Row");
    }

    public static Builder create(ComponentContext c) {
        return newBuilder(new Builder(), c, new Row());
    }

    public static class Builder extends Component.ContainerBuilder<Builder> {
    }
}
