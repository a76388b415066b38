/*
 * Declares the Java side of a native camera library and routes incoming frames and events to
 * registered listeners. The static native methods cover module setup, connection, live preview,
 * playback, talk audio, recording, cloud and message downloads, and audio device control. A shared
 * static list of TuyaIOTCameraInfo entries is the only state the routing methods read. Each
 * routing method scans that list for the first entry whose id matches either the identity hash of
 * a camera object or a plain int id, then hands the data to the listener held in that entry. The
 * remaining helpers write a JPEG from an NV21 frame, append PCM bytes to external storage, save an
 * MP4 thumbnail, and pass log and MQTT data on to other utilities.
 */
package com.tuya.smart.camera.camerasdk;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.provider.MediaStore;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.camera.camerasdk.bean.TuyaAudioFrameInfo;
import com.tuya.smart.camera.camerasdk.bean.TuyaIOTCameraInfo;
import com.tuya.smart.camera.camerasdk.bean.TuyaVideoFrameInfo;
import com.tuya.smart.camera.camerasdk.typlayer.callback.IRegistorIOTCListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.IRegistorTalkListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationCallBack;
import com.tuya.smart.camera.camerasdk.typlayer.callback.ProgressCallBack;
import com.tuya.smart.camera.ipccamerasdk.utils.MqttServiceUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.TrackEventReporter;

public class TuyaCameraSDK {

    public static final String PLAYBACK_FRAGMENT_END_TAG = "FragmentEnd";
    public static final String TAG = "TuyaCameraSDK";
    /**
     * TuyaOSDK未初始化
     */
    public static final int kTuyaErrCode_SdkNotInitialized = -10000;
    /**
     * 尚未建联
     */
    public static final int kTuyaErrCode_NotConnected = -10001;
    /**
     * 建联表示过期
     */
    public static final int kTuyaErrCode_SessionInvalid = -10002;
    /**
     * 建联超时
     */
    public static final int kTuyaErrCode_TimeOut = -10003;
    /**
     * 建联取消
     */
    public static final int kTuyaErrCode_ConnectionCancelled = -10004;
    /**
     * 设备不在线
     */
    public static final int kTuyaErrCode_DeviceNotOnline = -10006;
    /**
     * 不支持的命令
     */
    public static final int kTuyaErrCode_InvalidCommand = -20001;
    /**
     * 参数错误
     */
    public static final int kTuyaErrCode_ParamsInvalid = -20002;
    /**
     * 数据非法
     */
    public static final int kTuyaErrCode_DataInvalid = -20003;
    /**
     * 云端视频中断
     */
    public static final int kTuyaErrCode_CloudVideoInterrupted = -20004;
    /**
     * 该操作不被允许
     */
    public static final int kTuyaErrCode_OperationNotAllowed = -20005;
    /**
     * 版本不支持
     */
    public static final int kTuyaErrCode_VersionNotSupport = -20006;
    /**
     * 设备忙碌
     */
    public static final int kTuyaErrCode_Busy = -20007;
    /**
     * 无异常发生
     */
    public static final int kTuyaErrCode_NoErr = 0;
    /**
     * 删除回放数据失败
     */
    public static final int kTuyaErrCode_DelPlaybackDataFiled = -30005;
    /**
     * 下载文件错误
     */
    public static final int kTuyaErrCode_DownloadFailed = -30001;
    /**
     * 不在回看状态
     */
    public static final int kTuyaErrCode_NotPlayBacking = -30002;
    /**
     * 设置速度失败
     */
    public static final int kTuyaErrCode_SetPlaySpeedFailed = -30003;
    /**
     * 不在播放状态
     */
    public static final int kTuyaErrCode_NotPlayCloudDataing = -30004;

    /**
     * 下载片段错误
     */
    public static final int kTuyaErrCode_DownLoadFragmentError = -30006;

    /**
     * 仅支持jpg格式
     */
    public static final int kTuyaErrCode_JpgSupportedOnly = -30007;

