package unnamed;

/**
 * The plug-in registry under another name.
 */
public class PluginManager2 extends PluginRegistry {
}
