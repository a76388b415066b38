package unnamed;

/**
 * Kinds of build, by the cloud environment they talk to.
 */
public class BuildType {

    public enum Mode {
        RELEASE, PREVIEW, DAILY
    }
}