    /**
     * 播放列表不在下载状态把
     */
    public static final int kTuyaErrCode_PLDownLoadStateError = -30008;

    //  ===========session Status
    /**
     * Connect success
     */
    public static final int kTuyaSessionStatus_Connected = 0;

    /**
     * Connect failed
     */
    public static final int kTuyaSessionStatus_ConnectTimeout = -3;

    /**
     * Device closed
     */
    public static final int kTuyaSessionStatus_ClosedRemote = -12;

    /**
     * No response
     */
    public static final int kTuyaSessionStatus_ClosedTimeout = -13;

    /**
     * Clarity codes: standard, high and super high are the distinct powers of two 2, 4 and 8.
     * Audio-only is 0xffff (65535), which lies outside that sequence.
     */
    public static final int kTuyaVideoClarityHigh = 4;
    public static final int kTuyaVideoClarityStandard = 2;
    public static final int kTuyaVideoClaritySuperHigh = 8;
    public static final int kTuyaVideoClarityAudioOnly = 0xffff;

    /**
     * Playback speed codes are the consecutive indexes 0 to 3, not rate multipliers, so a speed is
     * picked by its position in this set.
     */
    public static final int TY_SPEED_05TIMES = 0;
    public static final int TY_SPEED_10TIMES = 1;
    public static final int TY_SPEED_15TIMES = 2;
    public static final int TY_SPEED_20TIMES = 3;

    /**
     * Shared registry that every routing method below scans. Because it is a CopyOnWriteArrayList,
     * each scan walks a snapshot, so an add or remove on another thread during a scan throws no
     * ConcurrentModificationException. The scan simply does not see that change. Duplicates are
     * allowed, and lookups stop at the first match.
     */
    public static List<TuyaIOTCameraInfo> mCameraInfoList = new CopyOnWriteArrayList<>();
    public static int initNum = 0;

    public TuyaCameraSDK(){}

    /**
     * Every native method here needs its implementation linked from a loaded native library.
     * Calling one before that happens throws UnsatisfiedLinkError.
     */
    public native static int initP2pModuleV1(String configJSON);

    public native static int initP2pModuleV2(String configJSON);

    public native static int initCloudModule(String configJSON);

    public native static int deinitP2pModuleV1();

    public native static int deinitP2pModuleV2();

    public native static int deinitCloudModule();

    public native static void parseMqttP2pMessage(String data);

    public native static int initLogModule();

    public native static int deinitAllModules();

    public native static int setLogPath(String filePath);

    public native static int setRemoteOnline(String devId);

    public native static int destroyCamera(String p2pId, int modal);

    public native static int createDevice(String p2pId, String p2pSkill, Object camera, int modal);

    public native static int createStationCamera(String p2pId, String p2pSkill, String uuid, Object camera, int modal);

    public native static int disconnect(String devId, int sync, int modal);

    /**
     * The three connect variants take the same six arguments and differ only in which native entry
     * point runs.
     */
    public native static int connect_v3(String p2pName, String user, String password, String token, String extra, int p2pType);

    public native static int connect_v2(String p2pName, String user, String password, String token, String extra, int p2pType);

    public native static int connectByLanMode(String p2pName, String user, String password, String token, String extra, int p2pType);

    public native static int startPreview(String devId, int channel, int audioMode, OperationCallBack callBack, int modal);

    public native static int stopPreview(String devId, int channel, OperationCallBack callBack, int modal);

    public native static int startPlayBack(String devId, int channel, int startTime, int stopTime, int playTime, OperationCallBack callBack, OperationCallBack finishCallBack, int modal);

    public native static int pausePlayBack(String devId, int channel, int modal);

    public native static int resumePlayBack(String devId, int channel, int modal);

    public native static int stopPlayBack(String devId, int channel, OperationCallBack callBack, int modal);

    public native static int setPlayBackSpeed(String devId, int channel, int speedLevel, OperationCallBack callBack, int modal);

