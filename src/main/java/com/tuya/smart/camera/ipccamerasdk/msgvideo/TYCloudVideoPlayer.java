/*
 * Plays and downloads cloud message clips through the native camera SDK under the fixed device
 * string mDid, passing System.identityHashCode(this) as the instance key on every call.
 * createCloudDevice loads the product id, then initializes the native modules and creates the
 * device on a background executor, with this object as the frame receiver. Decoded video arrives
 * in receiveFrameYUVData and is passed to the two registered listeners. PCM audio arrives in
 * receivePCMData: the first frame only sets playback parameters, and later frames are played.
 * Playback controls return the SDK result through callbacks tagged with fixed request ids, and
 * deinitCloudVideo tears the module and device down.
 */
package com.tuya.smart.camera.ipccamerasdk.msgvideo;

import android.media.AudioManager;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.camera.camerasdk.TuyaCameraSDK;
import com.tuya.smart.camera.camerasdk.bean.TuyaAudioFrameInfo;
import com.tuya.smart.camera.camerasdk.bean.TuyaIOTCameraInfo;
import com.tuya.smart.camera.camerasdk.bean.TuyaVideoFrameInfo;
import com.tuya.smart.camera.camerasdk.typlayer.callback.AbsP2pCameraListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.IRegistorIOTCListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OnP2PCameraListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationCallBack;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.camerasdk.typlayer.callback.ProgressCallBack;
import com.tuya.smart.camera.ipccamerasdk.ITuyaLibLoader;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

import unnamed.LogHelper;
import unnamed.AppContextHolder;
import unnamed.AudioModeManager;
import unnamed.NativeLibLoader;
import unnamed.CameraTaskExecutor;

public class TYCloudVideoPlayer implements IRegistorIOTCListener, ITYCloudVideo {

    public static final String TAG = TYCloudVideoPlayer.class.getName();
    /**
     * Session id reported in every pause, resume and stop callback; it is fixed at 1 rather than
     * coming from the SDK.
     */
    public static final int SESSION_ID = 1;

    public String mDevID;
    /**
     * Every instance uses this same device string, so the identity hash passed with each call is
     * what separates two players.
     */
    public String mDid = "tuya-ipc-cloud-message";
    /**
     * Stays empty unless createCloudDevice finds a device bean for the given id.
     */
    public String mPid = "";
    public long curr;
    public OnP2PCameraListener mOnP2PCameraListener;
    public TuyaIOTCameraInfo mCameraInfo;

    /**
     * Must be set through generateCloudCameraView before any video frame reaches either listener.
     */
    public IRegistorIOTCListener monitorRegistorIOTCListener;

    /**
     * The only assignment sets this to true, so an instance keeps the sample rate of the first PCM
     * frame it ever received.
     */
    public boolean initAudioParams;

    /**
     * Used as the requestId in callbacks so a caller sharing one callback can tell which operation
     * answered.
     */
    public static final int REQUEST_VIDEO_PAUSE = 10001;
    public static final int REQUEST_VIDEO_RESUME = 10002;
    public static final int REQUEST_VIDEO_STOP = 10003;
    public static final int REQUEST_AUDIO_PAUSE = 10004;
    public static final int REQUEST_AUDIO_RESUME = 10005;
    public static final int REQUEST_AUDIO_STOP = 10006;

    /**
     * Default loader used by the no-argument constructor.
     */
    public static final ITuyaLibLoader LOCAL_LIB_LOADER = new ITuyaLibLoader() {
        @Override
        public void loadLibrary(String library) {
            NativeLibLoader.load(library);
        }
    };


    public TYCloudVideoPlayer() {
        this(LOCAL_LIB_LOADER);
    }

    /**
     * Every construction runs the full library load sequence.
     */
    public TYCloudVideoPlayer(ITuyaLibLoader libLoader) {
        loadLibrariesOnce(libLoader);
    }

    // Loads the native media and camera libraries in dependency order.
    public static void loadLibrariesOnce(ITuyaLibLoader libLoader) {
        // Locking on the class stops two players built on different threads from interleaving the
        // load sequence; the sequence runs on every call, not only the first.
        synchronized (TYCloudVideoPlayer.class) {
            libLoader.loadLibrary("avutil");
            libLoader.loadLibrary("avcodec");
            libLoader.loadLibrary("avfilter");
            libLoader.loadLibrary("avformat");
            libLoader.loadLibrary("swresample");
            libLoader.loadLibrary("swscale");
            libLoader.loadLibrary("tuya_webrtc_apms");
            libLoader.loadLibrary("tuyaice");
            libLoader.loadLibrary("tymedia");
            libLoader.loadLibrary("TYCameraSDK");
        }
    }

