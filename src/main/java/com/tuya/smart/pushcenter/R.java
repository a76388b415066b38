package com.tuya.smart.pushcenter;

/**
 * The app's resources as the push center names them.
 */
public class R extends unnamed.R {
}
