package unnamed;

/**
 * What the user did with a doorbell call, as it is reported to the cloud.
 */
public enum CallResult {
    REFUSED("refuse"),
    ANSWERED("answer");

    public final String value;

    CallResult(String value) {
        this.value = value;
    }
}
