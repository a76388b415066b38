package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Numbers the cloud requests a React module makes, one new id per request.
 */
public final class RequestIdGenerator {

    private static final AtomicLong NEXT = new AtomicLong();

    private RequestIdGenerator() {
    }

    public static long nextRequestId() {
        return NEXT.incrementAndGet();
    }
}
