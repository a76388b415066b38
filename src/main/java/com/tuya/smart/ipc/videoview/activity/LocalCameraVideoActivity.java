/*
 * Shows one media item passed through intent extras, either as a still image or as a playable
 * video with an on-screen controller. setupMedia picks the mode; for video, showVideo starts
 * playback and a one-second Timer whose ticks go through messageHandler to refresh the
 * controller's time and progress. Controller callbacks pause, resume, seek and flip orientation.
 * Completion stops the ticks, and the first rendered frame hides the spinner and shows the close
 * button. Orientation changes resize the video view, and onDestroy cancels the timer and clears
 * the handler.
 */
package com.tuya.smart.ipc.videoview.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.ipc.videoview.wigdet.MGMediaController;
import com.tuya.smart.ipc.videoview.wigdet.MGVideoView;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.MediaControllerState;
import unnamed.ScreenUtils;
import unnamed.StatusBarHelper;
import unnamed.R;
import unnamed.ViewHelper;
import unnamed.BaseToolbarActionActivity;

/**
 * @ClassName LocalCameraVideoActivity
 */
public class LocalCameraVideoActivity extends BaseToolbarActionActivity implements View.OnClickListener{
    private FrameLayout videoContainer;
    private MGVideoView videoView;
    private MGMediaController mediaController;
    private View playButton;
    /**
     * Read once from the intent in setupMedia; showVideo parses it again each time it starts
     * playback.
     */
    private String mediaUrl;
    private SimpleDraweeView coverImage;
    private ImageView closeButton;
    private ProgressBar progressBar;

    /**
     * Null when no ticks are scheduled. showVideo only starts a timer when this is null, and
     * startProgressTimer cancels any existing timer first, so at most one timer posts ticks.
     */
    private Timer progressTimer;

