package unnamed;

/**
 * Posted on the SDK event bus when a panel reports whether a scene was created.
 */
public class SceneResultEvent {
    private final boolean success;

    public SceneResultEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
