/*
 * Provides the seek bar and time labels under a video player, inflated from a layout into this
 * frame. User drags go out through the MediaPlayerControlImpl set with setMediaControl. The player
 * pushes its position back in through updateProgress and updateTimeText. The shared progressState
 * field links the two paths: while it is SLIDING, incoming player updates are dropped so the thumb
 * follows the finger. Call setProgressMax before updateProgress, because the clamping there uses
 * the bar's current max.
 */
package com.tuya.smart.ipc.messagecenter.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.L;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import unnamed.R;

public class VideoPlayerController extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Last touch phase of the seek bar. It stays null until the first touch, and updateProgress
     * treats null like not sliding.
     */
    private ProgressState progressState;
    private TextView startTimeView;
    private TextView endTimeView;
    private SeekBar progressBar;
    private LinearLayout operaLayout;
    /**
     * Receiver of user seek events. While it is null, drags only move the bar and nothing is
     * reported.
     */
    private MediaPlayerControlImpl mediaControl;

    public VideoPlayerController(Context context) {
        super(context);
        this.initView(context);
    }

    public VideoPlayerController(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public VideoPlayerController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    private void initView(Context context) {

        inflate(context, R.layout.camera_video_player_controller, this);

        operaLayout = findViewById(R.id.video_opera_ll);
        startTimeView = findViewById(R.id.start_time);
        progressBar = findViewById(R.id.media_controller_progress);
        endTimeView = findViewById(R.id.end_time);

        setListeners();
    }

    private void setListeners() {
        progressBar.setOnSeekBarChangeListener(this);
    }

    public void setBackground(int color){
        operaLayout.setBackgroundColor(color);
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        L.d("VideoPlayerController", "onProgressChanged progress " + progress);
        // Only user drags are forwarded and mark the bar as SLIDING. The setProgress calls made by
        // updateProgress arrive with fromUser false, so they are not echoed back to the player.
        if (fromUser && null != mediaControl) {
            progressState = VideoPlayerController.ProgressState.SLIDING;
            mediaControl.onProgressUpdate(progressState, progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        L.d("VideoPlayerController", "onStartTrackingTouch on");
        progressState = VideoPlayerController.ProgressState.START;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        ViewTrackerAgent.onStopTrackingTouch(seekBar);
        L.d("VideoPlayerController", "onStopTrackingTouch on");
        // Setting END lets updateProgress accept player updates again. The final thumb position is
        // then sent as the seek target.
        progressState = VideoPlayerController.ProgressState.END;
        if (null != mediaControl)
            mediaControl.onProgressUpdate(progressState, seekBar.getProgress());
    }

    public void setProgressMax(int maxProgress) {
        progressBar.setMax(maxProgress);
    }

    public void updateProgress(int progress, int bufferProgress) {
        // ignore player updates while the user drags the seek bar
        if (progressState == ProgressState.SLIDING) {
            return;
        }
        // Both values are clamped into 0..max. For example, with max 100 a progress of 130 shows
        // as 100 and a buffer of -5 shows as 0.
        int max = progressBar.getMax();
        if (progress < 0) {
            progress = 0;
        }
        if (progress > max) {
            progress = max;
        }
        if (bufferProgress < 0) {
            bufferProgress = 0;
        }
        if (bufferProgress > max) {
            bufferProgress = max;
        }
        progressBar.setProgress(progress);
        progressBar.setSecondaryProgress(bufferProgress);
    }

    public void updateTimeText(int currentTime, int totalTime) {
        if (currentTime > 0) {
            startTimeView.setText(formatTime(currentTime));
        } else {
            startTimeView.setText("00:00");
        }

        if (totalTime > 0) {
            endTimeView.setText(formatTime(totalTime));
        } else {
            endTimeView.setText("00:00");
        }
    }

    /**
     * Resets only the labels: the start shows 00:00 and the end shows the bar's max formatted as
     * milliseconds. The bar position itself is left where it was.
     */
    public void resetProgress() {
        updateTimeText(0, progressBar.getMax());
    }

    public void setMediaControl(MediaPlayerControlImpl mediaControl) {
        this.mediaControl = mediaControl;
    }

    /**
     * Rounds up to the next whole second before formatting, so 61200 ms becomes 62000 ms and shows
     * as 01:02. Minutes wrap past 59, so a span of exactly one hour shows as 00:00.
     */
    private String formatTime(long mm) {
        mm = (long) (Math.ceil((float) mm / 1000) * 1000);
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
        // a duration, not a wall-clock time: keep the local zone offset out
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatter.format(new Date(mm));
    }

    public enum ProgressState {
        START, SLIDING, END
    }

    public enum PlayState {
        PLAY, PAUSE
    }

    public interface MediaPlayerControlImpl {
        void onProgressUpdate(ProgressState progressState, int progress);
    }

}