    @Override
    public int getCloudVideoMute() {
        return TuyaCameraSDK.getMute(mDid, System.identityHashCode(this));
    }

    @Override
    public void setCloudVideoMute(final int muteValue, final OperationDelegateCallBack operationCallBack) {
        // Mute is set asynchronously, and only the SDK's success answer switches local playback on
        // or off.
        TuyaCameraSDK.setMute(mDid, muteValue, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object camera) {
                L.d(TAG, "setMuteValue success");
                // A value of 0 opens playback and calls restoreAudioMode; any other value, for
                // example 1, closes playback and sets the audio mode to null.
                if (muteValue == 0) {
                    TuyaCameraSDK.audioOpenPlayback();
                    AudioModeManager.restoreAudioMode(AppContextHolder.getContext());
                } else {
                    TuyaCameraSDK.audioClosePlayback();
                    AudioModeManager.setAudioMode(AppContextHolder.getContext(), null);
                }
                if (operationCallBack != null) {
                    // The camera object from the SDK is not forwarded, only the session id,
                    // request id and data.
                    operationCallBack.onSuccess(sessionId, requestId, data);
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object camera) {
                L.d(TAG, "setMuteValue onFailure");
                if (operationCallBack != null) {
                    operationCallBack.onFailure(sessionId, requestId, errCode);
                }
            }
        }, System.identityHashCode(this));
    }

    @Override
    public void createCloudDevice(String homePath, String devId, final OperationDelegateCallBack operationCallBack) {
        // The device id and product id are set on the calling thread before the task is queued, so
        // the background create call sees them. If no bean is found, mPid keeps its previous
        // value.
        mDevID = devId;
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevID);
        if (deviceBean != null) {
            mPid = deviceBean.getProductId();
        }
        // Native initialization runs inside the executor task, and the caller's callback is
        // invoked from within that task.
        CameraTaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                TuyaCameraSDK.initCloudModule(homePath);
                TuyaCameraSDK.initLogModule();
                TuyaCameraSDK.audioLOG(1, 1, "");
                TuyaCameraSDK.audioInit();
                // Registers this object as the frame receiver. A return of 0 reports success; any
                // other value is passed as the error code, with session and request ids both 0.
                int ret = TuyaCameraSDK.createDevice(mDid, mPid, TYCloudVideoPlayer.this,
                        System.identityHashCode(TYCloudVideoPlayer.this));
                if (ret == 0) {
                    if (operationCallBack != null) {
                        operationCallBack.onSuccess(0, 0, "");
                    }
                } else {
                    if (operationCallBack != null) {
                        operationCallBack.onFailure(0, 0, ret);
                    }
                }
            }
        });
    }

    @Override
    public void generateCloudCameraView(IRegistorIOTCListener p2PClientListener) {
        // Only stores the listener. Video frames are forwarded only while it is non-null.
        monitorRegistorIOTCListener = p2PClientListener;
    }

    @Override
    public void onSessionStatusChanged(Object camera, int sessionId, int sessionState) {
    }

    @Override
    public void receiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v,
                                    TuyaVideoFrameInfo frameInfo, Object camera) {
        // Logs once for every decoded frame.
        L.d(TAG, LogHelper.createBuilder("receiveFrameYUVData nProgress ").append(frameInfo.getProgress()).append(" Duration ").append(frameInfo.getDuration()).toString());
        if (monitorRegistorIOTCListener != null) {
            monitorRegistorIOTCListener.receiveFrameYUVData(sessionId, y, u, v, frameInfo, camera);
            // Nested inside the monitor check, so mOnP2PCameraListener gets unpacked frame fields
            // only when both listeners are set.
            if (mOnP2PCameraListener != null) {
                mOnP2PCameraListener.onReceiveFrameYUVData(sessionId, y, u, v, frameInfo.getWidth(), frameInfo.getHeight(),
                        frameInfo.getFrameRate(), frameInfo.getIsKeyFrame(), frameInfo.getTimeStamp(), frameInfo.getProgress(), frameInfo.getDuration(), camera);
            }
        }
    }

    @Override
    public void receivePCMData(int sessionId, ByteBuffer pcm, TuyaAudioFrameInfo audioFrameInfo, Object camera) {
        // The first frame only configures playback; it is not played.
        if (!initAudioParams) {
            getAudioParams(audioFrameInfo);
        } else {
            // After setup, a null buffer is dropped without any notice.
            if (pcm == null) {
                return;
            }
            // The copy is sized to the buffer's capacity and read from its current position, which
            // moves the position forward. For example, a capacity of 640 copies and plays 640
            // bytes.
            byte[] pcmBuffer = new byte[pcm.capacity()];
            pcm.get(pcmBuffer, 0, pcmBuffer.length);
            TuyaCameraSDK.playAudioFrame(pcmBuffer, pcmBuffer.length);

            // This listener receives only the frame metadata, not the samples themselves.
            if (mOnP2PCameraListener != null && audioFrameInfo != null) {
                mOnP2PCameraListener.onReceiveAudioBufferData(audioFrameInfo.getSampleRate(), audioFrameInfo.getChannelNum(),
                        audioFrameInfo.getBitWidth(), audioFrameInfo.getTimeStamp(), audioFrameInfo.getProgress(), audioFrameInfo.getDuration());
            }
        }
    }

    private void getAudioParams(TuyaAudioFrameInfo audioFrameInfo) {
        // Only the sample rate is taken from the frame; the second argument is always 1.
        TuyaCameraSDK.audioSetPlaybackParams(audioFrameInfo.getSampleRate(), 1);
        initAudioParams = true;
    }

    @Override
    public void registerP2PCameraListener(AbsP2pCameraListener p2pCameraListener) {
        // The abstract listener is passed to the OnP2PCameraListener method, so it must implement
        // that type.
        registorOnP2PCameraListener(p2pCameraListener);
    }

    @Override
    public void registorOnP2PCameraListener(OnP2PCameraListener p2pCameraListener) {
        mOnP2PCameraListener = p2pCameraListener;
        // Each call creates and adds a new camera info object and overwrites the field. After two
        // registrations, removeOnDelegateP2PCameraListener removes only the latest one.
        mCameraInfo = new TuyaIOTCameraInfo();
        mCameraInfo.setObjCamera(this);
        // The SDK-side info holds this player through a weak reference.
        mCameraInfo.setIRegistorListener(new WeakReference<>(this));
        TuyaCameraSDK.addIOTCameraInfo(mCameraInfo);
        TuyaCameraSDK.audioInit();
    }

    @Override
    public void removeOnDelegateP2PCameraListener() {
        // Clearing the field stops audio metadata and video frame forwarding to this listener even
        // before the camera info is removed.
        mOnP2PCameraListener = null;
        TuyaCameraSDK.removeIOTCameraInfo(mCameraInfo);
    }

    @Override
    public void playAudio(String mId, int type, String timeStamp, OperationCallBack operationCallBack,
                          OperationCallBack videoPlayStartOperate) {
        // The SDK return value is ignored, and local playback is opened right after the request
        // whether or not it succeeds.
        TuyaCameraSDK.playAudioMessage(mDid, mId, type, timeStamp, operationCallBack, videoPlayStartOperate,
                System.identityHashCode(this));
        audioOpen();
    }

    @Override
    public void playVideo(String mId, int type, String timeStamp, OperationCallBack operationCallBack,
                          OperationCallBack videoPlayStartOperate) {
        // The return code is only logged; the outcome reaches the caller through the two
        // callbacks.
        int ret = TuyaCameraSDK.playVideoMessage(mDid, mId, type, timeStamp, operationCallBack, videoPlayStartOperate,
                System.identityHashCode(this));
        L.e(TAG, "playVideo--ret:" + ret);
    }

    @Override
    public void pauseAudio(OperationCallBack operationCallBack) {
        // Playback is closed even when the pause fails, and the callback then receives the SDK
        // code as errCode.
        int ret = TuyaCameraSDK.pauseAudioMessage(mDid, System.identityHashCode(this));
        audioClose();
        if (operationCallBack != null) {
            if (ret == 0) {
                operationCallBack.onSuccess(SESSION_ID, REQUEST_AUDIO_PAUSE, "SUCCESS", this);
            } else {
                operationCallBack.onFailure(SESSION_ID, REQUEST_AUDIO_PAUSE, ret, this);
            }
        }
    }

    @Override
    public void resumeAudio(OperationCallBack operationCallBack) {
        int ret = TuyaCameraSDK.resumeAudioMessage(mDid, System.identityHashCode(this));
        // Playback is reopened before the result is checked, so it is open even when the resume
        // fails.
        audioOpen();
        if (operationCallBack != null) {
            if (ret == 0) {
                operationCallBack.onSuccess(SESSION_ID, REQUEST_AUDIO_RESUME, "SUCCESS", this);
            } else {
                operationCallBack.onFailure(SESSION_ID, REQUEST_AUDIO_RESUME, ret, this);
            }
        }
    }

    @Override
    public void stopAudio(OperationCallBack operationCallBack) {
        // Closes local playback regardless of the stop result.
        int ret = TuyaCameraSDK.stopAudioMessage(mDid, System.identityHashCode(this));
        audioClose();
        if (operationCallBack != null) {
            if (ret == 0) {
                operationCallBack.onSuccess(SESSION_ID, REQUEST_AUDIO_STOP, "SUCCESS", this);
            } else {
                operationCallBack.onFailure(SESSION_ID, REQUEST_AUDIO_STOP, ret, this);
            }
        }
    }

    @Override
    public void pauseVideo(OperationCallBack operationCallBack) {
        // The video controls leave audio playback as it is.
        int ret = TuyaCameraSDK.pauseVideoMessage(mDid, System.identityHashCode(this));
        L.e("TYCloudVideoPlayer--", "pauseVideo:" + ret);
        if (operationCallBack != null) {
            if (ret == 0) {
                operationCallBack.onSuccess(SESSION_ID, REQUEST_VIDEO_PAUSE, "SUCCESS", this);
            } else {
                operationCallBack.onFailure(SESSION_ID, REQUEST_VIDEO_PAUSE, ret, this);
            }
        }
    }

    @Override
    public void resumeVideo(OperationCallBack operationCallBack) {
        int ret = TuyaCameraSDK.resumeVideoMessage(mDid, System.identityHashCode(this));
        L.e("TYCloudVideoPlayer--", "resumeVideo:" + ret);
        if (operationCallBack != null) {
            if (ret == 0) {
                operationCallBack.onSuccess(SESSION_ID, REQUEST_VIDEO_RESUME, "SUCCESS", this);
            } else {
                operationCallBack.onFailure(SESSION_ID, REQUEST_VIDEO_RESUME, ret, this);
            }
        }
    }

    @Override
    public void stopVideo(OperationCallBack operationCallBack) {
        int ret = TuyaCameraSDK.stopVideoMessage(mDid, System.identityHashCode(this));
        L.e("TYCloudVideoPlayer--", "stopVideo:" + ret);
        if (operationCallBack != null) {
            if (ret == 0) {
                operationCallBack.onSuccess(SESSION_ID, REQUEST_VIDEO_STOP, "SUCCESS", this);
            } else {
                operationCallBack.onFailure(SESSION_ID, REQUEST_VIDEO_STOP, ret, this);
            }
        }
    }

    @Override
    public int startVideoMessageDownload(String url, String mFileName, String mFilePath,
                                         String dataFlag, String format, OperationCallBack operationStart, ProgressCallBack progress,
                                         OperationCallBack operationResult) {
        // A directory that cannot be created is only logged, and the download is still requested.
        // A null path throws NullPointerException from the File constructor.
        File downloadDirectory = new File(mFilePath);
        if (!downloadDirectory.exists() && !downloadDirectory.mkdirs()) {
            L.e(TAG, "startVideoMessageDownload create folder fail, folderPath: " + mFilePath);
        }
        // The SDK result is returned unchanged to the caller.
        return TuyaCameraSDK.startVideoMessageDownload(mDid, url, mFileName, mFilePath, dataFlag, format,
                operationStart, progress, operationResult, System.identityHashCode(this));
    }

    public void audioOpen() {
        TuyaCameraSDK.audioOpenPlayback();
        // Opening sets MODE_NORMAL, while audioClose passes null.
        AudioModeManager.setAudioMode(AppContextHolder.getContext(), AudioManager.MODE_NORMAL);
    }

    @Override
    public void audioClose() {
        TuyaCameraSDK.audioClosePlayback();
        AudioModeManager.setAudioMode(AppContextHolder.getContext(), null);
    }

    @Override
    public int cancelCloudDataDownload(OperationCallBack operationCallBack) {
        // Returns the SDK code directly and lets the SDK invoke the callback.
        return TuyaCameraSDK.cancelVideoMessageDownload(mDid, operationCallBack, System.identityHashCode(this));
    }

    @Override
    public void deinitCloudVideo() {
        // The cloud module is deinitialized before the device is destroyed. Both codes are only
        // logged, and neither affects control flow.
        int deinitRet = TuyaCameraSDK.deinitCloudModule();
        int destroyRet = TuyaCameraSDK.destroyCamera(mDid, System.identityHashCode(this));
        L.e("TYCloudVideoPlayer--", "deInit:" + deinitRet + "\t onDestroy:" + destroyRet);
    }
}
