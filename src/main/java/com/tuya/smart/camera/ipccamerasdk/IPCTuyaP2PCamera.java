package com.tuya.smart.camera.ipccamerasdk;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.camera.camerasdk.TuyaCameraSDK;
import com.tuya.smart.camera.camerasdk.bean.TuyaAudioFrameInfo;
import com.tuya.smart.camera.camerasdk.bean.TuyaIOTCameraInfo;
import com.tuya.smart.camera.camerasdk.bean.TuyaVideoFrameInfo;
import com.tuya.smart.camera.camerasdk.typlayer.callback.AbsP2pCameraListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.IRegistorIOTCListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.IRegistorTalkListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OnP2PCameraListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationCallBack;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.camerasdk.typlayer.callback.ProgressCallBack;
import com.tuya.smart.camera.ipccamerasdk.bean.AudioParams;
import com.tuya.smart.camera.ipccamerasdk.bean.ConfigCameraBean;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.tuya.smart.camera.ipccamerasdk.utils.MqttServiceUtils;
import com.tuya.smart.camera.ipccamerasdk.utils.P2PConstant;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaGetBeanCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

import unnamed.AppContextHolder;
import unnamed.AudioModeManager;
import unnamed.CameraTaskExecutor;
import unnamed.DeviceConfigReader;
import unnamed.LogHelper;
import unnamed.MediaScanner;
import unnamed.NativeLibLoader;
import unnamed.PasswordHasher;
import unnamed.TrackEventReporter;

/**
 * Main class for P2P service
 * 主类为P2P服务
 * <p>
 * Include device Preview, Play and Intercom, SD records, Thumbnail, Photo
 * 包括本地设备的预览，回放与对讲，设备SD卡录像，截图、拍照
 */
