package unnamed;

/**
 * Posted on the SDK event bus when a panel reports an automation change: the scene and what was
 * done with it.
 */
public class AutoEventEvent {
    private final String sceneId;
    private final int autoType;

    public AutoEventEvent(String sceneId, int autoType) {
        this.sceneId = sceneId;
        this.autoType = autoType;
    }

    public String getSceneId() {
        return sceneId;
    }

    public int getAutoType() {
        return autoType;
    }
}