    public native static int startAudioTalk(String devId, int channel, OperationCallBack callBack, int modal);

    public native static int stopAudioTalk(String devId, int type, int modal);

    public native static int sendAudioTalkData(String devId, int channel, byte[] pcm, int count, int modal);

    public native static int getAudioTalkParams(String devId, int channel, OperationCallBack callBack, int modal);

    public native static int setMute(String devId, int channel, OperationCallBack callBack, int modal);

    public native static int getMute(String devId, int modal);

    public native static int snapshot(String devId, String path, int modal);

    public native static int startRecordLocalMp4(String devId, String path, String packageMode, String pathOriginal, int modal);

    public native static int stopRecordLocalMp4(String devId, int channel);

    public native static int setVideoClarity(String devId, int channel, int streamType, OperationCallBack callBack, int modal);

    public native static int getVideoClarity(String devId, int channel, OperationCallBack callBack, int modal);

    public native static void playAudioFrame(byte[] frame, int length);

    public native static double getInstantaneousBitRateKBps(String devId, int channel);

    public native static int getRecordDaysByMonth(String devId, int channel, String year_month, OperationCallBack callBack, int modal);

    public native static int getRecordFragmentsByDay(String devId, int channel, String day, OperationCallBack callBack, int modal);

    public native static int getCameraAbilitys(String devId, int channel, OperationCallBack callBack, int modal);

    public native static int startCloudDataDownload(String devId, long starttime, long endtime, String fileName,
                                                    String localFilePath, String tags, String strTag, String extData, OperationCallBack successCallBack, ProgressCallBack progressCallBack, OperationCallBack errorCallback, int modal);

    public native static int playCloudDataWithStartTime(String devId, long startTime, long endTime, boolean open, String account, String password, OperationCallBack onPreparedCallBack, OperationCallBack errorCallback, int modal);

    public native static int stopPlayCloudData(String devId, int channel);

    public native static int pausePlayCloudData(String devId, int channel);

    public native static int resumePlayCloudData(String devId, int channel);

    public native static int pauseCloudDataDownload(String devId, OperationCallBack callBack, int modal);

    public native static int resumeCloudDataDownload(String devId, OperationCallBack callBack, int modal);

    public native static int cancelCloudDataDownload(String devId, OperationCallBack callBack, int modal);

    public native static int deletePlaybackDataByDay(String devId, int channel, String day, OperationCallBack callBack, OperationCallBack finishCallBack, int modal);

    public native static int startVideoMessageDownload(String devId, String path, String fileName, String msgId,
                                                       String extData, String key, OperationCallBack successCallBack, ProgressCallBack onProgressCallback, OperationCallBack errorCallback, int modal);

    public native static int pauseVideoMessageDownload(String devId, OperationCallBack callBack, int modal);

    public native static int resumeVideoMessageDownload(String devId, OperationCallBack objSuccess, int modal);

    public native static int cancelVideoMessageDownload(String devId, OperationCallBack callBack, int modal);

    public native static int playVideoMessage(String devId, String localFilePath, int channel, String keyA, OperationCallBack successCallback, OperationCallBack onPrepared, int modal);

    public native static int pauseVideoMessage(String devId, int channel);

    public native static int resumeVideoMessage(String devId, int channel);

    public native static int stopVideoMessage(String devId, int channel);

    public native static int startPlayBackDownload(String devId, int type, int time, int channel, String path, String key, OperationCallBack successCallBack, ProgressCallBack processCallback, OperationCallBack errorCallback, int modal);

    public native static int pausePlayBackDownload(String devId, int channel, OperationCallBack callBack, int modal);

    public native static int resumePlayBackDownload(String devId, int channel, OperationCallBack callBack, int modal);

    public native static int stopPlayBackDownload(String devId, int channel, OperationCallBack callBack, int modal);

    public native static int downloadPlaybackImage(String devId, int type, int count, int channel, String time, String path, OperationCallBack successCallBack, int modal);

    public native static int configCloudDataTags(String devId, String tags, int type);

