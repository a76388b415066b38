package com.tuya.smart.ipc.camera.tocopanel;

/**
 * The app's resources (see {@link unnamed.R}) under the panel's name.
 */
public class R extends unnamed.R {}
