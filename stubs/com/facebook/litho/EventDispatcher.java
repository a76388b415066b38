// Stand-in for Litho's EventDispatcher (see Component).
package com.facebook.litho;

public interface EventDispatcher {
    Object dispatchOnEvent(EventHandler eventHandler, Object eventState);
}
