/*
 * Plays back a recorded camera video through a presenter and mirrors its state in a progress
 * controller, play/pause icons, a loading view and a download dialog. onCreate shows the video
 * panel, then sets up media controls, creates the presenter, and only then wires listeners. That
 * order matters because initListeners asks the presenter for the view type, and the render-view
 * callback hands the view to it. The activity also implements ICameraVideoPlayView and passes
 * itself to the presenter, which can drive the timeline, play state, loading and download
 * callbacks. playWhenResumed carries running playback across a pause/resume cycle.
 */
package com.tuya.smart.ipc.messagecenter.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.camera.camerasdk.typlayer.callback.IRegistorIOTCListener
import com.tuya.smart.camera.middleware.widget.AbsVideoViewCallback
import com.tuya.smart.camera.middleware.widget.TuyaCameraView
import com.tuya.smart.camera.uiview.loading.LoadingImageView
import com.tuya.smart.camera.uiview.view.CloudProgressView
import com.tuya.smart.ipc.messagecenter.videoplayer.VideoPlayerController
import com.tuya.smart.ipc.messagecenter.view.ICameraVideoPlayView
import unnamed.CameraVideoPresenter
import unnamed.R
import unnamed.ResourceCompat

class CameraVideoActivity : BaseCameraMediaActivity(), View.OnClickListener,
    VideoPlayerController.MediaPlayerControlImpl, ICameraVideoPlayView {

    private var presenter: CameraVideoPresenter? = null
    /**
     * Starts from the PLAY_DURATION intent extra (0 if absent) and is replaced by the duration
     * from showTimeline; it is the total used in time text.
     */
    private var playDuration = 0
    private var cloudProgressView: CloudProgressView? = null
    /**
     * Set in onPause only when playback was running, so onResume restarts it exactly once and then
     * clears the flag.
     */
    private var playWhenResumed = false
    /**
     * When the camera view creates its render view, it is cast to IRegistorIOTCListener and
     * registered with the presenter; a render view of another type makes the cast throw.
     */
    private val videoViewCallback: AbsVideoViewCallback = object : AbsVideoViewCallback() {
        override fun onCreated(renderView: Any) {
            presenter?.registerListener(renderView as IRegistorIOTCListener)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<View>(R.id.message_video_panel).visibility = View.VISIBLE
        initMediaControls()
        initPresenter()
        initListeners()
    }

    private fun initPresenter() {
        presenter = CameraVideoPresenter(this, "", this)
    }

    private fun initListeners() {
        // The progress controller starts hidden; the activity receives its drag events through
        // setMediaControl.
        findViewById<VideoPlayerController>(R.id.video_player_controller).visibility = View.GONE
        findViewById<VideoPlayerController>(R.id.video_player_controller).setMediaControl(this)
        findViewById<TuyaCameraView>(R.id.camera_video_view).setViewCallback(videoViewCallback)

        // The video view is created only when the presenter reports a view type; a null type skips
        // creation.
        presenter?.getViewType()?.let {
            findViewById<TuyaCameraView>(R.id.camera_video_view)
                .createVideoView(it)
        }

        findViewById<ImageView>(R.id.album_share).setOnClickListener { view ->
            ViewTrackerAgent.onClick(view)
            presenter?.share(mediaPrefix, mediaSuffix)
        }
    }

    override fun onResume() {
        super.onResume()
        presenter?.onResume()
        // Resumes playback paused by onPause, then resets the flag so later resumes don't restart
        // it.
        if (playWhenResumed) {
            presenter?.play()
            playWhenResumed = false
        }
    }

    override fun onPause() {
        super.onPause()
        presenter?.onPause()
        // Only running playback is paused and remembered; paused or finished media stays as it was
        // on return.
        if (presenter!!.isPlaying) {
            playWhenResumed = true
            presenter?.pause()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Playback resources are released before the presenter's own teardown.
        presenter?.release()
        presenter?.onDestroy()
    }

    private fun initMediaControls() {
        findViewById<ImageView>(R.id.iv_media_controller).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_media_controller).setOnClickListener(this)
        findViewById<ImageView>(R.id.video_status).setOnClickListener(this)
        playDuration = intent.getIntExtra(PLAY_DURATION, 0)
    }

    /**
     * START of a seek drag pauses playback and shows the streaming loading state. END restarts
     * playback at the dropped position. For example, dropping at 30 with playDuration 120 calls
     * startPlayback(prefix, 30, suffix) and shows 30 of 120.
     */
    override fun onProgressUpdate(progressState: VideoPlayerController.ProgressState, progress: Int) {
        when (progressState) {
            VideoPlayerController.ProgressState.START -> {
                if (presenter!!.isPlaying) {
                    presenter?.pause()
                }
                findViewById<LoadingImageView>(R.id.camera_loading_img)
                    .setState(1, getString(R.string.ipc_status_stream))
            }
            VideoPlayerController.ProgressState.END -> {
                presenter?.startPlayback(mediaPrefix, progress, mediaSuffix)
                findViewById<VideoPlayerController>(R.id.video_player_controller)
                    .updateTimeText(progress, playDuration)
            }
            else -> {}
        }
    }

    /**
     * Acts as a play/pause toggle. Running playback is paused, finished media restarts from 0
     * through hideLoadingView, and anything else plays.
     */
    fun initViews() {
        if (presenter!!.isPlaying) {
            presenter?.pause()
        } else if (presenter!!.isFinished) {
            hideLoadingView()
        } else {
            presenter?.play()
        }
    }

    /**
     * Both the controller icon and the centre status icon route here, so either one toggles
     * playback.
     */
    override fun onClick(v: View?) {
        ViewTrackerAgent.onClick(v)
        initViews()
    }

    /**
     * A null map is ignored. A missing key makes the !! throw, which is caught and printed; if
     * only PROGRESS is missing, playDuration has already been updated. Longs are narrowed with
     * toInt. For {duration=60, progress=15}, the bar max becomes 60 and the position 15.
     */
    override fun showTimeline(playBackInfo: Map<String, Long>?) {
        if (null == playBackInfo) {
            return
        }
        try {
            playDuration = playBackInfo[DURATION]!!.toInt()
            val nowDiff = playBackInfo[PROGRESS]!!.toInt()
            findViewById<VideoPlayerController>(R.id.video_player_controller).setProgressMax(playDuration)
            findViewById<VideoPlayerController>(R.id.video_player_controller).updateProgress(nowDiff, 0)
            findViewById<VideoPlayerController>(R.id.video_player_controller).updateTimeText(nowDiff, playDuration)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setPlayState(playState: VideoPlayerController.PlayState) {
        // PLAY shows the pause icon and clears the loading view; every other state shows the play
        // icon.
        if (playState == VideoPlayerController.PlayState.PLAY) {
            findViewById<ImageView>(R.id.iv_media_controller).setImageDrawable(
                    ResourceCompat.getDrawable(this, R.drawable.camera_media_pause))
            findViewById<LoadingImageView>(R.id.camera_loading_img).setState(2, null)
        } else {
            findViewById<ImageView>(R.id.iv_media_controller).setImageDrawable(
                    ResourceCompat.getDrawable(this, R.drawable.camera_media_play))
        }
        // The centre status icon is visible only for PAUSE.
        findViewById<ImageView>(R.id.video_status).visibility =
            if (playState == VideoPlayerController.PlayState.PAUSE) View.VISIBLE else View.GONE
    }

    /**
     * Resets the bar to its start and shows the play icons so the user can start playback again.
     */
    override fun showLoadingView() {
        findViewById<VideoPlayerController>(R.id.video_player_controller).resetProgress()
        findViewById<ImageView>(R.id.iv_media_controller).setImageDrawable(
                ResourceCompat.getDrawable(this, R.drawable.camera_media_play))
        findViewById<ImageView>(R.id.video_status).visibility = View.VISIBLE
    }

    override fun hideLoadingView() {
        // Playback restarts from position 0 only when both media prefix and suffix are non-empty;
        // the status icon is hidden either way.
        if (!TextUtils.isEmpty(mediaPrefix) && !TextUtils.isEmpty(mediaSuffix)) {
            findViewById<LoadingImageView>(R.id.camera_loading_img)
                .setState(1, getString(R.string.ipc_status_stream))
            presenter?.startPlayback(mediaPrefix, 0, mediaSuffix)
        }
        findViewById<ImageView>(R.id.video_status).visibility = View.GONE
    }

    override fun deleteMedia(fileName: String) {
        presenter?.deleteMedia(fileName)
    }

    override fun showPlayButton() {
        // The dialog is built once and reused until hidePlayButton destroys it and clears the
        // field.
        if (cloudProgressView == null) {
            cloudProgressView = CloudProgressView(this)
        }
        cloudProgressView?.isShowCancel(true)
        cloudProgressView?.hideProgressText(true)
        cloudProgressView?.setCancelTxt(getString(R.string.action_cancel))
        cloudProgressView?.setOnCancelListener {
            presenter?.cancelDownload()
        }
        // Cancelling stops the presenter's download and destroys the dialog view.
        cloudProgressView?.setOnCancelListener {
            presenter?.cancelDownload()
            cloudProgressView?.onDestroy()
        }
        cloudProgressView?.showDialog()
    }

    override fun setDownloadProgress(progress: Int) {
        // Does nothing when no dialog is showing.
        cloudProgressView?.setProgressTxt(progress, "")
    }

    override fun hidePlayButton() {
        // Clearing the field makes the next showPlayButton build a new dialog.
        cloudProgressView?.let {
            it.onDestroy()
            cloudProgressView = null
        }
    }

    /**
     * Keys for the intent extra and for the map passed to showTimeline.
     */
    companion object {
        private const val PLAY_DURATION = "playDuration"
        private const val DURATION = "duration"
        private const val PROGRESS = "progress"
    }
}
