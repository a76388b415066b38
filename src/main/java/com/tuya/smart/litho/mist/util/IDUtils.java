package com.tuya.smart.litho.mist.util;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Ids for event handlers, each one new.
 */
public class IDUtils {

    private static final AtomicInteger sNextId = new AtomicInteger(1);

    public static int getId() {
        return sNextId.getAndIncrement();
    }
}
