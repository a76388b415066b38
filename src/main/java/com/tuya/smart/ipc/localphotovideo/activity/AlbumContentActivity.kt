/*
 * Shows one local photo or video picked from a list passed in the intent, with zoom for photos and
 * a custom play, pause and seek panel for videos. onCreate reads the list and index, creates the
 * presenter, binds views, then fills the header and the media view; the presenter later calls
 * showMedia to switch items and showLoading to close the screen. Playback state is kept in
 * playState, currentPlayTime and dragging, which click handlers, the seek bar listener and the
 * Handler all share. Timer threads only post messages 11, 12 and 13, so all view changes run on
 * the Handler's looper. The repeating timer must be cancelled on pause, drag, stop and destroy.
 */
package com.tuya.smart.ipc.localphotovideo.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.ipc.localphotovideo.bean.MediaBean
import com.tuya.smart.ipc.localphotovideo.utils.AlbumTools
import com.tuya.smart.ipc.localphotovideo.view.IAlbumContentView
import com.tuya.smart.uispecs.component.SeekBar
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.video.weiget.draweeview.ZoomableDraweeView

import java.io.File
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

import unnamed.AlbumContentPresenter
import unnamed.AppUtils
import unnamed.ResourceCompat
import unnamed.R.color
import unnamed.R.drawable
import unnamed.R.id
import unnamed.R.layout
import unnamed.R.string
import unnamed.DialogBuilder
import unnamed.ButtonPairComponent
import unnamed.TitleOnlyComponent
import unnamed.TextFormatter
import unnamed.ViewHelper
import unnamed.ZoomController
import unnamed.TapListener
import unnamed.BaseToolbarActionActivity
import unnamed.ActivityNavigator

class AlbumContentActivity : BaseToolbarActionActivity(), IAlbumContentView {

