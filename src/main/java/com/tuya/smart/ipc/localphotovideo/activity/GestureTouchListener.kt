/*
 * Hands each touch on a view to a GestureDetector and reports it consumed whenever the detector
 * does.
 */
package com.tuya.smart.ipc.localphotovideo.activity

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

internal class GestureTouchListener (private val detector: GestureDetector) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return detector.onTouchEvent(event)
    }
}
