/*
 * VideoView that plays a URI from an optional start offset and acts as its own touch listener.
 * Each move is compared with the last stored pointer position, and a clearly horizontal or
 * vertical step is reported to MGVideoActionListener.
 */
package com.tuya.smart.ipc.videoview.wigdet

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.VideoView
import kotlin.math.abs

class MGVideoView : VideoView, View.OnTouchListener {
    var mContext: Context
    // minimum move distance that counts as a swipe
    val instance: Int = 30
    var lastX: Float = 0f
    var lastY: Float = 0f
    var mMGVideoActionListener: MGVideoActionListener? = null

    constructor(context: Context?) : super(context) {
        // Every constructor asserts the context with !!, so a null context throws.
        this.mContext = context!!
        initTouchListener()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        this.mContext = context!!
        initTouchListener()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.mContext = context!!
        initTouchListener()
    }

    fun initTouchListener() {
        setOnTouchListener(this)
    }


    fun setVideoActionListener(actionListener: MGVideoActionListener) {
        this.mMGVideoActionListener = actionListener
    }

    /**
     * Playback starts before the seek; a startTime of zero or less plays from the beginning, and
     * seekTo takes milliseconds.
     */
    fun playVideo(uri: Uri, startTime: Int) {
        setVideoURI(uri)
        start()
        if (startTime > 0) {
            seekTo(startTime)
        }
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            lastX = event.x
            lastY = event.y

        } else if (event?.action == MotionEvent.ACTION_MOVE) {
            var distanceX: Float = event.x - lastX
            var distanceY: Float = event.y - lastY
            // A step is reported only when it is over 30 on one axis and under 30 on the other: dx
            // 40, dy 10 reports horizontal 40, while dx 40, dy 35 reports nothing.
            if (abs(distanceX) > instance && abs(distanceY) < instance) {
                mMGVideoActionListener?.onHorizontalScroll(distanceX)
            }
            if (abs(distanceX) < instance && abs(distanceY) > instance) {
                mMGVideoActionListener?.onVerticalScroll(distanceY)
            }
            // The position is updated on every move, so each step is measured from the previous
            // event.
            lastY = event.y
            lastX = event.x
        }
        // Returning true consumes every event, so the view's own onTouchEvent never runs.
        return true
    }

    interface MGVideoActionListener {
        fun onVerticalScroll(distance: Float)
        fun onHorizontalScroll(distance: Float)
    }
}
