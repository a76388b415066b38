package com.tuya.smart.asynclib.rx;

/**
 * Subscription hook: implementers push elements to the given observer.
 */
public interface OnAttach<T> {
    /**
     * Subscribes the given {@link Observer}.
     *
     * @param observer the {@code Observer} that will be subscribed.
     */
    void subscribeActual(Observer<? super T> observer);
}
