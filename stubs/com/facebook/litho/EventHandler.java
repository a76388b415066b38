// Stand-in for Litho's EventHandler (see Component): an event's dispatcher and the parameters it was given.
package com.facebook.litho;

public class EventHandler<E> {

    public final int id;
    public final Object[] params;
    public final HasEventDispatcher mHasEventDispatcher;

    public EventHandler(HasEventDispatcher dispatcher, int id, Object[] params) {
        this.mHasEventDispatcher = dispatcher;
        this.id = id;
        this.params = params;
    }

    public void dispatchEvent(E event) {
        mHasEventDispatcher.getEventDispatcher().dispatchOnEvent(this, event);
    }
}
