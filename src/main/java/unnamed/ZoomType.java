package unnamed;

/**
 * Zooming a camera's lens in or out, as its zoom data point takes it (1 in, 0 out).
 */
public enum ZoomType {
    ENLARGE(1),
    SHRINK(0);

    public final int value;

    ZoomType(int value) {
        this.value = value;
    }
}
