package unnamed;

/**
 * Posted on the SDK event bus when device pairing reports progress; it carries no data.
 */
public class ConfigEvent {
}
