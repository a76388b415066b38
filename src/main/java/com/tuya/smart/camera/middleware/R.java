package com.tuya.smart.camera.middleware;

/**
 * The app's resources (see {@link unnamed.R}) as the camera view names them.
 */
public class R extends unnamed.R {}
