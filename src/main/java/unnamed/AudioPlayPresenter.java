package unnamed;

import android.content.Context;

import com.tuya.smart.camera.camerasdk.typlayer.callback.AbsP2pCameraListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationCallBack;
import com.tuya.smart.ipc.messagecenter.view.ICameraAudioView;

/**
 * Plays a camera message's audio (url, decrypted with key) through the camera SDK's message player:
 * a tap plays, pauses or resumes it, a seek plays it from there; its position and length follow.
 */
public class AudioPlayPresenter extends MessageMediaPresenter {

    private final ICameraAudioView view;
    private volatile boolean ready;
    private volatile boolean playing;
    private volatile boolean paused;
    private boolean pausedByScreen;
    private String url;
    private String key;

    public AudioPlayPresenter(Context context, String title, ICameraAudioView view, String url, String key) {
        super(context);
        this.view = view;
        this.url = url;
        this.key = key;
        openPlayer(new AbsP2pCameraListener() {
            @Override
            public void onReceiveAudioBufferData(int sampleRate, int channels, int bitWidth, long timeStamp, long progress, long duration) {
                post(() -> view.updateFrameInfo(frameInfo(progress, duration)));
            }
        }, () -> ready = true);
    }

    /** Pauses a playing audio, resumes a paused one, else plays url from its start. */
    public void play(String url, String key) {
        if (playing) {
            player.pauseAudio(null);
            playing = false;
            paused = true;
            view.showLoadingView();
        } else if (paused) {
            player.resumeAudio(null);
            paused = false;
            playing = true;
            view.initViews();
        } else {
            this.url = url;
            this.key = key;
            playFrom(0);
        }
    }

    public void seekTo(int position) {
        playFrom(position);
    }

    private void playFrom(int position) {
        if (!ready) {
            return;
        }
        paused = false;
        playing = true;
        view.initViews();
        player.playAudio(url, position, key, new OperationCallBack() {
            @Override
            public void onSuccess(int protocol, int avIndex, String result, Object payload) {
                // the audio played to its end
                playing = false;
                post(view::showLoadingView);
            }

            @Override
            public void onFailure(int protocol, int errorCode, int avIndex, Object payload) {
                playing = false;
                post(() -> {
                    view.showLoadingView();
                    ToastUtils.showToast(context, R.string.ipc_errmsg_stream_connectfail);
                });
            }
        }, null);
    }

    /** The screen went to the back: a playing audio pauses until it comes back. */
    public void pause() {
        if (playing) {
            pausedByScreen = true;
            play(url, key);
        }
    }

    public void resume() {
        if (pausedByScreen) {
            pausedByScreen = false;
            play(url, key);
        }
    }

    public void deleteMedia(String id) {
        deleteMessage(id, view::finishActivity);
    }

    public void onDestroy() {
        destroyed = true;
        player.stopAudio(null);
        player.removeOnDelegateP2PCameraListener();
        player.deinitCloudVideo();
    }
}
