/*
 * A CameraAlertDialog that shows a fixed layout and closes itself shortly after it appears. show
 * starts a Timer whose background thread posts message 101 to the handler. The handler then
 * dismisses the dialog and calls the optional OnDismissListener, so dismissal runs on the
 * handler's thread rather than on the Timer thread.
 */
package com.tuya.smart.camera.wifiswitch.widget

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message

import java.util.Timer
import java.util.TimerTask

import unnamed.R
import unnamed.CameraAlertDialog

internal class SuccessDialog : CameraAlertDialog {


    /**
     * Handler is built without a Looper argument, so it binds to the looper of the thread that
     * constructs the dialog; messages other than 101 are consumed and ignored.
     */
    private val handler = Handler(Handler.Callback { msg ->
        if (msg.what == 101) {
            dismiss()
            if (null != dismissListener) {
                dismissListener!!.onDismiss()
            }
        }
        true
    })

    private var dismissListener: OnDismissListener? = null

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {}

    /**
     * Only this constructor sets the listener; with the other one it stays null and the handler
     * only dismisses.
     */
    constructor(context: Context, themeResId: Int, listener: OnDismissListener) : this(context, themeResId) {
        dismissListener = listener
    }

    // dismisses itself one second after being shown
    override fun show() {
        super.show()
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                handler.sendEmptyMessage(101)
                // Cancelling the timer after its single task lets the Timer thread end.
                timer.cancel()
            }
        }, 1000)


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.camera_dialog_connect_success)

    }

    interface OnDismissListener {
        fun onDismiss()

    }

    companion object
}
