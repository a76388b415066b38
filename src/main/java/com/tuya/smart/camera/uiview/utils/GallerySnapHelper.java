package com.tuya.smart.camera.uiview.utils;

import androidx.recyclerview.widget.LinearSnapHelper;

/**
 * Stops a swiped row of pictures with one picture in the middle.
 */
public class GallerySnapHelper extends LinearSnapHelper {
}
