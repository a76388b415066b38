package com.tuya.smart.asynclib.rx;

/**
 * Reports whether the implementer has already released its resources.
 */
public interface Disposable {
    /**
     * @return true if resources have been disposed, else false
     */
    boolean isDisposed();
}
