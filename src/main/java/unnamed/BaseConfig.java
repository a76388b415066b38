package unnamed;

/**
 * Base of the configuration models that are read from the app's module configuration.
 */
public class BaseConfig {
}
