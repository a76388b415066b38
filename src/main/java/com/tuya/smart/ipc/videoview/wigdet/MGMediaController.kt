/*
 * Video playback control bar built from one layout, with a play button, a seek bar, a time label
 * and a full-screen toggle. Callers push state in, such as play state, orientation, progress and
 * time, and the bar only redraws its views. User taps and seek-bar drags go back out through
 * IMediaControl, and they are dropped until a receiver is set with setMediaControl. A drag is
 * reported as START, then PROGRESS for each user-driven change, then END.
 */
package com.tuya.smart.ipc.videoview.wigdet

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.tuya.android.tracker.core.ViewTrackerAgent
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import unnamed.MediaControllerState
import unnamed.R

class MGMediaController : FrameLayout, View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    var mImgPlay: ImageView? = null
    var mProgressSeekBar: SeekBar? = null
    var mTxtTime: TextView? = null
    var mImgFullScreen: ImageView? = null
    /**
     * Receiver of user actions; while null, clicks and seeks reach no one.
     */
    var mMediaControl: IMediaControl? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    /**
     * Called from every constructor: inflates the layout into this frame, finds the child views
     * and attaches this class as their listener.
     */
    fun initView(context: Context) {
        inflate(context, R.layout.video_media_controller, this)
        mImgPlay = findViewById(R.id.camera_video_play)
        mProgressSeekBar = findViewById(R.id.camera_media_controller_progress)
        mTxtTime = findViewById(R.id.camera_video_time)
        mImgFullScreen = findViewById(R.id.camera_video_screen_iv)
        mProgressSeekBar?.setOnSeekBarChangeListener(this)
        mImgPlay?.setOnClickListener(this)
        mImgFullScreen?.setOnClickListener(this)
        // Must come after the findViewById calls, because both setters act only on the found
        // views; the bar starts in portrait with the pause icon.
        setViewType(MediaControllerState.ViewType.PORTRAIT)
        setPlayState(MediaControllerState.PlayState.PAUSE)
    }

    fun setMediaControl(mediaControl: IMediaControl) {
        this.mMediaControl = mediaControl
    }

    fun setPlayState(playState: MediaControllerState.PlayState) {
        mImgPlay?.setImageResource(
            if (playState == MediaControllerState.PlayState.PLAY)
                R.drawable.camera_video_play
            else
                R.drawable.camera_video_pause
        )
    }

    fun setViewType(viewType: MediaControllerState.ViewType) {
        // The full-screen icon is selected only for LANDSCAPE; any other view type clears the
        // selection.
        mImgFullScreen?.isSelected = viewType == MediaControllerState.ViewType.LANDSCAPE
    }

    /**
     * Clamps both values to 0–100 before applying them; for example, progress 130 and secondary -5
     * become 100 and 0.
     */
    fun setProgress(progress: Int, secondaryProgress: Int) {
        var clampedProgress = progress
        var clampedSecondaryProgress = secondaryProgress
        if (clampedProgress < 0) {
            clampedProgress = 0
        }
        if (clampedProgress > 100) {
            clampedProgress = 100
        }
        if (clampedSecondaryProgress < 0) {
            clampedSecondaryProgress = 0
        }
        if (clampedSecondaryProgress > 100) {
            clampedSecondaryProgress = 100
        }
        // Setting progress from code calls onProgressChanged with fromUser false, so no seek is
        // reported back.
        mProgressSeekBar?.progress = clampedProgress
        mProgressSeekBar?.secondaryProgress = clampedSecondaryProgress
    }

    fun setTime(playTime: Int, totalTime: Int) {
        mTxtTime?.text = formatProgressText(playTime, totalTime)
    }

    /**
     * Shows the end of playback: the bar at 100, the label as totalTime/totalTime, and the pause
     * icon; secondary progress is left unchanged.
     */
    fun reset(totalTime: Int) {
        mProgressSeekBar?.progress = 100
        setTime(totalTime, totalTime)
        setPlayState(MediaControllerState.PlayState.PAUSE)
    }

    /**
     * Reads time as milliseconds and formats it in UTC as minutes:seconds, so 75000 gives 01:15;
     * hours are dropped, so 3661000 gives 01:01.
     */
    private fun formatTime(time: Long): String {
        var sdf = SimpleDateFormat("mm:ss")
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        return sdf.format(Date(time))
    }

    private fun formatProgressText(playTime: Int, totalTime: Int): String {
        val playTimeStr: String
        val totalTimeStr: String
        // A zero or negative time shows 00:00 without formatting, so (75000, 0) yields
        // "01:15/00:00".
        if (playTime > 0) {
            playTimeStr = formatTime(playTime.toLong())
        } else {
            playTimeStr = "00:00"
        }
        if (totalTime > 0) {
            totalTimeStr = formatTime(totalTime.toLong())
        } else {
            totalTimeStr = "00:00"
        }
        return playTimeStr + "/" + totalTimeStr
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Only drags by the user are forwarded, with the seek bar's raw progress value.
        if (fromUser) {
            mMediaControl?.onSeekStateChanged(MediaControllerState.SeekAction.PROGRESS, progress)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        // START and END always pass 0, so the receiver learns the position only from PROGRESS
        // events.
        mMediaControl?.onSeekStateChanged(MediaControllerState.SeekAction.START, 0)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        ViewTrackerAgent.onStopTrackingTouch(seekBar)
        mMediaControl?.onSeekStateChanged(MediaControllerState.SeekAction.END, 0)
    }

    override fun onClick(v: View?) {
        ViewTrackerAgent.onClick(v)
        // A null view gives a null id, which matches neither branch.
        val id = v?.id
        val cameraVideoPlay = R.id.camera_video_play
        val cameraVideoScreenIv = R.id.camera_video_screen_iv
        when (id) {
            cameraVideoPlay -> mMediaControl?.onPlayToggle()
            cameraVideoScreenIv -> mMediaControl?.onFullScreenToggle()
        }
    }

    /**
     * Implemented by the owner of the bar to act on play, full-screen and seek input.
     */
    interface IMediaControl {
        fun onPlayToggle()
        fun onFullScreenToggle()
        fun onSeekStateChanged(state: MediaControllerState.SeekAction, progress: Int): Unit
    }

}