    private lateinit var mPresenter: AlbumContentPresenter
    private var mediaBean: MediaBean? = null
    private var position = 0
    private var videoUri: Uri? = null
    private var mediaBeanList: MutableList<MediaBean>? = null
    private lateinit var tvTitle: TextView
    private lateinit var tvSubtitle: TextView
    private lateinit var ivStatus: ImageView
    private lateinit var tvCurrent: TextView
    private lateinit var tvTotal: TextView
    private lateinit var sbProgress: SeekBar
    // 101 paused, 102 playing, 103 reached the end
    private var playState = 101
    private lateinit var ivDelete: ImageView
    private lateinit var ivShare: ImageView
    private lateinit var zdvPhoto: ZoomableDraweeView
    private lateinit var mVideoView: VideoView
    private var timer: Timer? = null
    /**
     * The Handler is built during activity construction on the main thread, so messages sent from
     * the Timer threads are handled there, where views may be touched.
     */
    private val handler =  Handler(Handler.Callback { msg ->
        when (msg.what) {
            // periodic refresh of the play time
            11 -> {
                val playTime = mVideoView.currentPosition
                // While the user drags the seek bar, the tick leaves currentPlayTime and the bar
                // alone so the thumb is not pulled back under the finger; the time label below
                // still refreshes.
                if (!dragging) {
                    currentPlayTime = playTime.toLong()
                    // The end is detected by closeness, not equality: with duration 10000 and
                    // position 9850 the gap is 150, below 200, so the video counts as finished,
                    // the stop icon stays shown and the tick is cancelled.
                    if (currentPlayTime > 0 && mVideoView.duration - mVideoView.currentPosition < 200) {
                        currentPlayTime = 0L
                        playState = 103
                        ViewHelper.show(ivStatus)
                        ivStatus.setImageResource(drawable.local_album_stop)
                        timer?.cancel()
                    }
                    updateProgress()
                }
                // Once finished, the label shows the full duration instead of the last polled
                // position, which can fall short of the end by up to 200 ms.
                tvCurrent.text = if (playState == 103) AlbumTools.formatDuration(mVideoView.duration.toLong()) else AlbumTools.formatDuration(mVideoView.currentPosition.toLong())
                false
            }
            // hide the play/pause icon
            12 -> {
                // At the end the icon is left visible so the user has something to press to
                // replay.
                if (playState != 103) {
                    ViewHelper.hide(ivStatus)
                }
                false
            }
            // hide the video cover
            13 -> {
                ViewHelper.hide(ivVideoCover)
                false
            }
            else -> false
        }
    })
    private lateinit var ivVideoCover: ImageView
    private var currentPlayTime: Long = 0
    private lateinit var clVideoPanel: ConstraintLayout
    private  lateinit var mContent  : Activity
    /**
     * Order matters: readIntent fills the list and position the presenter needs, and bindViews
     * must run before the header and button setup touch the lateinit views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layout.activity_album_content)
        TextFormatter.setStatusBarTextDark(this, true)
        mContent = this
        readIntent()
        initPresenter()
        bindViews()
        initHeaderAndSeekBar()
        setupShareButton()
        setupDeleteButton()
    }

    private fun bindViews() {
        // Back goes through showLoading(false), which finishes without setting a result.
        findViewById<View>(id.album_back)!!.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            showLoading(false)
        }
        ivShare = findViewById<ImageView>(id.album_share)!!
        ivDelete = findViewById<ImageView>(id.album_delete)!!
        tvTitle = findViewById<TextView>(id.album_title)!!
        tvSubtitle = findViewById<TextView>(id.album_subtitle)!!
        clVideoPanel = findViewById<ConstraintLayout>(id.video_panel)!!
        zdvPhoto = findViewById<ZoomableDraweeView>(id.zoomable_image_view)!!
        sbProgress = findViewById<SeekBar>(id.mg_video_controller)!!
        tvCurrent = findViewById<TextView>(id.current_time)!!
        tvTotal = findViewById<TextView>(id.total_time)!!
        ivStatus = findViewById<ImageView>(id.status)!!
        mVideoView = findViewById<VideoView>(id.mg_video_view)!!
        ivVideoCover = findViewById<ImageView>(id.video_cover)!!
    }

    private fun initPresenter() {
        mPresenter = AlbumContentPresenter(this, this, mediaBean, mediaBeanList!!, position)
    }

    private fun setupDeleteButton() {
        // With an empty path no delete listener is attached, so the icon does nothing.
        if (TextUtils.isEmpty(mediaBean?.path)) {
            return
        }
        ivDelete.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            val body = ButtonPairComponent(
                mContent,
                getString(string.ty_cancel),
                getString(string.ty_delete),
                object : BooleanConfirmAndCancelListener {
                    // After asking the presenter to delete, both media panels are hidden so the
                    // removed item is no longer shown.
                    override fun onConfirm(selectData: Any?): Boolean {
                        mPresenter.delete()
                        ViewHelper.hide(clVideoPanel)
                        ViewHelper.hide(zdvPhoto)
                        return true
                    }

                    override fun onCancel(selectData: Any?): Boolean {
                        return true
                    }
                })
            body.setButtonColors(
                ResourceCompat.getColor(this, color.orange_58),
                ResourceCompat.getColor(this, color.uispecs_text_color_title_second)
            )
            DialogBuilder.Builder.create().add(
                TitleOnlyComponent(
                    mContent,
                    getString(string.ipc_album_delete_hint),
                    true
                )
            )
                .add(body)
                .setCancelable(true)
                .build()
                .show(mContent)
        }
    }

    private fun readIntent() {
        // Position defaults to -1 when the extra is absent, and the list comes from a parcelable
        // array extra.
        position = intent.getIntExtra("position", -1)
        mediaBeanList = intent.getParcelableArrayListExtra("mediaBeanList")
        if (position == -1 || mediaBeanList == null) {
            ActivityNavigator.finish(this)
        }
        mediaBean = mediaBeanList!![position]
        // The file Uri is built for photos as well as videos, since setupImage loads from videoUri
        // too.
        val path = mediaBean?.path
        if (path != null) {
            videoUri = Uri.fromFile(File(path))
        }
    }


    /**
     * Switching items resets playback: time and seek position go back to 0, pending messages are
     * dropped, the header and media view are rebuilt, the cover is shown and the video is paused.
     */
    override fun showMedia(mediaBean: MediaBean) {
        this.mediaBean = mediaBean
        val path = this.mediaBean?.path
        if (path != null) {
            videoUri = Uri.fromFile(File(path))
        }
        currentPlayTime = 0L
        seekProgress = 0
        // Clearing the queue stops stale ticks or delayed hide messages from the previous item
        // from acting on the new one.
        handler.removeCallbacksAndMessages(null)
        initHeaderAndSeekBar()
        ViewHelper.show(ivVideoCover)
        stopPlayback()
        sbProgress.setProgress(0)
    }


