package com.tuya.smart.asynclib.rx;

/**
 * Receives elements one at a time; it has no completion or error signal.
 */
public interface Observer<T> {
    /**
     * Called when this Observer receives next element.
     *
     * @param t received element.
     */
    void onNext(T t);
}
