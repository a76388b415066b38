package unnamed;

/**
 * A module app that is there mostly for the configured events it receives (see
 * {@link BaseModuleApp}).
 */
public abstract class BaseModuleReceiver extends BaseModuleApp {
}
