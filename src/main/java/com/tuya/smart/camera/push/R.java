package com.tuya.smart.camera.push;

/**
 * The app's resources (see {@link unnamed.R}) as the push classes name them.
 */
public class R extends unnamed.R {}
