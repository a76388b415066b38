package unnamed;

/**
 * Posted on the SDK event bus when a group's or device's data changes; it carries no data.
 */
public class DataChangeEvent {
}
