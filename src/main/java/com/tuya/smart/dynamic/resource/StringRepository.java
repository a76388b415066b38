package com.tuya.smart.dynamic.resource;

/**
 * Texts that replace the app's string resources, by resource name; null where it has none.
 */
public interface StringRepository {

    String getString(String name);
}
