package unnamed;

import java.util.UUID;

/**
 * A new id for each statistics record.
 */
public final class EventIdGenerator {

    private EventIdGenerator() {
    }

    public static String generate() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
