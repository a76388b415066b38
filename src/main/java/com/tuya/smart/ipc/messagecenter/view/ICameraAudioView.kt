package com.tuya.smart.ipc.messagecenter.view

/**
 * Screen callbacks: stopped (play icon shown), playing, the position and length ("progress",
 * "duration") of the audio, and closing the screen.
 */
interface ICameraAudioView {
    fun showLoadingView()
    fun updateFrameInfo(videoFrameInfo: Map<String, Long>)
    fun initViews()
    fun finishActivity()
}
