package com.tuya.android.mist.api;

/**
 * Code a template ships with it (its "resolver"), loaded from the template's own apk.
 */
public interface IResolver {

    /**
     * Holds the loaded resolver object for the template that uses it.
     */
    class ResolverHolder {
    }
}
