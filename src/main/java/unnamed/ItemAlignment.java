package unnamed;

/**
 * Where a setting row's detail text stands.
 */
public final class ItemAlignment {

    private ItemAlignment() {
    }

    public enum Position {
        START, END
    }
}
