package com.tuya.smart.camera.uiview;

/**
 * The app's resources (see {@link unnamed.R}) as the camera widgets name them.
 */
public class R extends unnamed.R {}
