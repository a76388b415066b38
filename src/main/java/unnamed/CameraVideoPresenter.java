package unnamed;

import android.content.Context;

import com.tuya.smart.camera.camerasdk.typlayer.callback.AbsP2pCameraListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.IRegistorIOTCListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationCallBack;
import com.tuya.smart.ipc.messagecenter.utils.ShareUtil;
import com.tuya.smart.ipc.messagecenter.videoplayer.VideoPlayerController;
import com.tuya.smart.ipc.messagecenter.view.ICameraVideoPlayView;

import java.nio.ByteBuffer;

/**
 * Plays a camera message's video ("url@key") through the camera SDK's message player: starts it
 * once the player is ready, pauses and resumes it, starts again at a position, follows its
 * position and length, downloads it to share, and deletes the message.
 */
public class CameraVideoPresenter extends MessageMediaPresenter {

    /** The render view of the camera SDK's own P2P stack. */
    private static final int VIEW_TYPE = 2;

    private final ICameraVideoPlayView view;
    private volatile boolean playing;
    private volatile boolean paused;
    private volatile boolean finished;

    public CameraVideoPresenter(Context context, String title, ICameraVideoPlayView view) {
        super(context);
        this.view = view;
        openPlayer(new AbsP2pCameraListener() {
            @Override
            public void onReceiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height,
                                              int frameRate, int isKeyFrame, long timeStamp, long progress, long duration, Object camera) {
                post(() -> view.showTimeline(frameInfo(progress, duration)));
            }
        }, () -> post(view::hideLoadingView)); // the player is ready: the screen starts the video from its beginning
    }

    public void registerListener(IRegistorIOTCListener listener) {
        player.generateCloudCameraView(listener);
    }

    public Integer getViewType() {
        return VIEW_TYPE;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isFinished() {
        return finished;
    }

    /** Plays the video url (decrypted with key) from startTime. */
    public void startPlayback(String url, int startTime, String key) {
        finished = false;
        paused = false;
        player.playVideo(url, startTime, key, new OperationCallBack() {
            @Override
            public void onSuccess(int protocol, int avIndex, String result, Object payload) {
                // the video played to its end
                playing = false;
                finished = true;
                post(view::showLoadingView);
            }

            @Override
            public void onFailure(int protocol, int errorCode, int avIndex, Object payload) {
                playing = false;
                post(() -> {
                    view.setPlayState(VideoPlayerController.PlayState.PAUSE);
                    ToastUtils.showToast(context, R.string.ipc_errmsg_stream_connectfail);
                });
            }
        }, new OperationCallBack() {
            @Override
            public void onSuccess(int protocol, int avIndex, String result, Object payload) {
                playing = true;
                post(() -> view.setPlayState(VideoPlayerController.PlayState.PLAY));
            }

            @Override
            public void onFailure(int protocol, int errorCode, int avIndex, Object payload) {
            }
        });
    }

    /** Resumes a paused video. */
    public void play() {
        if (paused) {
            paused = false;
            player.resumeVideo(null);
            playing = true;
            view.setPlayState(VideoPlayerController.PlayState.PLAY);
        }
    }

    public void pause() {
        if (playing) {
            player.pauseVideo(null);
            playing = false;
            paused = true;
            view.setPlayState(VideoPlayerController.PlayState.PAUSE);
        }
    }

    public void onResume() {
        player.audioOpen();
    }

    public void onPause() {
        player.audioClose();
    }

    /** Downloads the video (shown as a progress dialog that can cancel it), then shares it. */
    public void share(String url, String key) {
        String fileName = PasswordHasher.hash(url) + ".mp4";
        ShareUtil.INSTANCE.prepareAndShare(context, fileName, callback -> {
            view.showPlayButton();
            player.startVideoMessageDownload(url, fileName, CachePaths.getMediaDir(), key, "mp4", null,
                    (progress, p2pMode, lowStreamBlurry, netQuality) -> post(() -> view.setDownloadProgress(progress)),
                    new OperationCallBack() {
                        @Override
                        public void onSuccess(int protocol, int avIndex, String result, Object payload) {
                            post(() -> {
                                view.hidePlayButton();
                                callback.onReady();
                            });
                        }

                        @Override
                        public void onFailure(int protocol, int errorCode, int avIndex, Object payload) {
                            post(view::hidePlayButton);
                        }
                    });
            return kotlin.Unit.INSTANCE;
        }, false);
    }

    public void cancelDownload() {
        player.cancelCloudDataDownload(null);
    }

    public void deleteMedia(String id) {
        deleteMessage(id, view::finishActivity);
    }

    /** Stops the video and lets the player's listener go. */
    public void release() {
        player.stopVideo(null);
        player.removeOnDelegateP2PCameraListener();
    }

    public void onDestroy() {
        destroyed = true;
        player.deinitCloudVideo();
    }
}
