// Stand-in for Litho's HasEventDispatcher (see Component).
package com.facebook.litho;

public interface HasEventDispatcher {
    EventDispatcher getEventDispatcher();
}
