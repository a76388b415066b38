package unnamed;

/**
 * The answer to a template pushed by the dev tool: whether it was saved, and the message or error.
 */
public class DynamicReleaseResult {
    public boolean success;
    public String message;
}