public class IPCTuyaP2PCamera implements IRegistorIOTCListener, IRegistorTalkListener,
        ICameraP2P, ITuyaGetBeanCallback<String> {

    /**
     * Trace id used when the caller gives none. createDevice and the older connect use it when
     * params are too short, and both connect variants replace an empty clientTraceId with it just
     * before the native connect.
     */
    public static final String INVALID_ID = "invalid";

    public static final String TAG = IPCTuyaP2PCamera.class.getName();

    /**
     * Default loader. The no-argument constructor uses it, and so does loadLibrariesOnce when it
     * is given null. It hands each library name unchanged to NativeLibLoader.load.
     */
    public static final ITuyaLibLoader LOCAL_LIB_LOADER = new ITuyaLibLoader() {
        @Override
        public void loadLibrary(String libName) {
            NativeLibLoader.load(libName);
        }
    };

    /**
     * Process-wide flag that loadLibrariesOnce sets only after every library and the native log
     * module are set up. It is checked and set inside the class lock. The static deAllModule reads
     * it without the lock, which is why it is volatile.
     */
    public static volatile boolean mIsLibLoaded = false;
    /**
     * is recording locally
     * 是否在本地录像
     */
    public boolean mIsRecording;
    /**
     * is talking
     * 是否在对讲
     */
    public boolean mIsTalking;
    /**
     * is a connection attempt in progress
     * 是否正在连接
     */
    public boolean isConnecting;
    /**
     * is the current audio playing (not muted)
     * 当前声音播放状态（没有静音）
     */
    public boolean mIsAudioPlaying;
    /**
     * video camera information for p2p communication
     * 用于P2P通信的摄像头信息
     */
    public TuyaIOTCameraInfo mCameraInfo;
    /**
     * for monitor this interface pass the callback data
     * 用于监控此接口传递的回调
     */
    public WeakReference<IRegistorIOTCListener> monitorRegistorIOTCListenerWeak;

    /**
     * Gets session changes, echo PCM and de-duplicated YUV frames. registorOnP2PCameraListener
     * sets it (a null argument keeps the old one) and removeOnP2PCameraListener clears it. Each
     * use below checks it for null first.
     */
    public OnP2PCameraListener mOnP2PCameraListener;

    /**
     * device devId
     * 设备devId
     */
    public String mDevID;

    /**
     * the type of p2p connection
     * p2p连接类型
     */
    public int mP2PType = -1;

    /**
     * identification of the current p2p connection
     * 当前p2p连接的标识
     */
    public int sessionId = -1;

    /**
     * P2P ID for p2p connection
     * p2p连接时的P2P ID
     */
    public String mDid;

    /**
     * month of the last successful record-days query
     * 最近一次成功查询录像日期的月份
     */
    public String mMonthKey = "";

    /**
     * day of the last successful record-fragments query
     * 最近一次成功查询录像片段的日期
     */
    public String mDayKey = "";

    /**
     * the parameters to initialize the native layer
     * 初始化参数
     */
    public String mInitString = "";


    /**
     * Product id read from the cached device bean and passed to the native createDevice. It stays
     * empty when no bean is cached for mDevID.
     */
    public String mPid = "";

    /**
     * camera password
     * 摄像头密码
     */
    public String mPwd;
    /**
     * config camera bean
     * 摄像头配置信息
     */
    public ConfigCameraBean mBean;
    /**
     * camera login secret key
     * 摄像头登录密钥
     */
    public String mLocalkey;

    /**
     * Full thumbnail path of the current local recording. It is set only when startRecordLocalMp4
     * succeeds, handed to the caller on start and on a successful stop, and reset to null by
     * stopRecordLocalMp4 whatever the result.
     */
    public String thumbPath;

    /**
     * Full MP4 path of the current local recording. After a successful stop, stopRecordLocalMp4
     * passes it to the media scanner and then clears it.
     */
    public String videoPath;
    /**
     * whether the talk audio parameters have been fetched
     * 是否已获取对讲音频参数
     */
    public boolean initAudioParams;
    /**
     * the audio sampling rate
     * 声音数据采样率
     */
    public int mSamplerateinhz = 8000;

    /**
     * Copied from the config bean by the bean-based connect. When it is true and the type is
     * P2P_4, connectByLanMode is used instead of connect_v3.
     */
    public boolean isLan;
    /**
     * Trace id passed to each native connect. It comes from params or from the config bean, and
     * the connect task swaps an empty value for INVALID_ID.
     */
    public String clientTraceId;
    /**
     * Chooses what receiveSpeakerEchoDataV2 does with echo PCM during a talk: true hands the
     * buffer to the listener, false sends it to the device. setEchoData and isEchoData both write
     * it.
     */
    public boolean isEchoData = false;

    /**
     * Uses the bundled loader, so the libraries are loaded through NativeLibLoader.
     */
    public IPCTuyaP2PCamera() {
        this(LOCAL_LIB_LOADER);
    }

    /**
     * Set whether you want to callback speaker echo data
     * 设置是否希望得到喇叭回声数据回调
     *
     * @param isEchoData default false 默认false
     */
    @Override
    public void setEchoData(boolean isEchoData) {
        this.isEchoData = isEchoData;
    }

    /**
     * Despite its name this is a setter with the same effect as setEchoData; it stores the flag
     * and returns nothing.
     */
    @Override
    public void isEchoData(boolean isEcho) {
        this.isEchoData = isEcho;
    }

    /**
     * Libraries are loaded before anything else, because getAPIVersion on the next line already
     * calls into TuyaCameraSDK. Only the first instance in the process does the loading; later
     * ones take the class lock, see the flag and go on.
     */
    public IPCTuyaP2PCamera(ITuyaLibLoader loader) {
        loadLibrariesOnce(loader);
        // Event reporting is initialised with the SDK API version on every construction, not only
        // on the first.
        TrackEventReporter.init(getAPIVersion());
    }

    /**
     * Opens native audio playback. setMute calls it after setting the playback params when sound
     * is switched on.
     */
    public void audioOpen() {
        TuyaCameraSDK.audioOpenPlayback();
    }

    /**
     * Closes native audio playback. setMute calls it when muting, after the audio mode has been
     * chosen.
     */
    public void audioClose() {
        TuyaCameraSDK.audioClosePlayback();
    }

    /**
     * Sets playback to mSamplerateinhz, which is 8000 until getAudioParams stores the device's
     * rate, with the second argument fixed at 1.
     */
    private void audioSetPlaybackParams() {
        TuyaCameraSDK.audioSetPlaybackParams(this.mSamplerateinhz, 1);
    }

    /**
     * Opens microphone capture, then picks the audio mode from mIsAudioPlaying: 3 while speaker
     * sound is on, 0 when muted. startAudioTalk calls it only on success, right after
     * audioSetCaptureParams.
     */
    private void audioOpenCapture() {
        TuyaCameraSDK.audioOpenCapture();
        AudioModeManager.setMode(AppContextHolder.get(), this.mIsAudioPlaying ? 3 : 0);
    }

    /**
     * Closes microphone capture; stopAudioTalk calls it only after the native stop returned 0.
     */
    private void audioCloseCapature() {
        TuyaCameraSDK.audioCloseCapture();
    }

    /**
     * Capture uses the same sample rate as playback, so talk audio matches the rate the device
     * reported.
     */
    private void audioSetCaptureParams() {
        TuyaCameraSDK.audioSetCaptureParams(this.mSamplerateinhz, 1);
    }

    /**
     * get the native methods version
     * 获取native方法版本
     */
    public String getAPIVersion() {
        return TuyaCameraSDK.getApiVersion();
    }

    /**
     * whether a session is established
     * 判断是否已建立会话
     */
    @Override
    public boolean isConnecting() {
        // Reports whether a session exists, not whether a connect is running. It becomes true once
        // connect stores a non-negative id and false after any reset to -1. The field isConnecting
        // is a separate guard against overlapping connect tasks.
        return this.sessionId >= 0;
    }

    /**
     * Requests the device's talk audio parameters. The reply arrives later through the callback,
     * so initAudioParams and mSamplerateinhz change after this returns, not during it. It runs
     * after each successful connect, and again from receivePCMData and startAudioTalk for as long
     * as initAudioParams is false.
     */
    public void getAudioParams() {
        L.i(TAG, "getAudioParams ...");
        int ret = TuyaCameraSDK.getAudioTalkParams(this.mDid, this.sessionId, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object ext) {
                L.i(IPCTuyaP2PCamera.TAG, "getAudioTalkParams " + data);
                // An empty reply leaves initAudioParams as it was, so the next PCM frame or talk
                // attempt asks again.
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                try {
                    // On a parsed reply the flag goes up and the device's sample rate replaces the
                    // default, which later capture and playback setup use. A parse exception is
                    // printed and changes nothing.
                    AudioParams audioParams = JSONObject.parseObject(data, AudioParams.class);
                    if (audioParams != null) {
                        IPCTuyaP2PCamera.this.initAudioParams = true;
                        IPCTuyaP2PCamera.this.mSamplerateinhz = audioParams.getSamplerate();
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object ext) {
                // Failure clears the flag, so receivePCMData goes back to requesting the params
                // instead of playing frames.
                IPCTuyaP2PCamera.this.initAudioParams = false;
                LogHelper.logCode("getAudioTalkParams failure ", errCode, TAG);
            }
        }, System.identityHashCode(this));
        // The immediate native return is only logged; success or failure is known only through the
        // callback.
        LogHelper.logCode("getAudioTalkParams ret =", ret, TAG);
    }


    public void getCameraAbilitys() {
        TuyaCameraSDK.getCameraAbilitys(this.mDid, this.sessionId, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object ext) {

            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object ext) {

            }
        }, System.identityHashCode(this));
    }

    /**
     * Reads one integer key from a JSON reply and returns -1 when the key is absent or parsing
     * throws. For example, a reply {"mode":2} read with key "mode" gives 2, and the same reply
     * read with "cur_mode" gives -1.
     */
    private int parseVideoClarityJson(String data, String key) {
        try {
            JSONObject jsonObject = JSONObject.parseObject(data);
            if (jsonObject.containsKey(key)) {
                return jsonObject.getIntValue(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * receive speaker echo data and send it to the device while talking
     * 对讲时接收喇叭回声数据并发送给设备
     *
     * @param pcm as a data buff to complete collection
     *            数据由pcm作为buff
     */
    @Override
    public void receiveSpeakerEchoData(ByteBuffer pcm) {
        // Echo data is used only while a talk is running; otherwise it is callBack.
        if (mIsTalking) {
            if (null == pcm) {
                L.d(TAG, "receiveSpeakerEchoData pcm is null");
                return;
            }

            // Copies capacity bytes out of the buffer into a new array, then sends them to the
            // device on the current session through sendAudioTalkData.
            int length = pcm.capacity();
            byte[] s16Datas = new byte[length];
            pcm.get(s16Datas, 0, length);

            sendAudioTalkData(s16Datas, length);
        }
    }

    /**
     * receive speaker echo data while talking; either passed to the listener or sent to the device
     * 对讲时接收喇叭回声数据，回调给监听或发送给设备
     *
     * @param pcmBuffer  as a data buff to complete collection
     *                   数据由pcm作为buff
     * @param sampleRate sample rate. 采样率
     */
    @Override
    public void receiveSpeakerEchoDataV2(ByteBuffer pcmBuffer, int sampleRate) {
        // Echo PCM is used only while a talk is running; outside a talk every buffer is dropped
        // whatever isEchoData says.
        if (mIsTalking) {
            if (null == pcmBuffer) {
                L.d(TAG, "receiveSpeakerEchoData pcm is null");
                return;
            }
            if (isEchoData) {
                L.d(TAG, "receiveSpeakerEchoData callback");
                if (mOnP2PCameraListener != null) {
                    // The buffer itself is handed to the listener with its sample rate, and
                    // nothing is sent to the device in this branch.
                    mOnP2PCameraListener.onReceiveSpeakerEchoData(pcmBuffer, sampleRate);
                }
            } else {
                // Same copy-and-send path as receiveSpeakerEchoData; the sample rate is only
                // logged here, not passed on.
                int length = pcmBuffer.capacity();
                L.d(TAG, "receiveSpeakerEchoData pcmlength " + length + " sampleRate " + sampleRate);
                byte[] s16Datas = new byte[length];
                pcmBuffer.get(s16Datas, 0, length);

                sendAudioTalkData(s16Datas, length);
            }
        }
    }

    /**
     * timestamp of the last frame passed to the listener
     * 最近一次回调给监听的帧时间戳
     */
    public long curr = -1L;

    /**
     * receive yuv data
     * 接收yuv数据
     *
     * @param frameIndex         frame index
     * @param y                  yuv data
     * @param u                  yuv data
     * @param v                  yuv data
     * @param tuyaVideoFrameInfo width, height, frame rate, timestamp and other frame info
     * @param canvas             the callback object
     */
    @Override
    public synchronized void receiveFrameYUVData(int frameIndex, ByteBuffer y, ByteBuffer u, ByteBuffer v, TuyaVideoFrameInfo tuyaVideoFrameInfo, Object canvas) {
        // The method holds this object's lock, so curr is read and written by one frame at a time;
        // onSessionStatusChanged shares the same lock.
        if (curr == -1)
            L.i(TAG, "receiveFrameYUVData monitorRegisterIOTCListener =" + (monitorRegistorIOTCListenerWeak != null && monitorRegistorIOTCListenerWeak.get() != null) + " mOnP2PCameraListener =" + mOnP2PCameraListener);
        // With no view registered through generateCameraView, or once the weakly held view has
        // been collected, frames are dropped entirely and curr does not move. The
        // OnP2PCameraListener gets frames only through this branch.
        if (monitorRegistorIOTCListenerWeak != null && monitorRegistorIOTCListenerWeak.get() != null) {

            monitorRegistorIOTCListenerWeak.get().receiveFrameYUVData(frameIndex, y, u, v, tuyaVideoFrameInfo, canvas);

            // The listener is called once per timestamp. A frame whose timestamp equals the
            // previous one goes to the monitor only. curr starts at -1, so the first frame always
            // passes and the log above runs until then.
            if (curr == -1 || curr != tuyaVideoFrameInfo.getTimeStamp()) {
                // Worked example: frames stamped 40, 40 and 80 reach the monitor three times but
                // the listener twice, at 40 and at 80.
                curr = tuyaVideoFrameInfo.getTimeStamp();
                L.i(TAG, "receiveFrameYUVData timestamp " + tuyaVideoFrameInfo.getTimeStamp());
                if (mOnP2PCameraListener != null)
                    mOnP2PCameraListener.onReceiveFrameYUVData(frameIndex, y, u, v, tuyaVideoFrameInfo.getWidth(), tuyaVideoFrameInfo.getHeight(), tuyaVideoFrameInfo.getFrameRate(), tuyaVideoFrameInfo.getIsKeyFrame(), tuyaVideoFrameInfo.getTimeStamp(), tuyaVideoFrameInfo.getProgress(), tuyaVideoFrameInfo.getDuration(), canvas);
            }
        }
    }

    /**
     * receive current PCM data and play it
     * 接收当前PCM数据并播放
     *
     * @param frameIndex         frame index
     * @param pcmBuffer          pcm
     *                           pcm 数据
     * @param tuyaAudioFrameInfo audio frame info
     * @param canvas             the callback object
     */
    @Override
    public void receivePCMData(int frameIndex, ByteBuffer pcmBuffer, TuyaAudioFrameInfo tuyaAudioFrameInfo, Object canvas) {
        // Until the talk audio params have arrived, each incoming frame sends another
        // getAudioParams request and is not played. A null buffer after that point is skipped
        // silently.
        if (!this.initAudioParams) {
            getAudioParams();
        } else if (null != pcmBuffer) {
            // The whole buffer capacity is copied into a new array and handed to the native
            // player.
            int audioLength = pcmBuffer.capacity();
            byte[] pcmbuf = new byte[audioLength];
            pcmBuffer.get(pcmbuf, 0, audioLength);
            TuyaCameraSDK.playAudioFrame(pcmbuf, audioLength);
        }
    }

    /**
     * get current video bitrate
     * 获取当前视频码率
     *
     * @return video bitrate Kbps
     */
    @Override
    public double getVideoBitRateKbps() {
        L.i(TAG, "getVideoBitRateKbps " + mDid);
        // Returns 0 without asking the SDK when no P2P id is set yet; otherwise the value comes
        // straight from the SDK for this instance.
        double videoBitRate = 0;
        if (mDid != null) {
            videoBitRate = TuyaCameraSDK.getInstantaneousBitRateKBps(mDid, System.identityHashCode(this));
        }
        return videoBitRate;
    }

    /**
     * set the native log path
     * 设置日志路径
     *
     * @param logPath
     */
    @Deprecated
    public void setLogPath(String logPath) {
        TuyaCameraSDK.setLogPath(logPath);
    }

    /**
     * initialize the native module and create the device
     * 初始化并创建设备
     *
     * @param callBack Callback for created devices
     *                创建设备的回调
     * @param p2pType 2 : v1 device; 4 : v2 device
     * @param params  devId, p2p id, init string, local id and optionally the client trace id
     */
    @Override
    @Deprecated
    public void createDevice(final OperationDelegateCallBack callBack, final int p2pType, final String... params) {
        // params is read by position: 0 devId, 1 P2P id, 2 init string, 3 local id, 4 optional
        // trace id. mDid is assigned before the null check, so a null P2P id leaves mDid null and
        // returns with no callback. Index 3 is read without a length check, so at least four
        // entries must be given.
        mDid = params[1];
        if (null == mDid) {
            L.e(TAG, "createDevice did is not null, please review your code  !!! ");
            return;
        }
        mDevID = params[0];
        final String localDevID = params[3];
        mInitString = params[2];
        // With exactly four params the trace id falls back to INVALID_ID.
        clientTraceId = params.length > 4 ? params[4] : INVALID_ID;

        // The stored type later picks the native connect variant in connect.
        mP2PType = p2pType;
        // Native init and device creation run in a task queued under this instance, and callBack
        // is invoked from inside that task.
        CameraTaskExecutor.getInstance().execute(this, new Runnable() {
            @Override
            public void run() {
                // Module setup runs under the class lock before the device is created, so setup
                // from different instances never overlaps.
                initNativeOnce(mInitString, p2pType, localDevID);
                // The product id lookup happens inside the task here. When no bean is cached, mPid
                // keeps its previous value, which is empty for a new instance.
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevID);
                if (null != deviceBean) {
                    mPid = deviceBean.getProductId();
                }

                L.i(TAG, "createDevice " + System.identityHashCode(IPCTuyaP2PCamera.this) + " IPCTuyaP2PCamera " + IPCTuyaP2PCamera.this + " Thread " + Thread.currentThread().getName());
                int ret = TuyaCameraSDK.createDevice(mDid, mPid, IPCTuyaP2PCamera.this, System.identityHashCode(IPCTuyaP2PCamera.this));
                if (callBack != null) {
                    // Any non-negative native result counts as success. The success callback
                    // carries an empty string and the failure callback the raw native code.
                    if (ret >= 0) {
                        callBack.onSuccess(0, 0, "");
                    } else {
                        callBack.onFailure(0, 0, ret);
                    }
                }
            }
        });
    }

    /**
     * Bean-driven version of createDevice. The bean is kept in mBean, where the bean-based connect
     * reads it, and it is stored even when null, before the null check. The P2P id, devId and
     * product id are set on the caller's thread. mP2PType is not set here; connect(callBack)
     * copies it from the bean later.
     */
    @Override
    public void createDevice(final OperationDelegateCallBack callBack, ConfigCameraBean configCameraBean) {
        mBean = configCameraBean;
        if (mBean == null) {
            L.e(TAG, "createDevice configCameraBean is null.");
            return;
        }
        mDid = mBean.getP2pId();
        mDevID = mBean.getDevId();
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevID);
        if (null != deviceBean) {
            mPid = deviceBean.getProductId();
        }

        CameraTaskExecutor.getInstance().execute(this, new Runnable() {
            @Override
            public void run() {
                // Type, init string and local id are read straight from the bean inside the task,
                // not from fields.
                initNativeOnce(mBean.getInitString(), mBean.getP2pType(), mBean.getLocalId());
                L.i(TAG, "createDevice " + System.identityHashCode(IPCTuyaP2PCamera.this) + " IPCTuyaP2PCamera " + IPCTuyaP2PCamera.this + " Thread " + Thread.currentThread().getName());
                // Device creation uses the bean's P2P id and the product id found on the caller's
                // thread; the result is judged as in the varargs version.
                int ret = TuyaCameraSDK.createDevice(mBean.getP2pId(), mPid, IPCTuyaP2PCamera.this, System.identityHashCode(IPCTuyaP2PCamera.this));
                if (callBack != null) {
                    if (ret >= 0) {
                        callBack.onSuccess(0, 0, "");
                    } else {
                        callBack.onFailure(0, 0, ret);
                    }
                }
            }
        });
    }

    /**
     * The parameter mInitString hides the field; only the argument is used. P2P_2 needs a non-null
     * init string and sets up the v1 module. P2P_4 sets up the v2 module with the local id and
     * starts the MQTT service. Any other type skips module setup but still sets up audio. A null
     * init string for P2P_2 returns before audio setup.
     */
    public void initNativeOnce(final String mInitString, final int p2pType, final String localDevID) {
        synchronized (IPCTuyaP2PCamera.class) {
            L.i(TAG, "initNativeOnce " + Thread.currentThread().getName());
            if (CameraConstant.P2P_2 == p2pType) {
                if (mInitString == null) {
                    L.e(TAG, " initString is not null, please review your code  !!! ");
                    return;
                }
                TuyaCameraSDK.initP2pModuleV1(mInitString);
            } else if (CameraConstant.P2P_4 == p2pType) {
                TuyaCameraSDK.initP2pModuleV2(localDevID);
                MqttServiceUtils.initMqttService();
            }

            // Audio logging and audio init run after module setup for every handled type, inside
            // the same class lock.
            TuyaCameraSDK.audioLOG(1, 1, "");
            TuyaCameraSDK.audioInit();
        }
    }

    /**
     * ITuyaGetBeanCallback result: each MQTT message string is passed unchanged to the native
     * parser.
     */
    @Override
    public void onResult(String mqttData) {
        L.i(TAG, "mqtt onResult===========" + mqttData);
        TuyaCameraSDK.parseMqttP2pMessage(mqttData);
    }

    /**
     * create the p2p connection, must be called after the device was created
     * 创建链接，需要创建好设备之后使用
     *
     * @param callBack Callback for the connection
     *                连接的回调
     * @param params  index 1 password, 2 local key, 3 token, 5 optional client trace id
     */
    @Override
    @Deprecated
    public void connect(final OperationDelegateCallBack callBack, final String... params) {
        // Password is params[1] and local key params[2]. A null array or either null value fails
        // at once on the caller's thread, with CONNECTION_FAILED parsed to an int and the current
        // sessionId. params[3] is read without a length check, so at least four entries are
        // needed.
        if (params == null || params[1] == null || params[2] == null) {
            L.i(TAG, "connect failed params is null");
            if (callBack != null) {
                callBack.onFailure(sessionId, 0, Integer.parseInt(P2PConstant.ErrorCode.CONNECTION_FAILED));
            }
            return;
        }
        // A null token becomes an empty string; the token is used only by connect_v3.
        final String token = params[3] == null ? "" : params[3];

        // The stored password is the hash of password, "||" and local key. For password p and
        // local key k the hashed input is "p||k". mLocalkey is assigned inside the same
        // expression.
        mPwd = PasswordHasher.hash(params[1] + "||" + (mLocalkey = params[2]));
        // The trace id sits at index 5, so index 4 is never read here.
        clientTraceId = params.length > 5 ? params[5] : INVALID_ID;

        CameraTaskExecutor.getInstance().execute(this, new Runnable() {
            @Override
            public void run() {
                L.i(TAG, "connect " + System.identityHashCode(IPCTuyaP2PCamera.this) + " IPCTuyaP2PCamera " + IPCTuyaP2PCamera.this + " Thread " + Thread.currentThread().getName());
                // When createDevice never stored a P2P id, the task returns and callBack is never
                // invoked.
                if (mDid == null) {
                    return;
                }
                // A connect task that finds another one in progress returns with no callback, so
                // at most one native connect runs at a time for this object.
                if (isConnecting) {
                    return;
                }
                isConnecting = true;
                if (TextUtils.isEmpty(clientTraceId)) {
                    clientTraceId = INVALID_ID;
                }
                // The type stored by createDevice picks the native call. For any other type
                // sessionId keeps its previous value, and the outcome below is judged on that
                // value.
                if (CameraConstant.P2P_2 == mP2PType) {
                    sessionId = TuyaCameraSDK.connect_v2(mDid, "admin", mPwd, mInitString, clientTraceId, System.identityHashCode(IPCTuyaP2PCamera.this));
                } else if (CameraConstant.P2P_4 == mP2PType) {
                    sessionId = TuyaCameraSDK.connect_v3(mDid, "admin", mPwd, token, clientTraceId, System.identityHashCode(IPCTuyaP2PCamera.this));
                }

                // The guard is cleared before callbacks run, so a connect started from a callback
                // is not ignored.
                isConnecting = false;
                // A non-negative id is success, and the audio params are requested first so talk
                // and PCM playback can start. On failure the native result goes out as the session
                // id and the error code is always -1.
                if (sessionId >= 0) {
                    getAudioParams();
                    L.i(TAG, "connect success ... ");
                    if (null != callBack) {
                        callBack.onSuccess(sessionId, 0, "connect success");
                    }
                } else {
                    L.i(TAG, "connect failure, sessionId:" + sessionId);
                    if (null != callBack) {
                        callBack.onFailure(sessionId, 0, -1);
                    }
                }
            }
        });
    }

    /**
     * Bean-based connect. It needs a bean stored by createDevice(callBack, bean) and otherwise
     * fails at once with CONNECTION_FAILED. Every connection field, including mP2PType, is copied
     * from the bean on the caller's thread before the task is queued.
     */
    @Override
    public void connect(final OperationDelegateCallBack callBack) {
        if (mBean == null) {
            L.i(TAG, "connect failed params is null");
            if (callBack != null) {
                callBack.onFailure(sessionId, 0, Integer.parseInt(P2PConstant.ErrorCode.CONNECTION_FAILED));
            }
            return;
        }
        final String password = mBean.getPassword();
        mLocalkey = mBean.getLocalKey();
        mP2PType = mBean.getP2pType();
        isLan = mBean.isLan();
        mInitString = mBean.getInitString();
        clientTraceId = mBean.getClientTraceId();
        final String token = mBean.getToken();

        // Same password rule as the varargs connect; by Java string concatenation a null password
        // or key appears as the text null in the hashed input.
        mPwd = PasswordHasher.hash(password + "||" + (mLocalkey));

        CameraTaskExecutor.getInstance().execute(this, new Runnable() {
            @Override
            public void run() {
                L.i(TAG, "connect did " + mDid + " " + Thread.currentThread().getName());
                if (mDid == null) {
                    return;
                }
                if (isConnecting) {
                    return;
                }
                isConnecting = true;
                if (TextUtils.isEmpty(clientTraceId)) {
                    clientTraceId = INVALID_ID;
                }
                if (CameraConstant.P2P_2 == mP2PType) {
                    sessionId = TuyaCameraSDK.connect_v2(mDid, "admin", mPwd, mInitString, clientTraceId, System.identityHashCode(IPCTuyaP2PCamera.this));
                } else if (CameraConstant.P2P_4 == mP2PType) {
                    // For P2P_4 the bean's LAN flag picks between the LAN-mode call and
                    // connect_v3; both take the token from the bean.
                    if (isLan) {
                        sessionId = TuyaCameraSDK.connectByLanMode(mDid, "admin", mPwd, token, clientTraceId, System.identityHashCode(IPCTuyaP2PCamera.this));
                    } else {
                        sessionId = TuyaCameraSDK.connect_v3(mDid, "admin", mPwd, token, clientTraceId, System.identityHashCode(IPCTuyaP2PCamera.this));
                    }
                }

                isConnecting = false;
                if (sessionId >= 0) {
                    getAudioParams();
                    L.i(TAG, "connect success ... ");
                    if (null != callBack) {
                        callBack.onSuccess(sessionId, 0, "connect success");
                    }
                } else {
                    L.i(TAG, "connect failure, sessionId: " + sessionId);
                    if (null != callBack) {
                        callBack.onFailure(sessionId, 0, -1);
                    }
                }
            }
        });
    }

    /**
     * playback connection, does nothing
     * 连接回放（不做任何处理）
     */
    @Override
    @Deprecated
    public void connectPlayback() {
    }

    /**
     * disconnect the current p2p session
     * 断开当前p2p会话
     *
     * @param callBack The callback
     */
    @Override
    public void disconnect(final OperationDelegateCallBack callBack) {
        // Session teardown; the object stays usable for a new connect afterwards.
        L.i(TAG, "disconnect ... ");
        if (mDid != null) {
            // The session id is captured before queuing because the field is reset to -1 right
            // after; the task then closes the session that existed when disconnect was called.
            final int disconnectSessionId = sessionId;
            CameraTaskExecutor.getInstance().execute(this, new Runnable() {
                @Override
                public void run() {
                    int ret = TuyaCameraSDK.disconnect(mDid, disconnectSessionId, System.identityHashCode(IPCTuyaP2PCamera.this));
                    L.i(TAG, "disconnect ... did " + mDid + " " + Thread.currentThread().getName() + " ret =" + ret);
                    if (callBack != null) {
                        if (ret >= 0) {
                            callBack.onSuccess(0, 0, "success");
                        } else {
                            LogHelper.logCode("disconnect failer, ret: ", ret, TAG);
                            callBack.onFailure(0, 0, ret);
                        }
                    }
                }
            });
        }
        // The reset happens at once and also when mDid is null, in which case no native call and
        // no callback happen.
        sessionId = -1;
    }

    /**
     * start the video preview
     * 开始视频预览
     *
     * @param var      stream type passed to the native layer
     * @param callBack The callback
     */
    @Override
    public void startPreview(int var, OperationDelegateCallBack callBack) {
        // The native call's return is only logged; the caller hears the outcome through the
        // callback. After that request is issued, whether or not it succeeds, IVA is set from the
        // per-device stored flag ipc_camera_motion_iva, false when absent.
        L.i(TAG, "startPreview ...");
        int ret = TuyaCameraSDK.startPreview(mDid, sessionId,
                var, new OperationCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data, Object ext) {
                        L.i(TAG, "startPreview ... onSuccess");
                        if (callBack != null)
                            callBack.onSuccess(sessionId, requestId, data);
                        TrackEventReporter.report(0, "preview");
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode, Object ext) {
                        L.i(TAG, "startPreview ... onFailure, errCode: " + errCode + ", sessionId: " + sessionId);
                        if (callBack != null)
                            callBack.onFailure(sessionId, requestId, errCode);
                        TrackEventReporter.report(errCode, "preview");
                    }
                }, System.identityHashCode(this));
        L.i(TAG, "startPreview ret = " + ret);
        setEnableIVA(new DeviceConfigReader(AppContextHolder.get(), mDevID).getBoolean("ipc_camera_motion_iva", false));
    }

    @Override
    public void startPreview(OperationDelegateCallBack callBack) {
        startPreview(4, callBack);
    }

    /**
     * stop video preview
     * 停止视频预览
     *
     * @param callBack The callback
     */
    @Override
    public int stopPreview(final OperationDelegateCallBack callBack) {
        // Returns the immediate native code and also reports the device reply through callBack
        // later, so a caller can see both.
        L.i(TAG, "stopPreview ...");
        int ret = TuyaCameraSDK.stopPreview(mDid, sessionId,
                new OperationCallBack() {

                    @Override
                    public void onSuccess(int sessionId, int requestId, String data, Object ext) {
                        L.i(TAG, "stopPlay onSuccess");
                        if (callBack != null)
                            callBack.onSuccess(sessionId, requestId, data);
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode, Object ext) {
                        L.i(TAG, "stopPlay onFailure, sessionId: " + sessionId + ", errCode: " + errCode);
                        if (callBack != null)
                            callBack.onFailure(sessionId, requestId, errCode);
                    }
                }, System.identityHashCode(this));
        LogHelper.logCode("stopPreview ret =", ret, TAG);
        return ret;
    }

    /**
     * offline video mute, does nothing
     * 离线录像静音（不做任何处理）
     *
     * @param playmode play mode
     */
    @Override
    @Deprecated
    public void setRecordMute(PLAYMODE playmode) {
    }

    /**
     * get mute
     * <p>
     * 1: muted, 0: sound on
     * 1：静音，0：播放声音
     *
     * @param playmode
     */
    @Override
    public int getMute(PLAYMODE playmode) {
        // Reads mute by P2P id only; playmode is not passed on, so every mode reports the same
        // value. stopAudioTalk calls it with LIVE to choose the audio mode.
        return TuyaCameraSDK.getMute(mDid, System.identityHashCode(this));
    }

    /**
     * mute
     * 静音
     *
     * @param playmode
     */
    @Override
    public void setMute(PLAYMODE playmode, int mute, final OperationDelegateCallBack callBack) {
        // audioInit runs before each mute change, and the local playback device is opened or
        // closed only after the device confirms the change.
        TuyaCameraSDK.audioInit();
        TuyaCameraSDK.setMute(mDid, mute, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object ext) {
                L.i(TAG, "setMuteValue success ===" + mute);
                // Unmuting sets the playback params, opens playback and marks sound as on, then
                // sets mode 3 during a talk and 0 otherwise.
                if (mute == 0) {
                    audioSetPlaybackParams();
                    audioOpen();
                    mIsAudioPlaying = true;
                    if (mIsTalking) {
                        AudioModeManager.setMode(AppContextHolder.get(), 3);
                    } else {
                        AudioModeManager.setMode(AppContextHolder.get(), 0);
                    }
                } else {
                    // Muting clears the sound flag and sets mode null with no talk running but 0
                    // during a talk, so capture keeps its mode; playback closes last.
                    mIsAudioPlaying = false;
                    if (!mIsTalking) {
                        AudioModeManager.setMode(AppContextHolder.get(), null);
                    } else {
                        AudioModeManager.setMode(AppContextHolder.get(), 0);
                    }
                    audioClose();
                }
                // The data passed on is the requested mute value as text, for example "1", not the
                // device reply.
                if (callBack != null)
                    callBack.onSuccess(sessionId, requestId, String.valueOf(mute));
                TrackEventReporter.report(0, "mute");
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object ext) {
                LogHelper.logCode("setMuteValue onFailure ", errCode, TAG);
                if (callBack != null)
                    callBack.onFailure(sessionId, requestId, errCode);
                TrackEventReporter.report(errCode, "mute");
            }
        }, System.identityHashCode(this));
    }

    /**
     * set video clarity
     * 设置视频清晰度
     *
     * @param clarity  int
     * @param callBack
     */
    @Override
    public void setVideoClarity(int clarity, final OperationDelegateCallBack callBack) {
        // The caller gets the device reply's "mode" value as text, or "-1" when it is missing,
        // rather than the clarity that was requested.
        L.i(TAG, "setVideoClarity ...");
        int ret = TuyaCameraSDK.setVideoClarity(mDid, sessionId, clarity, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object ext) {
                L.i(TAG, "setVideoClarity success " + data);
                // This local clarity hides the method parameter.
                int clarity = parseVideoClarityJson(data, "mode");
                if (callBack != null) {
                    callBack.onSuccess(sessionId, requestId, String.valueOf(clarity));
                }
                TrackEventReporter.report(0, "setHD");
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object ext) {
                LogHelper.logCode("setVideoClarity onFailure ", errCode, TAG);
                if (callBack != null)
                    callBack.onFailure(sessionId, requestId, errCode);
                TrackEventReporter.report(errCode, "setHD");
            }
        }, System.identityHashCode(this));
        LogHelper.logCode("setVideoClarity ret = ", ret, TAG);
    }

    /**
     * get video clarity
     * 获取视频清晰度
     */
    @Override
    public void getVideoClarity(final OperationDelegateCallBack callBack) {
        // Same flow as setVideoClarity but reading "cur_mode"; a missing key reaches the caller as
        // "-1".
        L.i(TAG, "getVideoClarity ...");
        int ret = TuyaCameraSDK.getVideoClarity(mDid, sessionId, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object ext) {
                L.i(TAG, "getVideoClarity success " + data);
                int clarity = parseVideoClarityJson(data, "cur_mode");
                if (callBack != null) {
                    callBack.onSuccess(sessionId, requestId, String.valueOf(clarity));
                }
                TrackEventReporter.report(0, "getHD");
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object ext) {
                LogHelper.logCode("getVideoClarity failed ", errCode, TAG);
                if (callBack != null)
                    callBack.onFailure(sessionId, requestId, errCode);
                TrackEventReporter.report(errCode, "getHD");
            }
        }, System.identityHashCode(this));
        LogHelper.logCode("getVideoClarity failed ", ret, TAG);
    }

    /**
     * Loads the native libraries and the log module once per process. If any load throws, the flag
     * stays false and the next constructor tries again from the first library.
     */
    public static void loadLibrariesOnce(ITuyaLibLoader libLoader) {
        synchronized (IPCTuyaP2PCamera.class) {

            if (!mIsLibLoaded) {

                ITuyaLibLoader loader = libLoader;
                // A null loader falls back to the bundled one, so callers can pass null safely to
                // get default loading.
                if (null == loader) {
                    loader = LOCAL_LIB_LOADER;
                }

                // Libraries load one by one in the listed order, ending with TYCameraSDK; the log
                // module is initialised only after all of them.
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

                TuyaCameraSDK.initLogModule();

                // Set last, so a thread that sees true also sees the log module set up.
                mIsLibLoaded = true;
            }
        }
    }


    /**
     * the JNI layer response to dismiss the session is called because the layer automatically disconnects the p2p connection.
     * JNI 层响应解除会话时间回调， 除用户手动操作外，JNI 层自动断开p2p连接
     *
     * @param sessionObj  session
     *                    会话标记
     * @param sessionCode errcode
     *                    错误编号
     * @param status      session status
     *                    会话状态
     */
    @Override
    public synchronized void onSessionStatusChanged(Object sessionObj, int sessionCode, int status) {
        // Any status callback, whatever its code or status, drops the session.
        L.i(TAG, "onSessionStatusChanged =" + sessionCode + " sessionStatus : " + status);
        // After this, later session calls pass -1 and isConnecting() returns false until a new
        // connect succeeds; the listener then gets the raw values.
        this.sessionId = -1;
        if (mOnP2PCameraListener != null) {
            mOnP2PCameraListener.onSessionStatusChanged(sessionObj, sessionCode, status);
        }
    }

    /**
     * destroy camera view, does nothing
     * 销毁播放视图（不做任何处理）
     */
    @Override
    public void destroyCameraView() {
        // destroyP2P calls it at the end of its teardown task.
        L.i(TAG, "destroyCameraView, do nothing");
    }

    /**
     * destroy p2p connection
     * 关闭P2P连接
     */
    @Override
    public void destroyP2P() {
        // Unlike the other tasks, the teardown task is queued without this instance as key. At its
        // end it cancels this instance's keyed tasks, after audio is uninitialised and the native
        // camera destroyed.
        if (null != mDid) {
            CameraTaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    TuyaCameraSDK.audioUninit();
                    TuyaCameraSDK.destroyCamera(mDid, System.identityHashCode(IPCTuyaP2PCamera.this));
                    L.i(TAG, "destroyCamera " + mDid);
                    destroyCameraView();
                    CameraTaskExecutor.getInstance().cancel(IPCTuyaP2PCamera.this);
                }
            });
        }
        // Session and init string are cleared at once on the calling thread; with a null mDid only
        // this reset happens.
        sessionId = -1;
        mInitString = null;
    }

    /**
     * create play view
     * 创建播放视图
     *
     * @param view the listener for frame data
     */
    @Override
    public void generateCameraView(Object view) {
        L.i(TAG, "generateCameraView " + view);
        // Only objects implementing IRegistorIOTCListener are kept, and only weakly, so the view's
        // lifetime is not extended; anything else is logged and leaves the previous view in place.
        if (view instanceof IRegistorIOTCListener) {
            this.monitorRegistorIOTCListenerWeak = new WeakReference<>((IRegistorIOTCListener) view);
        }
    }

    @Override
    public void registerP2PCameraListener(AbsP2pCameraListener listener) {
        registorOnP2PCameraListener(listener);
    }

    /**
     * register p2p camera listener
     * 注册P2P摄像头监听
     */
    @Override
    public void registorOnP2PCameraListener(OnP2PCameraListener listener) {
        // Besides storing the listener, each call builds a new camera info that holds this object
        // as camera, talk listener and IOTC listener (the last two weakly), adds it to the SDK and
        // runs audioInit. A second call adds another info while mCameraInfo keeps only the newest,
        // and removeOnP2PCameraListener removes only that one.
        L.i(TAG, "registerOnP2PCameraListener ");
        if (listener != null) {
            this.mOnP2PCameraListener = listener;
        }
        this.mCameraInfo = new TuyaIOTCameraInfo();
        this.mCameraInfo.setObjCamera(this);
        this.mCameraInfo.setIRegistorTalkListener(new WeakReference<>(this));
        this.mCameraInfo.setIRegistorListener(new WeakReference<>(this));
        TuyaCameraSDK.addIOTCameraInfo(this.mCameraInfo);
        TuyaCameraSDK.audioInit();
    }

    /**
     * remove p2p camera listener
     * 删除P2P摄像头监听
     */
    @Override
    public void removeOnP2PCameraListener() {
        // Clears the listener and removes the current camera info from the SDK; a listener needed
        // later must be registered again through registorOnP2PCameraListener.
        L.i(TAG, "removeOnP2PCameraListener ");
        this.mOnP2PCameraListener = null;
        TuyaCameraSDK.removeIOTCameraInfo(this.mCameraInfo);
    }

    /**
     * start audio talk
     * 开启音频对讲
     *
     * @param callBack The callback
     */
    @Override
    public void startAudioTalk(final OperationDelegateCallBack callBack) {
        L.i(TAG, "startAudioTalk start");
        // Without audio params the talk is refused: a new request is sent and the caller gets
        // ERROR_AUDIO_TALK_DEFAULT at once, so a retry after the reply arrives can succeed.
        if (!initAudioParams) {
            getAudioParams();
            if (null != callBack) {
                callBack.onFailure(sessionId, 0, Integer.parseInt(CameraConstant.ERROR_AUDIO_TALK_DEFAULT));
            }
            return;
        }
        // The native return is only logged; the talk state changes in the callback.
        int ret = TuyaCameraSDK.startAudioTalk(mDid, sessionId, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object ext) {
                L.i(TAG, "startAudioTalk onSuccess");
                // The talk flag goes up before capture opens, so echo data arriving from then on
                // is forwarded. Capture uses the device's sample rate, and its mode follows
                // mIsAudioPlaying.
                mIsTalking = true;
                audioSetCaptureParams();
                audioOpenCapture();
                if (null != callBack) {
                    callBack.onSuccess(sessionId, requestId, "");
                }
                TrackEventReporter.report(0, "talk");
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object ext) {
                LogHelper.logCode("startAudioTalk onFailure ", errCode, TAG);
                // Failure keeps the flag down, so echo receivers keep dropping data.
                mIsTalking = false;
                if (null != callBack) {
                    callBack.onFailure(sessionId, requestId, errCode);
                }
                TrackEventReporter.report(errCode, "talk");
            }
        }, System.identityHashCode(this));
        LogHelper.logCode("startAudioTalk ret = ", ret, TAG);
    }

    /**
     * stop audio talk and close the microphone
     * 停止音频对讲，关闭麦克风
     */
    @Override
    public int stopAudioTalk(final OperationDelegateCallBack callBack) {
        // Synchronous: the native return alone decides and only 0 is success. With no P2P id it
        // returns -1 and calls nothing.
        int ret = -1;
        if (null != mDid) {
            ret = TuyaCameraSDK.stopAudioTalk(mDid, sessionId, System.identityHashCode(this));
            if (0 == ret) {
                L.i(TAG, "stopAudioTalk onSuccess");
                mIsTalking = false;
                audioCloseCapature();
                // The audio mode after a talk follows the current mute state from the SDK: null
                // when muted, 0 when sound is on.
                if (getMute(PLAYMODE.LIVE) == 1) {
                    AudioModeManager.setMode(AppContextHolder.get(), null);
                } else {
                    AudioModeManager.setMode(AppContextHolder.get(), 0);
                }
                if (null != callBack) {
                    callBack.onSuccess(sessionId, 0, "");
                }
            } else {
                // On failure mIsTalking stays true and capture stays open.
                LogHelper.logCode("stopAudioTalk onFailure ", ret, TAG);
                if (null != callBack) {
                    callBack.onFailure(sessionId, 0, ret);
                }
            }
        }

        return ret;
    }

    /**
     * is talking
     * 是否在对讲
     */
    @Override
    public boolean isTalking() {
        return mIsTalking;
    }

    /**
     * Sends one raw PCM chunk to the device on the current session; both echo receivers send their
     * copies through here.
     */
    @Override
    public void sendAudioTalkData(byte[] pcm, int length) {
        // Logs on every chunk, and without a P2P id the data is dropped.
        L.i(TAG, "sendAudioTalkData " + mDid);
        if (null != mDid) {
            TuyaCameraSDK.sendAudioTalkData(mDid, sessionId, pcm, length, System.identityHashCode(this));
        }
    }

    /**
     * screen shot
     * 视频截屏
     */
    @Override
    public int snapshot(String path, final Context context, final PLAYMODE playmode, final OperationDelegateCallBack callBack) {
        L.i(TAG, "snapshot ");
        // The path gets the current millisecond time and ".png" appended with no separator, so
        // path should end with one; for example "/pics/" becomes "/pics/" plus the time plus
        // ".png".
        String picFileName = path + System.currentTimeMillis() + ".png";
        int ret = TuyaCameraSDK.snapshot(mDid, picFileName, System.identityHashCode(this));
        LogHelper.logCode("snapshot ret ", ret, TAG);
        // Only 0 counts as success. The callback gets the full file path, and then the file is
        // passed to MediaScanner as image/png using the given context.
        if (ret == 0) {
            if (callBack != null) {
                callBack.onSuccess(sessionId, 0, picFileName);
            }
            new MediaScanner(context).scanFile(picFileName, "image/png");
        } else {
            if (callBack != null) {
                callBack.onFailure(sessionId, 0, ret);
            }
        }
        return ret;
    }

    /**
     * silent screen shot, not added to the media library
     * 静默截屏
     */
    @Override
    public int snapshotSilence(String dir, String fileName) {
        L.i(TAG, "snapshotSilence ");
        // The name is chosen by the caller: dir "/thumbs/" and fileName "cam" give
        // "/thumbs/cam.png". No media scan is done.
        String picFileName = dir + fileName + ".png";
        int ret = TuyaCameraSDK.snapshot(mDid, picFileName, System.identityHashCode(this));
        LogHelper.logCode("snapshotSilence ret =", ret, TAG);
        if (0 == ret) {
            Uri uri = Uri.parse("file://" + picFileName);
            // The file URI is evicted from Fresco's image cache so an image view showing the same
            // path loads the new file instead of a cached copy.
            Fresco.getImagePipeline().evictFromCache(uri);
        }
        return ret;
    }

    /**
     * query the days with records in a month
     * 查询某月有录像的日期
     *
     * @param year
     * @param month
     * @param callBack
     */
    @Override
    public void queryRecordDaysByMonth(int year, int month, final OperationDelegateCallBack callBack) {
        String yearStr = String.valueOf(year);
        String start_time;
        // The month is padded to two digits after the year's digits: month 3 adds "03" and month
        // 12 adds "12".
        if (month < 10) {
            start_time = yearStr + "0" + month;
        } else {
            start_time = yearStr + String.valueOf(month);
        }

        final String finalStartTime = start_time;
        int tag = TuyaCameraSDK.getRecordDaysByMonth(mDid, this.sessionId, start_time, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object ext) {
                L.i(TAG, "getRecordDaysByMonth onSuccess " + data);
                // Only a successful query updates mMonthKey, to the string that was sent.
                IPCTuyaP2PCamera.this.mMonthKey = finalStartTime;
                if (null != callBack) {
                    callBack.onSuccess(sessionId, requestId, data);
                }
                TrackEventReporter.report(0, "SDRecordDays");
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object ext) {
                LogHelper.logCode("getRecordDaysByMonth onFailure ", errCode, TAG);
                // Failure sets mMonthKey to null, not empty, so getMonthKey can return null.
                IPCTuyaP2PCamera.this.mMonthKey = null;
                if (callBack != null) {
                    callBack.onFailure(sessionId, requestId, errCode);
                }
                TrackEventReporter.report(errCode, "SDRecordDays");
            }
        }, System.identityHashCode(this));
        // The immediate native return is only logged; unlike the download calls, no failure
        // callback is raised from it.
        LogHelper.logCode("queryRecordDaysByMonth ret ", tag, TAG);
    }

    /**
     * query the record time slices of a day
     * 查询某天的录像片段
     *
     * @param year
     * @param month
     * @param day
     * @param callBack
     */
    @Override
    public void queryRecordTimeSliceByDay(int year, int month, int day, final OperationDelegateCallBack callBack) {
        String yearStr = String.valueOf(year);
        String monthStr;
        if (month < 10) {
            monthStr = yearStr + "0" + month;
        } else {
            monthStr = yearStr + String.valueOf(month);
        }

        final String finalStr;
        // The day is padded like the month, so month 3 day 9 adds "0309" after the year digits.
        if (day < 10) {
            finalStr = monthStr + "0" + day;
        } else {
            finalStr = monthStr + String.valueOf(day);
        }

        //设备查询日期
        int tag = TuyaCameraSDK.getRecordFragmentsByDay(mDid, this.sessionId, finalStr, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object ext) {
                L.i(TAG, "getRecordFragmentsByDay onSuccess " + data);
                // Success stores the day string that was sent; failure below sets mDayKey to null
                // after the callback has run.
                IPCTuyaP2PCamera.this.mDayKey = finalStr;
                if (null != callBack) {
                    callBack.onSuccess(sessionId, requestId, data);
                }
                TrackEventReporter.report(0, "SDRecordFragment");
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object ext) {
                LogHelper.logCode("getRecordFragmentsByDay onFailure ===", errCode, TAG);
                if (null != callBack) {
                    callBack.onFailure(sessionId, requestId, errCode);
                }
                IPCTuyaP2PCamera.this.mDayKey = null;
                TrackEventReporter.report(errCode, "SDRecordFragment");
            }
        }, System.identityHashCode(this));
        LogHelper.logCode("getRecordFragmentsByDay ret =", tag, TAG);
    }

    /**
     * download a recorded segment from the SD card
     * 下载SD卡录像
     *
     * @param startTime start time
     * @param stopTime  stop time
     * @param dir       folder path
     * @param fileName  file name
     * @param callBack   The callback
     */
    @Override
    public void startPlayBackDownload(int startTime, int stopTime,
                                      final String dir,
                                      final String fileName,
                                      final OperationDelegateCallBack callBack,
                                      final ProgressCallBack progressCallBack,
                                      final OperationDelegateCallBack finishCallBack) {
        L.i(TAG, "SD Card DownLoad startTime:" + startTime + ", stopTime:" + stopTime + ", path:" + dir + "_" + fileName);
        // Three callbacks are involved: callBack for the start reply, progressCallBack for
        // progress, and finishCallBack when the file is complete.
        int tag = TuyaCameraSDK.startPlayBackDownload(mDid, this.sessionId, startTime, stopTime, dir, fileName, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object ext) {
                L.i(TAG, "SD Card DownLoad success....");
                if (callBack != null) {
                    callBack.onSuccess(sessionId, requestId, data);
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object ext) {
                L.i(TAG, "SD Card DownLoad failed....");
                if (null != callBack) {
                    callBack.onFailure(sessionId, requestId, errCode);
                }
            }
        }, new ProgressCallBack() {
            @Override
            public void onProgress(int sessionID, int requestId, int progress, Object ext) {
                LogHelper.logCode("SD Card DownLoad progress ", progress, TAG);
                if (progressCallBack != null) {
                    progressCallBack.onProgress(sessionID, requestId, progress, ext);
                }
            }
        }, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object ext) {
                L.i(TAG, "SD Card DownLoad finished success");
                // dir and fileName are joined with no separator added. The thumbnail path swaps
                // only the extension: "/a/mp4s/v.mp4" gives "/a/mp4s/v.jpg".
                String videofilePath = dir + fileName;
                // The thumbnail is requested before finishCallBack runs. If the joined path has no
                // dot, lastIndexOf gives -1 and the thumbnail path becomes just "jpg".
                TuyaCameraSDK.genMp4Thumbnail(videofilePath, videofilePath.substring(0, videofilePath.lastIndexOf(".") + 1) + "jpg");
                if (finishCallBack != null) {
                    finishCallBack.onSuccess(sessionId, requestId, data);
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object ext) {
                L.i(TAG, "SD Card DownLoad finished failed");
                if (null != finishCallBack) {
                    finishCallBack.onFailure(sessionId, requestId, errCode);
                }
            }
        }, System.identityHashCode(this));
        LogHelper.logCode("startPlayBackDownload ret...", tag, TAG);
        // A nonzero return from the native call is reported through callBack right here, on the
        // caller's thread.
        if (tag != 0) {
            if (callBack != null) {
                callBack.onFailure(sessionId, 0, tag);
            }
        }
    }


    /**
     * stop the SD card download
     * 停止SD卡下载
     *
     * @param callBack The callback
     */
    @Override
    public void stopPlayBackDownload(final OperationDelegateCallBack callBack) {
        // Acts on the download started by startPlayBackDownload for this session; a nonzero native
        // return also fails through callBack at once, on top of any later reply.
        int tag = TuyaCameraSDK.stopPlayBackDownload(mDid, this.sessionId, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object ext) {
                L.i(TAG, "SD Card DownLoad Stop succeeded");
                if (callBack != null) {
                    callBack.onSuccess(sessionId, requestId, data);
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object ext) {
                L.i(TAG, "SD Card DownLoad Stop failed");
                if (null != callBack) {
                    callBack.onFailure(sessionId, requestId, errCode);
                }
            }
        }, System.identityHashCode(this));
        LogHelper.logCode("stopPlayBackDownload ret...", tag, TAG);
        if (tag != 0) {
            if (callBack != null) {
                callBack.onFailure(sessionId, 0, tag);
            }
        }
    }

    /**
     * pause the SD card download
     * 暂停SD卡下载
     *
     * @param callBack The callback
     */
    @Override
    public void pausePlayBackDownload(final OperationDelegateCallBack callBack) {
        // Same pattern as stopPlayBackDownload, pausing the running download.
        int tag = TuyaCameraSDK.pausePlayBackDownload(mDid, this.sessionId, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object ext) {
                L.i(TAG, "SD Card DownLoad Pause success");
                if (callBack != null) {
                    callBack.onSuccess(sessionId, requestId, data);
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object ext) {
                L.i(TAG, "SD Card DownLoad Pause failed");
                if (null != callBack) {
                    callBack.onFailure(sessionId, requestId, errCode);
                }
            }
        }, System.identityHashCode(this));
        LogHelper.logCode("pausePlayBackDownload ret...", tag, TAG);
        if (tag != 0) {
            if (callBack != null) {
                callBack.onFailure(sessionId, 0, tag);
            }
        }
    }

    /**
     * resume the SD card download
     * 恢复SD卡下载
     *
     * @param callBack The callback
     */
    @Override
    public void resumePlayBackDownload(final OperationDelegateCallBack callBack) {
        // Same pattern again, resuming a paused download.
        int tag = TuyaCameraSDK.resumePlayBackDownload(mDid, this.sessionId, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object ext) {
                L.i(TAG, "SD Card DownLoad Resume success");
                if (callBack != null) {
                    callBack.onSuccess(sessionId, requestId, data);
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object ext) {
                L.i(TAG, "SD Card DownLoad Resume failed");
                if (null != callBack) {
                    callBack.onFailure(sessionId, requestId, errCode);
                }
            }
        }, System.identityHashCode(this));
        LogHelper.logCode("resumePlayBackDownload ret...", tag, TAG);
        if (tag != 0) {
            if (callBack != null) {
                callBack.onFailure(sessionId, 0, tag);
            }
        }
    }

    /**
     * Deletes the SD records of the given day, passed through as is. callBack gets the reply to the
     * request, finishCallBack the completion.
     */
    @Override
    public void deletePlaybackDataByDay(final String day, final OperationDelegateCallBack callBack, final OperationDelegateCallBack finishCallBack) {
        // The day string goes to the SDK unchanged; callBack gets the request reply and
        // finishCallBack the completion of the delete.
        int tag = TuyaCameraSDK.deletePlaybackDataByDay(mDid, this.sessionId, day, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object ext) {
                L.i(TAG, "SD Card Delete " + day);
                if (callBack != null) {
                    callBack.onSuccess(sessionId, requestId, data);
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object ext) {
                L.i(TAG, "SD Card Delete failed");
                if (callBack != null) {
                    callBack.onFailure(sessionId, requestId, errCode);
                }
            }
        }, new OperationCallBack() {
            @Override
            public void onSuccess(int sourceId, int requestId, String data, Object ext) {
                L.i(TAG, "SD Card Delete onSuccess");
                if (finishCallBack != null) {
                    finishCallBack.onSuccess(sourceId, requestId, data);
                }
            }

            @Override
            public void onFailure(int sourceId, int requestId, int errCode, Object ext) {
                L.i(TAG, "SD Card Delete onFailure");
                if (finishCallBack != null) {
                    finishCallBack.onFailure(sourceId, requestId, errCode);
                }
            }
        }, System.identityHashCode(this));
        LogHelper.logCode("stopPlayBackDownload ret...", tag, TAG);
        // A nonzero native return is reported to callBack only, never to finishCallBack.
        if (tag != 0) {
            if (callBack != null) {
                callBack.onFailure(sessionId, 0, tag);
            }
        }
    }

    /**
     * download the image of a playback event
     * 下载回放事件图片
     *
     * @param startTime  start time
     * @param endTime    end time
     * @param folderPath folder path
     * @param fileName   file name
     * @param callBack   The callback
     */
    @Override
    public void downloadPlaybackEventImage(int startTime, int endTime, String folderPath, String fileName, final OperationDelegateCallBack callBack) {
        // Folder and file name are passed unchanged; a nonzero native return also fails through
        // callBack at once.
        int tag = TuyaCameraSDK.downloadPlaybackImage(mDid, this.sessionId, startTime, endTime, folderPath, fileName, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object ext) {
                L.i(TAG, "SD Card DownLoad Stop succeeded");
                if (callBack != null) {
                    callBack.onSuccess(sessionId, requestId, data);
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object ext) {
                L.i(TAG, "SD Card DownLoad Stop failed");
                if (callBack != null) {
                    callBack.onFailure(sessionId, requestId, errCode);
                }
            }
        }, System.identityHashCode(this));
        LogHelper.logCode("downloadPlaybackEventImage ret...", tag, TAG);
        if (tag != 0) {
            if (callBack != null) {
                callBack.onFailure(sessionId, 0, tag);
            }
        }
    }

    /**
     * pause video playback
     * 暂停播放视频回放
     *
     * @param callBack The callback
     */
    @Override
    public void pausePlayBack(OperationDelegateCallBack callBack) {
        // Synchronous: the native return alone decides. Both callbacks carry 10008 as request id,
        // and success also as its data, whatever the device sends; the return code goes to event
        // tracking either way.
        L.i(TAG, "pausePlayBack ...");
        int ret = TuyaCameraSDK.pausePlayBack(mDid, this.sessionId, System.identityHashCode(this));
        LogHelper.logCode("pausePlayBack ret =", ret, TAG);
        if (ret == 0) {
            if (callBack != null) {
                callBack.onSuccess(sessionId, 10008, "10008");
            }
        } else {
            if (callBack != null) {
                callBack.onFailure(sessionId, 10008, ret);
            }
        }
        TrackEventReporter.report(ret, "pausePlayback");
    }

    /**
     * start video playback
     * 开始视频播放回放
     *
     * @param startTime
     * @param stopTime
     * @param playTime
     * @param callBack    The callback
     * @param finishCallBack called when the playback finishes
     */
    @Override
    public void startPlayBack(final int startTime, final int stopTime,
                              final int playTime,
                              final OperationDelegateCallBack callBack,
                              final OperationDelegateCallBack finishCallBack) {
        L.i(TAG, "startPlayBack ...");
        // The three times are passed unchanged. callBack gets the start reply, and finishCallBack
        // is invoked when the SDK reports the playback finished.
        int ret = TuyaCameraSDK.startPlayBack(mDid, this.sessionId, startTime, stopTime, playTime, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object ext) {
                L.i(TAG, "startPlayBack success ");
                if (callBack != null) {
                    callBack.onSuccess(sessionId, requestId, data);
                }
                TrackEventReporter.report(0, "startPlayBack");
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object ext) {
                LogHelper.logCode("startPlayBack onFailure ", errCode, TAG);
                if (callBack != null) {
                    callBack.onFailure(sessionId, requestId, errCode);
                }
                TrackEventReporter.report(errCode, "startPlayBack");
            }
        }, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object ext) {
                L.i(TAG, "finishPlayBack success " + data);
                if (finishCallBack != null) {
                    finishCallBack.onSuccess(sessionId, requestId, data);
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object ext) {
                LogHelper.logCode("finishPlayBack onFailure ", errCode, TAG);
                if (finishCallBack != null) {
                    finishCallBack.onFailure(sessionId, requestId, errCode);
                }
            }
        }, System.identityHashCode(this));
        // Unlike setPlayBackSpeed and the download calls, a nonzero return is only logged here, so
        // the caller hears only what the callbacks report.
        LogHelper.logCode("startPlayBack ret =", ret, TAG);
    }

    /**
     * set the playback speed
     * 设置回放速度
     *
     * @param speed   playback speed
     * @param callBack The callback
     */
    @Override
    public void setPlayBackSpeed(final int speed, final OperationDelegateCallBack callBack) {
        // The speed goes to the SDK as is; a nonzero return also fails through callBack at once.
        int tag = TuyaCameraSDK.setPlayBackSpeed(mDid, this.sessionId, speed, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object ext) {
                L.i(TAG, "setPlayBackSpeed success");
                if (callBack != null) {
                    callBack.onSuccess(sessionId, requestId, data);
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object ext) {
                LogHelper.logCode("setPlayBackSpeed onFailure ", errCode, TAG);
                if (callBack != null) {
                    callBack.onFailure(sessionId, requestId, errCode);
                }
            }
        }, System.identityHashCode(this));
        LogHelper.logCode("setPlayBackSpeed ret...", tag, TAG);
        if (tag != 0) {
            if (callBack != null) {
                callBack.onFailure(sessionId, 0, tag);
            }
        }
    }

    /**
     * resume video playback
     * 恢复回放
     *
     * @param callBack    The callback
     */
    @Override
    public void resumePlayBack(final OperationDelegateCallBack callBack) {
        // Mirrors pausePlayBack with 10009 as the fixed request id and data.
        L.i(TAG, "resumePlayBack ...");
        int ret = TuyaCameraSDK.resumePlayBack(mDid, this.sessionId, System.identityHashCode(this));
        LogHelper.logCode("resumePlayBack ret =", ret, TAG);
        if (ret == 0) {
            if (callBack != null) {
                callBack.onSuccess(sessionId, 10009, "10009");
            }
        } else {
            if (callBack != null) {
                callBack.onFailure(sessionId, 10009, ret);
            }
        }
        TrackEventReporter.report(ret, "resumePlayback");
    }

    /**
     * stop video playback
     * 停止回放
     *
     * @param callBack    The callback
     */
    @Override
    public void stopPlayBack(final OperationDelegateCallBack callBack) {
        L.i(TAG, "stopPlayback ...");
        // Asynchronous only: the native return is logged and the outcome comes through the
        // callback.
        int ret = TuyaCameraSDK.stopPlayBack(mDid, this.sessionId, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object ext) {
                L.i(TAG, "stopPlayback onSuccess");
                if (callBack != null) {
                    callBack.onSuccess(sessionId, requestId, data);
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object ext) {
                LogHelper.logCode("stopPlayback onFailure ", errCode, TAG);
                if (callBack != null) {
                    callBack.onFailure(sessionId, requestId, errCode);
                }
            }
        }, System.identityHashCode(this));
        LogHelper.logCode("stopPlayback ret =", ret, TAG);
    }

    /**
     * Start local video recording, call stopRecordLocalMp4 to stop recording video
     * 开始本地录像，调用stopRecordLocalMp4停止录像
     *
     * @param folderPath local storage path
     * @param fileName   String recording video file name, do not contain any file extension
     * @param context    the context
     * @param callBack    if recording starts will return thumbNailPath
     */
    @Override
    public int startRecordLocalMp4(String folderPath,
                                   final String fileName,
                                   Context context,
                                   final OperationDelegateCallBack callBack) {
        // fileName must have no extension: ".mp4" and ".jpg" are added to it. Folder "/rec/" and
        // name "clip" record "/rec/clip.mp4" with thumbnail "/rec/clip.jpg"; folder and name are
        // joined with no separator.
        String picFileName = fileName + ".jpg";
        int ret = TuyaCameraSDK.startRecordLocalMp4(mDid, folderPath, fileName + ".mp4", picFileName, System.identityHashCode(this));
        if (ret == 0) {
            L.i(TAG, "startRecordLocalMp4 success");
            this.mIsRecording = true;
            // The full paths are kept only on success, for stopRecordLocalMp4 to report and scan.
            this.thumbPath = folderPath + picFileName;
            this.videoPath = folderPath + fileName + ".mp4";
            if (callBack != null) {
                callBack.onSuccess(sessionId, 0, thumbPath);
            }
        } else {
            LogHelper.logCode("startRecordLocalMp4 failure ", ret, TAG);
            if (callBack != null) {
                callBack.onFailure(sessionId, 0, ret);
            }
        }
        TrackEventReporter.report(ret, "record");
        return ret;
    }

    /**
     * local video recording without audio, does nothing and always returns 0
     * 无声本地录像（不做任何处理，始终返回0）
     *
     * @param folderPath local storage path
     * @param fileName   String recording video file name
     * @param context    the context
     */
    @Override
    public int startRecordLocalMp4WithoutAudio(String folderPath,
                                               final String fileName,
                                               Context context) {
        return 0;
    }

    /**
     * stop local video recording
     * 停止本地录像
     *
     * @param callBack   if stopped successfully will return the thumbnail path
     */
    @Override
    public int stopRecordLocalMp4(OperationDelegateCallBack callBack) {
        // With no P2P id it returns -1 and leaves the recording flag and paths unchanged.
        int ret = -1;
        if (null != mDid) {
            ret = TuyaCameraSDK.stopRecordLocalMp4(mDid, System.identityHashCode(this));
            if (0 == ret) {
                L.i(TAG, "stopRecordLocalMp4 success");
                // On success the thumbnail path goes to the callback and the video to MediaScanner
                // before both paths are cleared.
                this.mIsRecording = false;
                if (callBack != null) {
                    callBack.onSuccess(sessionId, 0, thumbPath);
                }
                new MediaScanner(AppContextHolder.get()).scanFile(videoPath, "video/mp4");
                thumbPath = null;
                videoPath = null;
            } else {
                LogHelper.logCode("stopRecordLocalMp4 failure ", ret, TAG);
                // Failure also clears the flag and paths, so after either result a new
                // startRecordLocalMp4 can begin fresh.
                this.mIsRecording = false;
                thumbPath = null;
                videoPath = null;
                if (callBack != null) {
                    callBack.onFailure(sessionId, 0, ret);
                }
            }
        }
        return ret;
    }

    /**
     * Is video recording
     * 是否开启 本地视频录制
     */
    @Override
    public boolean isRecording() {
        return mIsRecording;
    }

    /**
     * Passes the flag straight to the SDK for the current session; startPreview calls it with the
     * stored per-device setting.
     */
    public void setEnableIVA(boolean bEnable) {
        TuyaCameraSDK.enableIVA(mDid, sessionId, bEnable, System.identityHashCode(this));
    }

    /**
     * Static, process-wide teardown that runs only when the libraries were loaded. It queues
     * deinit of both P2P module versions and then releases the shared executor. mIsLibLoaded is
     * left true.
     */
    public static void deAllModule() {
        if (mIsLibLoaded) {
            CameraTaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    L.i(TAG, "deAllModule " + Thread.currentThread().getName());
                    TuyaCameraSDK.deinitP2pModuleV1();
                    TuyaCameraSDK.deinitP2pModuleV2();
                }
            });
            CameraTaskExecutor.getInstance().release();
        }
    }

    @Override
    public void deAllModules() {
        CameraTaskExecutor.getInstance().release();
    }

    /**
     * day of the last successful record-fragments query
     * 最近一次成功查询录像片段的日期
     */
    @Override
    public String getDayKey() {
        // Empty before any day query, the last sent day string after a success, and null after a
        // failure.
        return this.mDayKey;
    }

    /**
     * month of the last successful record-days query
     * 最近一次成功查询录像日期的月份
     */
    @Override
    public String getMonthKey() {
        // Empty before any month query, the last sent month string after a success, and null after
        // a failure.
        return this.mMonthKey;
    }

}
