package unnamed;

/**
 * The kind of this build: it talks to the release cloud.
 */
public final class BuildEnvironment {

    private static final BuildType.Mode MODE = BuildType.Mode.RELEASE;

    private BuildEnvironment() {
    }

    public static BuildType.Mode getMode() {
        return MODE;
    }

    public static BuildType.Mode current() {
        return MODE;
    }
}