    /**
     * Same inputs as configCloudDataTags, but the result comes back as a String rather than an int
     * code.
     */
    public native static String configCloudDataTagsV2(String devId, String tags, int type);

    public native static int playAudioMessage(String devId, String localFilePath, int channel, String keyA, OperationCallBack successCallback, OperationCallBack onPrepared, int modal);

    public native static int pauseAudioMessage(String devId, int channel);

    public native static int resumeAudioMessage(String devId, int channel);

    public native static int stopAudioMessage(String devId, int channel);

    public native static int enableIVA(String p2pName, int type, boolean enable, int modal);

    public native static String getApiVersion();

    public native static void audioLOG(int logLevel, int logLine, String logInfo);

    public native static void audioSetCaptureParams(int sampleRate, int channel);
    public native static void audioSetPlaybackParams(int sampleRate, int channel);
    public native static int audioInit();
    public native static int audioOpenCapture();
    public native static int audioOpenCaptureForTUTK(String name, int sampleRate, int channel);
    public native static int audioOpenPlayback();
    public native static void audioCloseCapture();
    public native static void audioClosePlayback();
    public native static void audioUninit();

    /**
     * Treats input as an NV21 frame of width by height pixels and writes it to filePath as a JPEG
     * at quality 100, covering the full frame. An NV21 buffer holds width*height*3/2 bytes, so a
     * 640x480 frame needs 460800. A null path or buffer, or a width or height of zero or less,
     * returns without touching the file system.
     */
    public static void snapshotImplement(String filePath, byte[] input, int width, int height) throws FileNotFoundException {
        if (filePath != null && input != null && width > 0 && height > 0) {
            YuvImage image = new YuvImage(input, ImageFormat.NV21, width, height, (int[]) null);
            File file = new File(filePath);
            // The stream is opened before the try block. If the path cannot be opened, the
            // FileNotFoundException reaches the caller and no close is needed.
            FileOutputStream outputStream = new FileOutputStream(file);
            try {
                image.compressToJpeg(new Rect(0, 0, image.getWidth(), image.getHeight()), 100, outputStream);
            } finally {
                // A failure while closing is printed rather than thrown, so the caller cannot tell
                // a clean close from a failed one.
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Finds the first registered entry whose id equals the int argument named size. It passes the
     * buffer to that entry's talk listener through receiveSpeakerEchoData, and the size value
     * itself is not forwarded. An empty list, no matching id, a null listener holder, or a holder
     * whose get() returns null all end the call silently.
     */
    public static void OnTySetAudioCallback(ByteBuffer buffer, int size) {
        Iterator iterator = mCameraInfoList.iterator();
        TuyaIOTCameraInfo info = null;

        // The do-while leaves only on a match. Running out of entries returns instead, so the code
        // after the loop always works on a non-null matching entry.
        do {
            if (!iterator.hasNext()) {
                return;
            }

            info = (TuyaIOTCameraInfo) iterator.next();
        } while (info.getId() != size);

        if (info.getIRegistorTalkListener() == null) {
            return;
        }

        if (info.getIRegistorTalkListener().get() == null) {
            return;
        }

        ((IRegistorTalkListener) info.getIRegistorTalkListener().get()).receiveSpeakerEchoData(buffer);
    }

    /**
     * Matches on id here, unlike OnTySetAudioCallback, and forwards size together with the buffer
     * to receiveSpeakerEchoDataV2. With two entries sharing an id, only the one added first
     * receives the data.
     */
    public static void OnTuyaAudioRecordReceived(ByteBuffer buffer, int id, int size) {
        Iterator iterator = mCameraInfoList.iterator();
        TuyaIOTCameraInfo info = null;
        do {
            if (!iterator.hasNext()) {
                return;
            }

            info = (TuyaIOTCameraInfo) iterator.next();
        }
        while(info.getId() != id);

        if (info.getIRegistorTalkListener() == null) {
            return;
        }

        if (info.getIRegistorTalkListener().get() == null) {
            return;
        }

        ((IRegistorTalkListener) info.getIRegistorTalkListener().get()).receiveSpeakerEchoDataV2(buffer, size);
    }

    /**
     * Matches entries by System.identityHashCode(camera). The entry must therefore have been
     * registered with an id equal to that hash of the same object instance, and an equal but
     * distinct object will not match. The separate Y, U and V plane buffers, the frame info and
     * the camera object go unchanged to receiveFrameYUVData.
     */
    public static void onVideoFrameRecved(Object camera, int frameType, ByteBuffer yData, ByteBuffer uData, ByteBuffer vData, TuyaVideoFrameInfo vFrameInfo) {
        Iterator iterator = mCameraInfoList.iterator();
        TuyaIOTCameraInfo info = null;
        do {
            if (!iterator.hasNext()) {
                return;
            }

            info = (TuyaIOTCameraInfo) iterator.next();
        }
        while(info.getId() != System.identityHashCode(camera));

        if (info.getmIRegistorListener() == null) {
            return;
        }

        if (info.getmIRegistorListener().get() == null) {
            return;
        }

        ((IRegistorIOTCListener) info.getmIRegistorListener().get()).receiveFrameYUVData(frameType, yData, uData, vData, vFrameInfo, camera);
    }

    /**
     * Same lookup as onVideoFrameRecved: first entry whose id equals the identity hash of camera.
     */
    public static void onAudioFrameRecved(Object camera, int frameType, ByteBuffer buffer, TuyaAudioFrameInfo info) {
        Iterator iterator = mCameraInfoList.iterator();
        TuyaIOTCameraInfo iotCameraInfo = null;
        do {
            if (!iterator.hasNext()) {
                return;
            }

            iotCameraInfo = (TuyaIOTCameraInfo) iterator.next();
        }
        while(iotCameraInfo.getId() != System.identityHashCode(camera));

        // A missing listener holder and a holder whose get() returns null are checked separately.
        // Both drop the audio frame without any log.
        if (iotCameraInfo.getmIRegistorListener() == null) {
            return;
        }

        if (iotCameraInfo.getmIRegistorListener().get() == null) {
            return;
        }

        ((IRegistorIOTCListener) iotCameraInfo.getmIRegistorListener().get()).receivePCMData(frameType, buffer, info, camera);
    }

    /**
     * Uses the same identity-hash lookup as the frame methods and passes code and errorCode
     * through unchanged. Nothing is stored, so a status change for a camera with no matching entry
     * or listener is lost.
     */
    public static void onSessionStatusChanged(Object camera, int code, int errorCode) {
        Iterator iterator = mCameraInfoList.iterator();
        TuyaIOTCameraInfo iotCameraInfo = null;

        // loop find 对应 camera
        do {
            if (!iterator.hasNext()) {
                return;
            }

            iotCameraInfo = (TuyaIOTCameraInfo) iterator.next();
        } while (iotCameraInfo.getId() != System.identityHashCode(camera));

        if (iotCameraInfo.getmIRegistorListener() == null) {
            return;
        }

        if (iotCameraInfo.getmIRegistorListener().get() == null) {
            return;
        }

        ((IRegistorIOTCListener) iotCameraInfo.getmIRegistorListener().get()).onSessionStatusChanged(camera, code, errorCode);
    }

    /**
     * Appends without checking for an existing entry. Adding the same info twice leaves two
     * entries, and lookups stop at the first.
     */
    public static void addIOTCameraInfo(TuyaIOTCameraInfo iotCameraInfo) {
        mCameraInfoList.add(iotCameraInfo);
    }

    /**
     * Removes only the first entry equal to the argument by equals. A duplicate added earlier
     * stays in the list and keeps receiving callbacks.
     */
    public static void removeIOTCameraInfo(TuyaIOTCameraInfo iotCameraInfo) {
        mCameraInfoList.remove(iotCameraInfo);
    }

    /**
     * Empties the registry. After this, every routing method returns without delivering anything
     * until entries are added again.
     */
    public static void clearCameraListener() {
        mCameraInfoList.clear();
    }

    /**
     * Appends bytes to audio/audio.pcm under the external storage root. It returns true when the
     * write completes and false when any exception is raised along the way, including a null bytes
     * array or missing storage access.
     */
    public static boolean writeFile(byte[] bytes) {
        File pathFile = new File(Environment.getExternalStorageDirectory().getAbsoluteFile(), "audio");
        // mkdir also returns false when the folder already exists, so this log appears on every
        // call after the first. By itself it does not mean the write will fail.
        if (!pathFile.mkdir()) {
            L.e(TAG, "writeFile method create dir fail, path: " + pathFile.getAbsolutePath());
        }

        RandomAccessFile randomAccessFile = null;

        try {
            File file = new File(pathFile.getAbsoluteFile(), "audio.pcm");
            if (!file.exists()) {
                file.createNewFile();
            }

            randomAccessFile = new RandomAccessFile(file, "rw");
            // Seeking to the current length turns the write into an append. A 1000-byte file
            // followed by a 320-byte write ends at 1320 bytes, and earlier data is kept.
            randomAccessFile.seek(file.length());
            randomAccessFile.write(bytes);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally runs on both the success and failure paths. The true returned
            // from inside the try is still returned after the close.
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        return false;
    }
 
    /**
     * Builds a MINI_KIND thumbnail from the video at videoPath and saves it as a JPEG at quality
     * 100 to imageSavePath. A null path or a null bitmap, such as when no frame can be read, ends
     * the call with no file written.
     */
    public static void genMp4Thumbnail(String videoPath, String imageSavePath) {
        if (videoPath != null && imageSavePath != null) {
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
            if (bitmap != null) {
                FileOutputStream fos = null;
                File file = new File(imageSavePath);
                // Creates the parent folders and an empty file only when the target is missing and
                // has a parent. mkdirs returns false when the parent already exists, so the log
                // line can appear even though the later write succeeds.
                if (!file.exists() && file.getParentFile() != null) {
                    try {
                        boolean flagMkdir = file.getParentFile().mkdirs();
                        boolean flagNewFile = file.createNewFile();
                        if (!flagMkdir || !flagNewFile) {
                            L.e(TAG, "genMp4Thumbnail mkdirs is " + flagMkdir + "，createNewFile is " + flagNewFile);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                try {
                    // Opening the stream creates or truncates the file on its own, so the earlier
                    // createNewFile result does not decide the outcome. A FileNotFoundException
                    // here is an IOException and is caught by this block.
                    fos = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (fos != null) {
                            // The flush runs before the close so buffered JPEG bytes reach the
                            // file. If the stream never opened, fos stays null and both steps are
                            // skipped.
                            fos.flush();
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Passes the metric name and payload to TrackEventReporter unchanged, with no filtering or
     * formatting here.
     */
    public static void sendApmLog(String metricName, String logData) {
        TrackEventReporter.sendApmLog(metricName, logData);
    }

    /**
     * Forwards all six values unchanged, keeping the caller's timestamp rather than taking a new
     * one.
     */
    public static void sendFullLinkLog(String metricName, String eventName, String deviceId, String result, String tags, long timestamp) {
        TrackEventReporter.sendFullLinkLog(metricName, eventName, deviceId, result, tags, timestamp);
    }

    /**
     * Forwards the raw log text as is to TrackEventReporter.sendNativeLog.
     */
    public static void sendNativeLog(String logData) {
        TrackEventReporter.sendNativeLog(logData);
    }

    /**
     * Passes isReal, txId and content unchanged to MqttServiceUtils.send302MessageThroughMqtt. No
     * check or retry happens at this level.
     */
    public static void sendMessageThroughMqtt(boolean isReal, String txId, String content) {
        MqttServiceUtils.send302MessageThroughMqtt(isReal, txId, content);
    }
}
