package com.tuya.smart.ipc.camera.multipanel.activity

import android.widget.ImageView
import android.widget.TextView

import unnamed.DensityUtils

// Limits the title width so that it leaves room for the menu icon
internal class ToolbarWidthTask(
    private val imageView: ImageView,
    private val textView: TextView,
    private val activity: CameraMultiPageActivity
) : Runnable {

    override fun run() {
        // Reserves 2.5 times the space right of the icon plus 10dp. Toolbar 1080px, icon left 960,
        // density 3 → 1080 - 300 - 30 = 750px.
        val maxWidth = activity.toolBar.width - (activity.toolBar.width - imageView.left) * 2.5f - DensityUtils.dp2px(
            activity,
            10.0f
        )
        textView.maxWidth = maxWidth.toInt()
    }
}
