/*
 * Declares audio control for a media URL: start at the beginning or a given position, pause,
 * resume, stop, mute, release and destroy.
 */
package com.tuya.smart.ipc.messagecenter.model

interface ICameraAudioModel {

    fun startAudio(playingUrl: String)
    fun startAudioWithUrl(playingUrl: String, audioUrl: String)
    fun startAudioAt(playingUrl: String, audioUrl: String, startPosition: Int)
    fun pauseAudio()
    fun resumeAudio()
    fun stopAudio()
    fun muteAudio()
    fun unmuteAudio()
    fun releaseAudio()

    fun onDestroy()

    companion object

}
