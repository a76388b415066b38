/*
 * Plays one audio message and forwards user actions to an AudioPlayPresenter. The base activity
 * provides mediaPrefix and mediaSuffix. The presenter receives them at creation and again on every
 * play tap. Lifecycle callbacks pass resume, pause and destroy to the presenter. The player
 * controller's seek events come back through onProgressUpdate. Playback position reaches the
 * screen through updateFrameInfo, which refreshes the progress bar and time text.
 */
package com.tuya.smart.ipc.messagecenter.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.ipc.messagecenter.videoplayer.VideoPlayerController
import com.tuya.smart.ipc.messagecenter.view.ICameraAudioView

import unnamed.AudioPlayPresenter
import unnamed.R
import unnamed.ResourceCompat

class CameraAudioActivity : BaseCameraMediaActivity(), View.OnClickListener, VideoPlayerController.MediaPlayerControlImpl, ICameraAudioView {

    /**
     * Stays null until initPresenter runs in onCreate. Every use goes through ?., so any callback
     * that arrives earlier does nothing.
     */
    private var audioPresenter: AudioPlayPresenter? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Views are wired first; initPresenter then hands mediaPrefix and mediaSuffix from the base
        // activity to the presenter.
        initAudioViews()

        initPresenter()
    }


    /**
     * 更新时间戳进度
     */
    override fun updateFrameInfo(videoFrameInfo: Map<String, Long>) {
        try {
            // Both "duration" and "progress" are required. If either is missing, the throw skips
            // the whole update and only a stack trace is printed. The Long values are narrowed to
            // Int.
            val duration = videoFrameInfo["duration"]?.toInt() ?: throw IllegalStateException("")
            val progress = videoFrameInfo["progress"]?.toInt() ?: throw IllegalStateException("")
            // The maximum is set before the progress, so the new progress is measured against the
            // current clip length.
            findViewById<VideoPlayerController>(R.id.audio_player_controller).setProgressMax(duration)
            findViewById<VideoPlayerController>(R.id.audio_player_controller).updateProgress(progress, 0)
            findViewById<VideoPlayerController>(R.id.audio_player_controller).updateTimeText(progress, duration)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        audioPresenter?.resume()
    }

    override fun onPause() {
        // The presenter pauses before the base class handles its own pause.
        audioPresenter?.pause()
        super.onPause()
    }

    override fun onDestroy() {
        audioPresenter?.onDestroy()
        super.onDestroy()
    }

    override fun showLoadingView() {
        // Shows the play icon, while initViews shows the pause icon.
        findViewById<ImageView>(R.id.iv_media_controller).setImageDrawable(ResourceCompat.getDrawable(this, R.drawable.camera_media_play))
    }

    private fun initPresenter() {
        audioPresenter = AudioPlayPresenter(this,
                "",
                this,
                mediaPrefix,
                mediaSuffix
        )
    }

    private fun initAudioViews() {
        findViewById<ImageView>(R.id.iv_media_controller).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_media_controller).setOnClickListener(this)
        findViewById<View>(R.id.message_audio_panel).visibility = View.VISIBLE
        findViewById<VideoPlayerController>(R.id.audio_player_controller).setMediaControl(this)
    }

    override fun deleteMedia(mediaId: String?) {
        audioPresenter?.deleteMedia(mediaId)
    }

    override fun onProgressUpdate(state: VideoPlayerController.ProgressState?, progress: Int) {
        // Every progress callback seeks, whatever the reported state is.
        audioPresenter?.seekTo(progress)
    }

    override fun onClick(v: View?) {
        ViewTrackerAgent.onClick(v)
        // Each tap passes the same prefix and suffix that the presenter received at creation.
        audioPresenter?.play(mediaPrefix, mediaSuffix)
    }

    override fun initViews() {
        findViewById<ImageView>(R.id.iv_media_controller).setImageDrawable(ResourceCompat.getDrawable(this, R.drawable.camera_media_pause))
    }
}