    /**
     * Receives the ticks posted from the Timer's background thread so that controller views are
     * updated on this handler's thread. It is set to null in onDestroy, and the timer task checks
     * for that before posting.
     */
    private Handler messageHandler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                // 11 is the tick sent by startProgressTimer; any other message is ignored.
                case 11:
                    refreshControllerTime();
                    updateBufferProgress();
                    break;
            }
            return false;
        }
    });

    private MGMediaController.IMediaControl mediaControlListener =new MGMediaController.IMediaControl() {
        @Override
        public void onPlayToggle() {
            // Toggles on the view's current playing state. Starting also restarts the tick timer;
            // pausing does not stop it.
            if(videoView.isPlaying()){
                pausePlayback();
            }else{
                startPlayback();
            }
        }

        @Override
        public void onFullScreenToggle() {
            // Any requested orientation other than landscape, including unspecified, switches to
            // landscape. Sizing for the new orientation is left to onConfigurationChanged.
            setRequestedOrientation(getRequestedOrientation()== ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE?ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        @Override
        public void onSeekStateChanged(MediaControllerState.SeekAction seekBar, int percentProgress) {
            // START and END carry no position; only PROGRESS seeks.
            if (seekBar == MediaControllerState.SeekAction.PROGRESS) {
                seekToPercent(percentProgress);
            }
        }
    };

    /**
     * Scroll gestures from the video view are accepted but do nothing.
     */
    private MGVideoView.MGVideoActionListener videoActionListener = new MGVideoView.MGVideoActionListener() {
        @Override
        public void onVerticalScroll(float percent) {

        }

        @Override
        public void onHorizontalScroll(float percent) {

        }
    };

    private MediaPlayer.OnCompletionListener completionListener =new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // Stops the ticks before resetting, so no tick overwrites the reset controller with
            // stale progress.
            stopProgressTimer();
            mediaController.reset(videoView.getDuration());
        }
    };
    private MediaPlayer.OnPreparedListener preparedListener=new MediaPlayer.OnPreparedListener(){
        @Override
         public void onPrepared(MediaPlayer mp) {
            // The hook is registered only once the player is prepared. Returning true marks
            // rendering start as handled; other info codes return false.
            mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    if(what==MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START){
                        progressBar.setVisibility(View.GONE);
                        setCloseButtonVisible(true);
                        return true;
                }
                    return false;
                }
            });
    }};
    @Override
    public void initSystemBarColor() {
        StatusBarHelper.setStatusBarColor(this, Color.parseColor("#1B1B1B"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_local_video);
        // Views must be bound first, because setupMedia shows or hides them and may start playback
        // at once.
        initViews();
        setupMedia();

    }

    @Override
    public String getPageName() {
        return "LocalCameraVideoActivity";
    }

    @Override
    public boolean isDefaultScreenOrientation() {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the page pauses the video, and onResume does not restart it.
        pausePlayback();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the timer first so no new tick is queued, then drops pending ticks and nulls the
        // handler.
        stopProgressTimer();
        if(messageHandler!=null){
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler =null;
        }
    }

    /**
     * Clicks on the container and the close button finish the page. The play button's click
     * listener is set later, in setupMedia, and only in video mode.
     */
    private void initViews(){
        progressBar=(ProgressBar) findViewById(R.id.video_progress_bar);
        videoContainer=(FrameLayout) findViewById(R.id.fl_camera_video);
        videoContainer.setOnClickListener(this);
        videoView =(MGVideoView) findViewById(R.id.mg_video_view);
        closeButton =(ImageView) findViewById(R.id.btn_close);
        closeButton.setOnClickListener(this);
        mediaController =(MGMediaController) findViewById(R.id.mg_video_controller);
        mediaController.setMediaControl(this.mediaControlListener);
        playButton =findViewById(R.id.play_btn);
        videoView.setOnPreparedListener(preparedListener);
        videoView.setVideoActionListener(this.videoActionListener);
        videoView.setOnCompletionListener(this.completionListener);


        coverImage=(SimpleDraweeView) findViewById(R.id.iv_pic);
    }

    private void showProgressBar(){
        progressBar.setVisibility(View.VISIBLE);
    }

    private void setupMedia(){
        // A media type of PIC shows a still image; any other value, including a missing extra,
        // plays video.
        mediaUrl =getIntent().getStringExtra("message_media_url");
        String mediaType=getIntent().getStringExtra("message_media_type");
        String scheme=getIntent().getStringExtra("message_media_scheme");
        if("PIC".equals(mediaType)){
            ViewHelper.hide(videoView);
            ViewHelper.hide(playButton);
            ViewHelper.hide(mediaController);
            ViewHelper.show(coverImage);
            // Clears click handling on the play button and image so they do nothing in picture
            // mode.
            playButton.setOnClickListener(null);
            coverImage.setOnClickListener(null);
            WindowManager wm=getWindowManager();
            DisplayMetrics outMetrics =new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            // An empty or missing URL leaves the image blank.
            if(!TextUtils.isEmpty(mediaUrl)){
                // A file scheme treats the URL as a local path and builds a file Uri from it;
                // otherwise the string is parsed as a full Uri. Both branches set the same 1.77
                // width-to-height ratio.
                if("file".equals(scheme)){
                    Uri uri=new Uri.Builder().scheme("file").path(mediaUrl).build();
                    coverImage.setAspectRatio(1.77f);
                    coverImage.setImageURI(uri);
                }else{
                    coverImage.setAspectRatio(1.77f);
                    coverImage.setImageURI(Uri.parse(mediaUrl));
                }
            }
        }else {
            // Video mode routes play-button taps to showVideo through onClick and begins playback
            // immediately.
            playButton.setOnClickListener(this);
            ViewHelper.show(videoView);
            ViewHelper.show(playButton);
            ViewHelper.show(mediaController);
            ViewHelper.hide(coverImage);
            showVideo();
        }
    }

    /**
     * Shows the pause state on the controller; the tick timer keeps running.
     */
    private void pausePlayback() {
        videoView.pause();
        mediaController.setPlayState(MediaControllerState.PlayState.PAUSE);
    }

    private void startPlayback() {
        videoView.start();
        mediaController.setPlayState(MediaControllerState.PlayState.PLAY);
        startProgressTimer();
    }

    /**
     * Converts a 0 to 100 percent into a position: 25 percent of a 120000 ms clip gives
     * 120000*25/100 = 30000. Multiplying before dividing keeps integer precision, and the product
     * stays within int range for durations up to about 21474836 ms.
     */
    private void seekToPercent(int percent) {
        int pos = videoView.getDuration()*percent/100;
        videoView.seekTo(pos);
        // Updates the time label immediately rather than waiting for the next tick.
        refreshControllerTime();
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        // The container or close button closes the page. Any other view routed here, which in this
        // code is only the play button, calls showVideo again.
        if(R.id.fl_camera_video==v.getId()||R.id.btn_close==v.getId()){
            finish();
        }else{
            showVideo();
        }
    }

    private void setCloseButtonVisible(boolean flag){
        // INVISIBLE rather than GONE keeps the button's layout space while it is hidden.
        closeButton.setVisibility(flag?View.VISIBLE:View.INVISIBLE);
    }

    /**
     * Shows the spinner and hides the play button before playback; the spinner is hidden later by
     * the rendering-start callback. If parsing throws, the exception is printed and playVideo is
     * skipped, but the controller still shows PLAY.
     */
    private void showVideo(){
        showProgressBar();
        playButton.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        Uri uri=null;
        try {
            uri =Uri.parse(mediaUrl);
        }catch (Exception e){
            e.printStackTrace();
        }
        if(uri!=null){
            videoView.playVideo(uri,0);
        }
        mediaController.setPlayState(MediaControllerState.PlayState.PLAY);
        // Starts ticks only when none are scheduled, so a repeated call keeps the existing timer.
        if(progressTimer==null){
            startProgressTimer();
        }
    }
    private void startProgressTimer(){
        // Cancelling first keeps a single timer. The first tick fires with no delay, then every
        // 1000 ms, on the Timer's own thread.
        stopProgressTimer();
        progressTimer=new Timer();
        progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Views are not touched on this thread; the tick is relayed through the handler
                // instead.
                if(messageHandler!=null){
                    messageHandler.sendEmptyMessage(11);
                }
            }
        },0,1000);
    }

    /**
     * Passes the current position and duration, as the video view reports them, to the
     * controller's time display.
     */
    private void refreshControllerTime(){
        int duration=videoView.getDuration();
        int current =videoView.getCurrentPosition();
        mediaController.setTime(current,duration);
    }

    private void stopProgressTimer(){
        // Cancelling and then nulling lets showVideo see that no timer runs; a second call finds
        // null and does nothing.
        if(progressTimer!=null){
            progressTimer.cancel();
            progressTimer=null;
        }
    }
    /**
     * Sends play progress and the view's buffer percentage to the controller once per tick.
     */
    private void updateBufferProgress(){
        int duration =videoView.getDuration();
        int current =videoView.getCurrentPosition();
        int bufferPercent = videoView.getBufferPercentage();
        // For example, 30000 ms into a 120000 ms clip gives 25.
        // A tick before the clip's length is known has no progress to show.
        int percentProcess=duration>0?current*100/duration:0;
        mediaController.setProgress(percentProcess,bufferPercent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Guards against a configuration change that arrives before the views are bound.
        if(videoView==null){
            return;
        }
        // Reads orientation from the current resources rather than from newConfig; any other
        // orientation value leaves the layout unchanged.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            applyLandscapeLayout();
        }else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            applyPortraitLayout();
        }
    }

    private void applyLandscapeLayout(){
        // Hides the status bar, sizes the video view to the full screen width and height, and
        // switches the controller to its landscape layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().invalidate();
        float width;
        float height;

        width= ScreenUtils.getScreenWidth(this);
        height= ScreenUtils.getScreenHeight(this);

        videoView.getLayoutParams().height=(int)height;
        videoView.getLayoutParams().width=(int) width;
        mediaController.setViewType(MediaControllerState.ViewType.LANDSCAPE);
    }

    private void applyPortraitLayout(){
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Clears fullscreen by masking the flag off the current window attributes, then also
        // clears layout-no-limits.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        float width;
        float height;
        width= ScreenUtils.getScreenWidth(this);
        // Portrait keeps the full screen width but uses a fixed height of 200 dp, converted to
        // pixels.
        height= ScreenUtils.dp2px(200.0f);
        videoView.getLayoutParams().height=(int)height;
        videoView.getLayoutParams().width=(int) width;
        mediaController.setViewType(MediaControllerState.ViewType.PORTRAIT);
    }

}
