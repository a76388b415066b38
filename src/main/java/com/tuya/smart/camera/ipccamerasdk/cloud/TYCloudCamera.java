/*
 * Runs one cloud-storage playback camera by forwarding each operation to static TuyaCameraSDK
 * calls. Device-level calls pass the fixed id mDid together with this object's identity hash, so
 * instances are told apart by the hash. Construction loads the native libraries, and
 * createCloudDevice then sets up the cloud, log and audio modules and creates the native device on
 * a background executor. Decoded output comes back through the IRegistorIOTCListener methods this
 * class implements. Video goes to the view listener and, once per new timestamp, to the P2P
 * listener, while audio is played once the first frame has set playback parameters.
 */
package com.tuya.smart.camera.ipccamerasdk.cloud;

import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.camera.camerasdk.TuyaCameraSDK;
import com.tuya.smart.camera.camerasdk.bean.TuyaAudioFrameInfo;
import com.tuya.smart.camera.camerasdk.bean.TuyaIOTCameraInfo;
import com.tuya.smart.camera.camerasdk.bean.TuyaVideoFrameInfo;
import com.tuya.smart.camera.camerasdk.typlayer.callback.IRegistorIOTCListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OnP2PCameraListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationCallBack;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.camerasdk.typlayer.callback.ProgressCallBack;
import com.tuya.smart.camera.ipccamerasdk.ITuyaLibLoader;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

import unnamed.LogHelper;
import unnamed.AppContextHolder;
import unnamed.AudioModeManager;
import unnamed.NativeLibLoader;
import unnamed.MediaScanner;
import unnamed.CameraTaskExecutor;

/**
 * 负责云存储方面操作
 */
public class TYCloudCamera implements IRegistorIOTCListener, ITYCloudCamera {
    public final static String TAG = TYCloudCamera.class.getCanonicalName();
    /**
     * Set by generateCloudCameraView; while it is null, receiveFrameYUVData drops every frame,
     * including the P2P listener notification.
     */
    public IRegistorIOTCListener monitorRegistorIOTCListener;
    public OnP2PCameraListener mOnP2PCameraListener;

    /**
     * False until the first audio frame arrives; that frame only sets the playback sample rate and
     * is not played, and nothing in this class sets the flag back to false.
     */
    public boolean initAudioParams = false;

    public TuyaIOTCameraInfo mCameraInfo;

    /**
     * Filled from the cached device bean in createCloudDevice; stays empty when no bean is found
     * and is then passed to createDevice as it is.
     */
    public String mPid = "";
    /**
     * One fixed id shared by all instances and passed to every device-level SDK call in this
     * class.
     */
    public String mDid = "tuya-ipc-cloud";
    /**
     * The caller's device id, used only to look up the product id; the SDK calls use mDid instead.
     */
    public String mDevID;
    /**
     * Timestamp of the last frame passed to mOnP2PCameraListener. It starts at -1, so the first
     * frame always passes.
     */
    public long curr = -1;

    /**
     * Set true only by a successful startRecordLocalMp4; stopRecordLocalMp4 clears it on success
     * and on failure.
     */
    public boolean mIsRecording;
    /**
     * Built by plain concatenation, so dirPath "/rec/" with fileName "a" gives "/rec/a.mp4"; only
     * stopRecordLocalMp4 reads it, for the media scan.
     */
    public String videoPath;
    /**
     * Sent to the callback on start and on a successful stop, then set to null at the end of every
     * stopRecordLocalMp4.
     */
    public String mThumbPath;

    public TYCloudCamera() {
        this(LOCAL_LIB_LOADER);
    }

    /**
     * Loads the native libraries before this instance can make any SDK call; the supplied loader
     * decides how each name is loaded.
     */
    public TYCloudCamera(ITuyaLibLoader loader){
        loadLibrariesOnce(loader);
    }

    /**
     * Called by every constructor; the class lock makes concurrent constructions load the list one
     * at a time, each in the order shown.
     */
    public static void loadLibrariesOnce(ITuyaLibLoader loader) {
        synchronized (TYCloudCamera.class) {
            loader.loadLibrary("avutil");
            loader.loadLibrary("avcodec");
            loader.loadLibrary("avfilter");
            loader.loadLibrary("avformat");
            loader.loadLibrary("swresample");
            loader.loadLibrary("swscale");
            loader.loadLibrary("tuya_webrtc_apms");
            loader.loadLibrary("tuyaice");
            loader.loadLibrary("tymedia");
            loader.loadLibrary("TYCameraSDK");
        }
    }