    /**
     * Despite its name, this always closes the screen; with true it first sets result code 100.
     */
    override fun showLoading(isLoading: Boolean) {
        if (isLoading) {
            setResult(100)
        }
        ActivityNavigator.finish(this)
    }
    private fun initHeaderAndSeekBar() {
        // In "yyyy-MM-dd HH:mm", substring(0, 11) keeps the 10-character date plus the separating
        // space, and substring(11) leaves the 5-character hour and minute.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        val formatted = dateFormat.format(mediaBean?.createTime)
        val yearAndMonthAndDayString = formatted.substring(0, 11)
        val hourAndMinuteString = formatted.substring(11)

        tvTitle.text = yearAndMonthAndDayString
        tvSubtitle.text = hourAndMinuteString

        // The bar is restyled and its listener replaced each time this runs, including from
        // showMedia.
        sbProgress.run {
            setScrubberColor(Color.WHITE)
            setTrackColor(Color.WHITE)
            setRippleColor(Color.WHITE)
            setThumbColor(Color.WHITE, Color.WHITE)
            setIndicatorPopupEnabled(false)
            setOnProgressChangeListener(object : SeekBar.OnProgressChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    if (fromUser) {
                        // Progress is turned into milliseconds: with duration 60000, max 100 and
                        // progress 25, the result is 60000 * 25 / 100 = 15000, multiplied before
                        // dividing so Int division does not truncate to 0.
                        currentPlayTime = (mVideoView.duration * progress / seekBar.max).toLong()
                        seekProgress = progress
                        mVideoView.seekTo(currentPlayTime.toInt())
                    }
                }

                // Dragging pauses the video and stops the tick; on release startPlayback resumes
                // from currentPlayTime, even if the video was paused before the drag.
                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    dragging = true
                    mVideoView.pause()
                    timer?.cancel()
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    startPlayback()
                    dragging = false
                }
            })
        }

        // type 1 is a photo, type 2 a video
        if (mediaBean?.type == 1) {
            setupImage()
        } else if (mediaBean?.type == 2) {
            setupVideo()
        }
    }

    /**
     * The photo is loaded by Fresco from the file Uri, with zoom capped at 3x and taps handled by
     * TapListener.
     */
    private fun setupImage() {
        ViewHelper.show(zdvPhoto)
        val request = ImageRequestBuilder.newBuilderWithSource(videoUri)
            .build()
        val controller = Fresco.newDraweeControllerBuilder()
            .setImageRequest(request)
            .build()
        val zoomController = ZoomController.getInstance()
        zoomController!!.setMaxScaleFactor(3F)
        zdvPhoto.setZoomableController(zoomController)
        zdvPhoto.controller = controller
        zdvPhoto.setTapListener(TapListener(zdvPhoto))
    }

    /**
     * The cover shows the thumbnail from iconPath until playback starts; the cover and the status
     * icon share one listener that toggles play and pause.
     */
    private fun setupVideo() {
        ViewHelper.show(clVideoPanel)
        mVideoView.setVideoURI(videoUri)
        val iconPath = mediaBean?.iconPath
        if (iconPath != null) {
            val uri = Uri.fromFile(File(iconPath))
            ivVideoCover.setImageURI(uri)
        }
        val listener = View.OnClickListener {
            ViewTrackerAgent.onClick(it)
            // Every press also hides the cover one second later through message 13, whichever way
            // the toggle goes.
            Timer().schedule(object : TimerTask() {
                override fun run() {
                    handler.sendEmptyMessage(13)
                }
            }, 1000)
            if (playState == 102) {
                stopPlayback()
            } else {
                // If the stored time equals the full duration, playback restarts from 0 instead of
                // seeking to the very end.
                if (currentPlayTime == mVideoView.duration.toLong()) {
                    currentPlayTime = 0
                }
                startPlayback()
            }
        }
        ivVideoCover.setOnClickListener(listener)
        ivStatus.setOnClickListener(listener)
        // Taps on the video surface go through the gesture detector to PlaybackGestureListener
        // rather than to this listener.
        val gestureListener = PlaybackGestureListener(this@AlbumContentActivity)
        val gestureDetector = GestureDetector(mContent, gestureListener)
        mVideoView.setOnTouchListener(GestureTouchListener(gestureDetector))
        // The total time is the bean's stored duration text, not a value read from VideoView.
        tvTotal.text = mediaBean?.duration
        tvCurrent.text = "00:00"
    }

    private fun setupShareButton() {
        if (TextUtils.isEmpty(mediaBean?.path)) {
            return
        }
        ivShare.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    val path = mediaBean?.path
                    if (path != null) {
                        val mediaPrivate = File(path)
                        val uri = FileProvider.getUriForFile(
                            applicationContext,
                            AppUtils.getContext().packageName + ".provider",
                            mediaPrivate
                        )
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                        // Type 1 is shared as image/jpeg; every other type is shared as video/mp4.
                        shareIntent.type =
                            if (mediaBean?.type == 1) "image/jpeg" else "video/mp4"
                        startActivity(shareIntent)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri)
                shareIntent.type =
                    if (mediaBean?.type == 1) "image/jpeg" else "video/mp4"
                startActivity(shareIntent)
            }
        }
    }

    /**
     * Progress is a percentage: position 15000 of 60000 gives 15000 * 100 / 60000 = 25. A zero
     * duration, before the video is prepared, gives 0, and the finished state pins the bar at 100.
     */
    private fun updateProgress() {
        if (playState != 103) {
            val allTime = mVideoView.duration
            val playTime = mVideoView.currentPosition
            L.d("AlbumContentActivity", "allTime: $allTime, playTime: $playTime")
            if (allTime != 0) {
                val progress = (playTime * 100 / allTime)
                sbProgress.setProgress(progress)
            } else {
                sbProgress.setProgress(0)
            }
        } else {
            sbProgress.setProgress(100)
        }
    }


    private var dragging = false
    private var seekProgress = 0
    /**
     * Any running timer is cancelled first so only one tick source exists; it fires at once, then
     * every 100 ms.
     */
    private fun startTimer() {
        timer?.cancel()
        timer = Timer()
        timer!!.schedule(object : TimerTask() {
            override fun run() {
                handler.sendEmptyMessage(11)
            }
        }, 0, 100)
    }

    /**
     * Seeks to currentPlayTime before starting, so resume, drag release and replay all continue
     * from the stored time.
     */
    private fun startPlayback() {
        ViewHelper.hide(ivVideoCover)
        mVideoView.seekTo(currentPlayTime.toInt())
        mVideoView.start()
        playState = 102
        if (playState == 101) {
            mVideoView.resume()
        }
        ivStatus.setImageResource(drawable.local_album_start)
        // One second after starting, message 12 hides the icon unless the video has already ended.
        Timer().schedule(object : TimerTask() {
            override fun run() {
                handler.sendEmptyMessage(12)
            }
        }, 1000)
        startTimer()
    }

    /**
     * Pausing always shows the stop icon and stops the tick, so the time and bar freeze where they
     * are.
     */
    private fun stopPlayback() {
        playState = 101
        ViewHelper.show(ivStatus)
        ivStatus.setImageResource(drawable.local_album_stop)
        mVideoView.pause()
        timer?.cancel()
    }

    /**
     * Cancelling the timer and clearing the queue keeps ticks from reaching views after destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
        timer = null
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * On return to a video, it starts over: the cover is shown, the time is reset to 0 and
     * playback is paused.
     */
    override fun onRestart() {
        super.onRestart()
        if (mediaBean?.type == 2) {
            ViewHelper.show(ivVideoCover)
            currentPlayTime = 0
            stopPlayback()
        }
    }

    /**
     * Only the tick is cancelled here; playState is left as it was.
     */
    override fun onStop() {
        super.onStop()
        timer?.cancel()
    }

    override fun getPageName(): String {
        return "AlbumContentActivity"
    }

    /**
     * Holds the activity through a WeakReference so the detector does not keep a destroyed
     * activity alive; taps after it is collected are just consumed.
     */
    class PlaybackGestureListener(activity: AlbumContentActivity) : GestureDetector.SimpleOnGestureListener() {
        private var activityRef: WeakReference<AlbumContentActivity>? = WeakReference(activity)
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            val activity = activityRef?.get() ?: return true
            // Pausing by tap needs the icon visible. Otherwise a tap only reveals the icon so it
            // can be pressed.
            if (activity.mVideoView.isPlaying && activity.ivStatus.visibility == View.VISIBLE) {
                activity.stopPlayback()
            } else {
                ViewHelper.show(activity.ivStatus)
            }
            return true
        }

        /**
         * Returning true from onDown lets the detector keep following the gesture, which it needs
         * in order to confirm a single tap.
         */
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }
    }

    companion object
}
