package unnamed;

/**
 * Posted on the SDK event bus to close the open device pages.
 */
public class PageCloseData {
}