    public static final ITuyaLibLoader LOCAL_LIB_LOADER = new ITuyaLibLoader() {
        @Override
        public void loadLibrary(String libName) {
            NativeLibLoader.load(libName);
        }
    };

    /**
     * Status changes are only logged; no field changes and no listener is told.
     */
    @Override
    public void onSessionStatusChanged(Object camera, int status, int errorCode) {
        LogHelper.log("onSessionStatusChanged ... ", status, TAG);
    }

    @Override
    public void receiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, TuyaVideoFrameInfo videoFrameInfo, Object camera) {
        if (null != monitorRegistorIOTCListener) {
            monitorRegistorIOTCListener.receiveFrameYUVData(sessionId, y, u, v, videoFrameInfo, camera);
            // The view listener gets every frame, but the P2P listener gets only the first frame
            // of each timestamp. For example, timestamps 100, 100, 133 give three view calls and
            // two P2P calls.
            if (curr == -1 || curr != videoFrameInfo.getTimeStamp()) {
                curr = videoFrameInfo.getTimeStamp();
                L.i(TAG,"receiveFrameYUVData timestamp "+videoFrameInfo.getTimeStamp());
                if(null != mOnP2PCameraListener)
                    mOnP2PCameraListener.onReceiveFrameYUVData(sessionId,y,u,v,videoFrameInfo.getWidth(),videoFrameInfo.getHeight(),videoFrameInfo.getFrameRate(),videoFrameInfo.getIsKeyFrame(),
                            videoFrameInfo.getTimeStamp(),videoFrameInfo.getProgress(),videoFrameInfo.getDuration(),camera);
            }
        }
    }

    @Override
    public void receivePCMData(int sessionId, ByteBuffer pcm, TuyaAudioFrameInfo audioFrameInfo, Object camera) {
        // The first audio frame only configures playback and then returns, so its samples are
        // dropped.
        if (!initAudioParams) {
            getAudioParams(audioFrameInfo);
            return;
        }
        if (null == pcm) {
            return;
        }
        // Reads capacity() bytes from the buffer's current position, so it relies on the position
        // being 0 and the limit being at capacity; if fewer bytes remain, get throws
        // BufferUnderflowException.
        byte[] pcmByte = new byte[pcm.capacity()];
        pcm.get(pcmByte, 0, pcmByte.length);
        TuyaCameraSDK.playAudioFrame(pcmByte, pcmByte.length);
    }

    private void getAudioParams(TuyaAudioFrameInfo audioFrameInfo) {
        // Playback uses the first frame's sample rate; later rate changes are not applied because
        // initAudioParams stays true.
        TuyaCameraSDK.audioSetPlaybackParams(audioFrameInfo.getSampleRate(), 1);
        initAudioParams = true;
    }

    /**
     * The product id is looked up on the calling thread before the task is queued, so the task
     * reads the updated mPid. On the executor the order is cloud module with the cache path,
     * logging, audio, then createDevice, whose result is only logged.
     */
    @Override
    public void createCloudDevice(final String cachePath, final String devId) {
        L.i(TAG, "createCloudDevice devId =" + devId);
        mDevID = devId;
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevID);
        if (deviceBean != null) {
            mPid = deviceBean.getProductId();
        }
        CameraTaskExecutor.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                TuyaCameraSDK.initCloudModule(cachePath);
                TuyaCameraSDK.initLogModule();
                TuyaCameraSDK.audioLOG(1, 1, "");
                TuyaCameraSDK.audioInit();
                LogHelper.log("createCloudDevice ret =",TuyaCameraSDK.createDevice(mDid, mPid, TYCloudCamera.this, System.identityHashCode(TYCloudCamera.this)),TAG);
            }

        });

    }

    /**
     * Runs on the calling thread: deinitialises the cloud module, then destroys this instance's
     * native device; listeners, mCameraInfo and the recording fields are left as they are.
     */
    @Override
    public void deinitCloudCamera() {
        L.i(TAG, "deinitCloudCamera ... ");
        TuyaCameraSDK.deinitCloudModule();
        TuyaCameraSDK.destroyCamera(mDid, System.identityHashCode(this));
    }

    @Override
    public void generateCloudCameraView(IRegistorIOTCListener callback) {
        L.i(TAG, "generateCloudCameraView");
        monitorRegistorIOTCListener = callback;
    }

    @Override
    public int getCloudMute() {
        return TuyaCameraSDK.getMute(mDid, System.identityHashCode(this));
    }


    /**
     * Registers a new camera info that points back to this object so the frame and audio callbacks
     * above can arrive, and initialises audio again. A second call replaces mCameraInfo with the
     * new object.
     */
    @Override
    public void registorOnP2PCameraListener(OnP2PCameraListener listener) {
        L.i(TAG,"registorOnP2PCameraListener");
        mOnP2PCameraListener = listener;
        mCameraInfo = new TuyaIOTCameraInfo();
        mCameraInfo.setObjCamera(this);
        mCameraInfo.setIRegistorListener(new WeakReference<IRegistorIOTCListener>(this));
        TuyaCameraSDK.addIOTCameraInfo(mCameraInfo);
        TuyaCameraSDK.audioInit();
    }

    /**
     * Clears the listener first, then removes the info object stored by the last register call.
     */
    @Override
    public void removeOnP2PCameraListener() {
        L.i(TAG,"removeOnP2PCameraListener");
        mOnP2PCameraListener = null;
        TuyaCameraSDK.removeIOTCameraInfo(mCameraInfo);
    }

    @Override
    public int snapshot(String fileDir, OperationDelegateCallBack operationDelegateCallBack) {
        // The file name is the current time in milliseconds, so fileDir "/pics" gives
        // "/pics/<millis>.png".
        String filePath = fileDir + "/" + System.currentTimeMillis() + ".png";

        int ret = TuyaCameraSDK.snapshot(mDid, filePath, System.identityHashCode(this));
        LogHelper.log("snapshot ", ret, TAG);
        // On success the callback gets the full path before the file is handed to the media
        // scanner as PNG; on failure it gets the SDK return code, which is also returned.
        if (ret == 0) {
            if (operationDelegateCallBack != null) {
                operationDelegateCallBack.onSuccess(0, 0, filePath);
            }
            MediaScanner scanner = new MediaScanner(AppContextHolder.getContext());
            scanner.scanFile(filePath, "image/png");
        } else {
            if (operationDelegateCallBack != null) {
                operationDelegateCallBack.onFailure(0, 0, ret);
            }
        }
        return ret;
    }


    private void audioOpen() {
        TuyaCameraSDK.audioOpenPlayback();
    }

    private void audioClose() {
        TuyaCameraSDK.audioClosePlayback();
    }

    /**
     * Pause, resume and stop share one pattern: 0 from the SDK means success and the callback gets
     * an empty string, while any other value goes to onFailure. The code is returned either way.
     */
    @Override
    public int pausePlayCloudVideo(OperationDelegateCallBack callBack) {
        int ret = TuyaCameraSDK.pausePlayCloudData(mDid, System.identityHashCode(this));
        if (ret == 0) {
            L.i(TAG, "pausePlayCloudVideo onSuccess");
            if (callBack != null) {
                callBack.onSuccess(0, 0, "");
            }
        } else {
            LogHelper.log("pausePlayCloudVideo onFailure ", ret, TAG);
            if (callBack != null) {
                callBack.onFailure(0, 0, ret);
            }
        }
        return ret;
    }

    @Override
    public int resumePlayCloudVideo(OperationDelegateCallBack callBack) {
        int ret = TuyaCameraSDK.resumePlayCloudData(mDid, System.identityHashCode(this));
        if (ret == 0) {
            L.i(TAG, "resumePlayCloudVideo onSuccess");
            if (callBack != null) {
                callBack.onSuccess(0, 0, "");
            }
        } else {
            LogHelper.log("resumePlayCloudVideo onFailure ", ret, TAG);
            if (callBack != null) {
                callBack.onFailure(0, 0, ret);
            }
        }
        return ret;
    }

    @Override
    public int stopPlayCloudVideo(OperationDelegateCallBack callBack) {
        int ret = TuyaCameraSDK.stopPlayCloudData(mDid, System.identityHashCode(this));
        if (ret == 0) {
            L.i(TAG, "stopPlayCloudVideo onSuccess");
            if (callBack != null) {
                callBack.onSuccess(0, 0, "");
            }
        } else {
            LogHelper.log("stopPlayCloudVideo onFailure ", ret, TAG);
            if (callBack != null) {
                callBack.onFailure(0, 0, ret);
            }
        }
        return ret;
    }

    /**
     * Success means a non-empty string from the V2 SDK call; for null or empty the callback gets
     * -1, since there is no code, and the raw value is still returned.
     */
    @Override
    public String configCloudDataTags(String dataTags, OperationDelegateCallBack callBack) {
        String ret = TuyaCameraSDK.configCloudDataTagsV2(mDid,dataTags,System.identityHashCode(this));
        if (!TextUtils.isEmpty(ret)) {
            L.i(TAG, "configCloudDataTags onSuccess");
            if (callBack != null) {
                callBack.onSuccess(0, 0, ret);
            }
        } else {
            L.i(TAG, "configCloudDataTags onFailure ");
            if (callBack != null) {
                callBack.onFailure(0, 0, -1);
            }
        }
        return ret;
    }

    /**
     * Here the SDK returns an int, with 0 meaning success; the same value is returned and, when
     * non-zero, passed to onFailure.
     */
    @Override
    public int configCloudDataTagsV1(String dataTags, OperationDelegateCallBack callBack) {
        int ret = TuyaCameraSDK.configCloudDataTags(mDid,dataTags,System.identityHashCode(this));
        if (ret == 0) {
            L.i(TAG, "configCloudDataTagsV1 onSuccess");
            if (callBack != null) {
                callBack.onSuccess(0, 0, "");
            }
        } else {
            L.i(TAG, "configCloudDataTagsV1 onFailure ");
            if (callBack != null) {
                callBack.onFailure(0, 0, ret);
            }
        }
        return ret;
    }

    /**
     * Asynchronous: nothing is returned, and both callbacks go to the SDK unwrapped, so their
     * calls come straight from it.
     */
    @Override
    public void playCloudDataWithStartTime(long time,long endTime, boolean EISF,String requestId, String ctId, OperationCallBack operationCallBack, OperationCallBack playFinishedCallBack) {
        L.i(TAG, "playCloudDataWithStartTime --------------");
        TuyaCameraSDK.playCloudDataWithStartTime(mDid, time,endTime,EISF,requestId, ctId, operationCallBack, playFinishedCallBack, System.identityHashCode(this));
    }

    /**
     * The cancel call's return code is only logged; the caller hears the outcome only through the
     * wrapper, which logs and then forwards to callBack if it is set.
     */
    @Override
    public void stopCloudDataDownload(final OperationCallBack callBack) {
        L.i(TAG, "stopCloudDataDownload ... ");
        int ret = TuyaCameraSDK.cancelCloudDataDownload(mDid, new OperationCallBack() {

            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object ext) {
                L.i(TAG, "stopCloudDataDownload success ");
                if (callBack != null) {
                    callBack.onSuccess(sessionId, requestId, data, ext);
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int sessionErrorId, Object ext) {
                LogHelper.log("stopCloudDataDownload failed ", sessionErrorId, TAG);
                if (callBack != null) {
                    callBack.onFailure(sessionId, requestId, sessionErrorId, ext);
                }
            }
        }, System.identityHashCode(this));
        LogHelper.log("stopCloudDataDownload ret ", ret, TAG);
    }

    @Override
    public void startCloudDataDownload(long startTime, long endTime, String ctId, String reqId, String channel, String fileName, OperationCallBack callBack, ProgressCallBack durBackCallBack, final OperationCallBack playFinishedCallBack) {
        L.i(TAG, "startCloudDataDownload ... ");
        // fileName is a base name: "clip" becomes "clip.mp4" and "clip.jpg", passed to the SDK
        // without a directory.
        String picName = fileName + ".jpg";
        String videName = fileName + ".mp4";
        // callBack and durBackCallBack are passed straight through. Only playFinishedCallBack is wrapped
        // so that its result is logged first.
        int ret = TuyaCameraSDK.startCloudDataDownload(mDid, startTime, endTime, ctId, reqId, channel, videName, picName, callBack, durBackCallBack, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object camera) {
                L.i(TAG, "startCloudDataDownload  playFinishedCallBack success ");
                if (playFinishedCallBack != null) {
                    playFinishedCallBack.onSuccess(sessionId, requestId, data, camera);
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int sessionErrorId, Object camera) {
                LogHelper.log("startCloudDataDownload playFinishedCallBack failed ", sessionErrorId, TAG);
                if (playFinishedCallBack != null) {
                    playFinishedCallBack.onFailure(sessionId, requestId, sessionErrorId, camera);
                }
            }
        }, System.identityHashCode(this));
        LogHelper.log("startCloudDataDownload ret ", ret, TAG);
    }

    /**
     * Builds the same .mp4/.jpg pair as downloads but joins it onto dirPath; state changes only
     * when the SDK returns 0.
     */
    @Override
    public int startRecordLocalMp4(String dirPath, String fileName, OperationDelegateCallBack callBack) {
        L.i(TAG, "startRecordLocalMp4 ... ");
        String picName = fileName + ".jpg";
        String videName = fileName + ".mp4";
        int ret = TuyaCameraSDK.startRecordLocalMp4(mDid, dirPath, videName, picName, System.identityHashCode(this));
        if (ret == 0) {
            L.i(TAG, "startRecordLocalMp4 success");
            mIsRecording = true;
            // The start callback gets the thumbnail path, not the video path.
            mThumbPath = dirPath + picName;
            videoPath = dirPath + videName;
            if (callBack != null) {
                callBack.onSuccess(0, 0, mThumbPath);
            }
        } else {
            LogHelper.log("startRecordLocalMp4 failure ", ret, TAG);
            if (callBack != null) {
                callBack.onFailure(0, 0, ret);
            }
        }
        return ret;
    }

    /**
     * A stop that follows an earlier stop sees mThumbPath already null, so its success callback
     * gets null; only the video file goes to the media scanner.
     */
    @Override
    public int stopRecordLocalMp4( OperationDelegateCallBack callBack) {
        L.i(TAG, "stopRecordLocalMp4 ... ");
        int ret = TuyaCameraSDK.stopRecordLocalMp4(mDid, System.identityHashCode(this));
        if (ret == 0) {
            L.i(TAG, "stopRecordLocalMp4 success");
            mIsRecording = false;

            if(callBack != null) {
                callBack.onSuccess(0, 0, mThumbPath);
            }
            MediaScanner scanner = new MediaScanner(AppContextHolder.getContext());
            scanner.scanFile(videoPath, "video/mp4");
        } else {
            LogHelper.log("stopRecordLocalMp4 failure ", ret, TAG);
            if(callBack != null) {
                callBack.onFailure(0, 0, ret);
            }
            mIsRecording = false;
        }
        mThumbPath = null;
        return ret;
    }

    /**
     * Asynchronous: local playback and the system audio mode change only once the SDK confirms.
     * muteValue 0 opens playback and resets the audio mode; any other value closes playback and
     * sets the mode. The callback receives the mute value as a string, for example "1".
     */
    @Override
    public void setCloudMute(final int muteValue, final OperationDelegateCallBack callBack) {
        TuyaCameraSDK.setMute(mDid, muteValue, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object camera) {
                L.i(TAG, "setMuteValue success " + muteValue+data);

                if (muteValue == 0) {
                    audioOpen();
                    AudioModeManager.resetAudioMode(AppContextHolder.getContext());
                } else {
                    audioClose();
                    AudioModeManager.setAudioMode(AppContextHolder.getContext(), null);
                }

                if (callBack != null) {
                    callBack.onSuccess(sessionId, requestId, String.valueOf(muteValue));
                }

            }

            @Override
            public void onFailure(int sessionId, int requestId, int sessionErrorId, Object camera) {
                LogHelper.log("setMuteValue onFailure ", sessionErrorId, TAG);
                if (callBack != null) {
                    callBack.onFailure(sessionId, requestId, sessionErrorId);
                }
            }
        }, System.identityHashCode(this));
    }

    @Override
    public boolean isRecording() {
        return mIsRecording;
    }
}
