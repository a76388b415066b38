// Stands in for the camera's native P2P/stream library (TYCameraSDK and the media libraries it
// loads): it takes TuyaCameraSDK's native calls and answers them from the cameras in CameraDevices,
// reporting sessions, frames and results back through the project's own callbacks. Robolectric,
// which hosts the program here, binds it to TuyaCameraSDK's native methods (robolectric.properties).
// Snapshots, recordings and downloads are real files; record lists hold only what a camera was given.
package com.tuya.smart.camera.nativesdk;

import com.tuya.smart.camera.camerasdk.TuyaCameraSDK;
import com.tuya.smart.camera.camerasdk.bean.TuyaAudioFrameInfo;
import com.tuya.smart.camera.camerasdk.bean.TuyaVideoFrameInfo;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationCallBack;
import com.tuya.smart.camera.camerasdk.typlayer.callback.ProgressCallBack;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

@Implements(TuyaCameraSDK.class)
public class NativeCameraLibrary {

    static final class Session {
        Object camera;
        String p2pId;
        int sessionId = -1;
        boolean previewing;
        boolean talking;
        int mute = 1;
        long playTime = -1;
        String recordVideo;
        String recordThumb;
        final List<byte[]> recorded = new ArrayList<>();
        int[] lastFrame;
        int lastWidth;
        int lastHeight;
    }

    private static final Map<Integer, Session> SESSIONS = new ConcurrentHashMap<>();
    private static int nextSessionId;

    private static Session session(int modal) {
        return SESSIONS.get(modal);
    }

    private static Session connected(String devId, int modal) {
        Session session = SESSIONS.get(modal);
        return session != null && session.sessionId >= 0 && session.p2pId.equals(devId) ? session : null;
    }

    @Implementation
    protected static String getApiVersion() {
        return "3.0.0";
    }

    @Implementation
    protected static int createDevice(String p2pId, String p2pSkill, Object obj, int modal) {
        if (p2pId == null) {
            return TuyaCameraSDK.kTuyaErrCode_ParamsInvalid;
        }
        Session session = new Session();
        session.camera = obj;
        session.p2pId = p2pId;
        SESSIONS.put(modal, session);
        return 0;
    }

    @Implementation
    protected static int createStationCamera(String p2pId, String p2pSkill, String uuid, Object obj, int modal) {
        return createDevice(p2pId, p2pSkill, obj, modal);
    }

    @Implementation
    protected static int destroyCamera(String p2pId, int modal) {
        SESSIONS.remove(modal);
        return 0;
    }

    private static int connect(String p2pName, int modal) {
        Session session = session(modal);
        CameraDevices.Camera camera = CameraDevices.get(p2pName);
        if (session == null) {
            return TuyaCameraSDK.kTuyaErrCode_SdkNotInitialized;
        }
        if (camera == null || !camera.online) {
            return TuyaCameraSDK.kTuyaErrCode_DeviceNotOnline;
        }
        synchronized (NativeCameraLibrary.class) {
            session.sessionId = nextSessionId++;
        }
        return session.sessionId;
    }

    @Implementation
    protected static int connect_v3(String p2pName, String user, String password, String token, String extra, int modal) {
        return connect(p2pName, modal);
    }

    @Implementation
    protected static int connect_v2(String p2pName, String user, String password, String token, String extra, int modal) {
        return connect(p2pName, modal);
    }

    @Implementation
    protected static int connectByLanMode(String p2pName, String user, String password, String token, String extra, int modal) {
        return connect(p2pName, modal);
    }

    @Implementation
    protected static int disconnect(String devId, int sync, int modal) {
        Session session = session(modal);
        if (session == null) {
            return TuyaCameraSDK.kTuyaErrCode_NotConnected;
        }
        session.sessionId = -1;
        session.previewing = false;
        session.talking = false;
        return 0;
    }

    private static int answer(Session session, OperationCallBack callBack, int channel, String data) {
        if (session == null) {
            if (callBack != null) {
                callBack.onFailure(channel, 0, TuyaCameraSDK.kTuyaErrCode_NotConnected, null);
            }
            return TuyaCameraSDK.kTuyaErrCode_NotConnected;
        }
        if (callBack != null) {
            callBack.onSuccess(channel, 0, data, session.camera);
        }
        return 0;
    }

    @Implementation
    protected static int startPreview(String devId, int channel, int audioMode, OperationCallBack obj, int modal) {
        Session session = connected(devId, modal);
        int ret = answer(session, obj, channel, "");
        if (ret == 0) {
            session.previewing = true;
            CameraDevices.Camera camera = CameraDevices.get(devId);
            if (camera.picture != null) {
                send(session, camera, 0);
            }
        }
        return ret;
    }

    @Implementation
    protected static int stopPreview(String devId, int channel, OperationCallBack obj, int modal) {
        Session session = connected(devId, modal);
        int ret = answer(session, obj, channel, "");
        if (ret == 0) {
            session.previewing = false;
        }
        return ret;
    }

    @Implementation
    protected static int startPlayBack(String devId, int sessionId, int startTime, int stopTime, int playTime, OperationCallBack obj, OperationCallBack finished, int modal) {
        Session session = connected(devId, modal);
        CameraDevices.Camera camera = CameraDevices.get(devId);
        if (session != null && covering(camera.recordings, playTime) == null) {
            return fail(obj, sessionId, TuyaCameraSDK.kTuyaErrCode_DataInvalid);
        }
        int ret = answer(session, obj, sessionId, "");
        if (ret == 0) {
            session.previewing = false;
            session.playTime = playTime;
            if (camera.picture != null) {
                send(session, camera, playTime);
            }
        }
        return ret;
    }

    @Implementation
    protected static int stopPlayBack(String devId, int channel, OperationCallBack obj, int modal) {
        Session session = connected(devId, modal);
        int ret = answer(session, obj, channel, "");
        if (ret == 0) {
            session.playTime = -1;
        }
        return ret;
    }

    @Implementation
    protected static int pausePlayBack(String devId, int channel, int modal) {
        Session session = connected(devId, modal);
        return session != null && session.playTime >= 0 ? 0 : TuyaCameraSDK.kTuyaErrCode_NotPlayBacking;
    }

    @Implementation
    protected static int resumePlayBack(String devId, int channel, int modal) {
        return pausePlayBack(devId, channel, modal);
    }

    @Implementation
    protected static int setPlayBackSpeed(String devId, int channel, int speedLevel, OperationCallBack obj, int modal) {
        Session session = connected(devId, modal);
        if (session != null && session.playTime < 0) {
            session = null;
        }
        return answer(session, obj, channel, "{\"speed\":" + speedLevel + "}");
    }

    @Implementation
    protected static int startAudioTalk(String devId, int channel, OperationCallBack obj, int modal) {
        Session session = connected(devId, modal);
        int ret = answer(session, obj, channel, "");
        if (ret == 0) {
            session.talking = true;
        }
        return ret;
    }

    @Implementation
    protected static int stopAudioTalk(String devId, int type, int modal) {
        Session session = connected(devId, modal);
        if (session == null || !session.talking) {
            return TuyaCameraSDK.kTuyaErrCode_OperationNotAllowed;
        }
        session.talking = false;
        return 0;
    }

    @Implementation
    protected static int sendAudioTalkData(String devId, int channel, byte[] pcm, int count, int modal) {
        Session session = connected(devId, modal);
        if (session == null || !session.talking) {
            return TuyaCameraSDK.kTuyaErrCode_OperationNotAllowed;
        }
        CameraDevices.get(devId).heard.write(pcm, 0, count);
        return 0;
    }

    @Implementation
    protected static int getAudioTalkParams(String devId, int channel, OperationCallBack obj, int modal) {
        Session session = connected(devId, modal);
        int rate = session == null ? 0 : CameraDevices.get(devId).sampleRate;
        return answer(session, obj, channel, "{\"samplerate\":" + rate + ",\"channels\":1,\"bitwidth\":16}");
    }

    @Implementation
    protected static int setMute(String devId, int mute, OperationCallBack obj, int modal) {
        Session session = session(modal);
        int ret = answer(session, obj, 0, String.valueOf(mute));
        if (ret == 0) {
            session.mute = mute;
        }
        return ret;
    }

    @Implementation
    protected static int getMute(String devId, int modal) {
        Session session = session(modal);
        return session == null ? 1 : session.mute;
    }

    @Implementation
    protected static int setVideoClarity(String devId, int channel, int streamType, OperationCallBack obj, int modal) {
        Session session = connected(devId, modal);
        if (session != null) {
            CameraDevices.get(devId).clarity = streamType;
        }
        return answer(session, obj, channel, "{\"mode\":" + streamType + "}");
    }

    @Implementation
    protected static int getVideoClarity(String devId, int channel, OperationCallBack obj, int modal) {
        Session session = connected(devId, modal);
        int clarity = session == null ? -1 : CameraDevices.get(devId).clarity;
        return answer(session, obj, channel, "{\"cur_mode\":" + clarity + "}");
    }

    @Implementation
    protected static int snapshot(String devId, String path, int modal) {
        Session session = session(modal);
        if (session == null || session.lastFrame == null) {
            return TuyaCameraSDK.kTuyaErrCode_DataInvalid;
        }
        return writeImage(session.lastFrame, session.lastWidth, session.lastHeight, path, "png") ? 0 : TuyaCameraSDK.kTuyaErrCode_DataInvalid;
    }

    @Implementation
    protected static int startRecordLocalMp4(String devId, String path, String fileName, String thumbPath, int modal) {
        Session session = session(modal);
        if (session == null || session.lastFrame == null || session.recordVideo != null) {
            return TuyaCameraSDK.kTuyaErrCode_OperationNotAllowed;
        }
        session.recordVideo = new File(path, fileName).getPath();
        session.recordThumb = thumbPath == null ? null : new File(path, thumbPath).getPath();
        session.recorded.clear();
        session.recorded.add(jpeg(session.lastFrame, session.lastWidth, session.lastHeight));
        return 0;
    }

    /** Ends the recording: the file holds the recorded frames one JPEG after another. */
    @Implementation
    protected static int stopRecordLocalMp4(String devId, int modal) {
        Session session = session(modal);
        if (session == null || session.recordVideo == null) {
            return TuyaCameraSDK.kTuyaErrCode_OperationNotAllowed;
        }
        String video = session.recordVideo;
        session.recordVideo = null;
        try (OutputStream out = new FileOutputStream(mkdirs(video))) {
            for (byte[] frame : session.recorded) {
                out.write(frame);
            }
            if (session.recordThumb != null) {
                try (OutputStream thumb = new FileOutputStream(mkdirs(session.recordThumb))) {
                    thumb.write(session.recorded.get(0));
                }
            }
            return 0;
        } catch (IOException e) {
            return TuyaCameraSDK.kTuyaErrCode_DataInvalid;
        }
    }

    @Implementation
    protected static int getRecordDaysByMonth(String devId, int channel, String yearMonth, OperationCallBack obj, int modal) {
        Session session = connected(devId, modal);
        StringBuilder days = new StringBuilder("{\"DataDays\":[");
        if (session != null) {
            TreeSet<String> found = new TreeSet<>();
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            for (long[] recording : CameraDevices.get(devId).recordings) {
                String day = format.format(new Date(recording[0] * 1000));
                if (day.startsWith(yearMonth)) {
                    found.add(day.substring(6));
                }
            }
            for (String day : found) {
                days.append(days.charAt(days.length() - 1) == '[' ? "" : ",").append('"').append(day).append('"');
            }
        }
        return answer(session, obj, channel, days.append("]}").toString());
    }

    @Implementation
    protected static int getRecordFragmentsByDay(String devId, int channel, String day, OperationCallBack obj, int modal) {
        Session session = connected(devId, modal);
        StringBuilder items = new StringBuilder();
        int count = 0;
        if (session != null) {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            for (long[] recording : CameraDevices.get(devId).recordings) {
                if (format.format(new Date(recording[0] * 1000)).equals(day)) {
                    items.append(count++ == 0 ? "" : ",").append("{\"startTime\":").append(recording[0])
                            .append(",\"endTime\":").append(recording[1]).append(",\"playTime\":").append(recording[0]).append('}');
                }
            }
        }
        return answer(session, obj, channel, "{\"count\":" + count + ",\"items\":[" + items + "]}");
    }

    @Implementation
    protected static int deletePlaybackDataByDay(String devId, int channel, String day, OperationCallBack obj, OperationCallBack fail, int modal) {
        Session session = connected(devId, modal);
        if (session == null) {
            return fail(fail, channel, TuyaCameraSDK.kTuyaErrCode_NotConnected);
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        CameraDevices.get(devId).recordings.removeIf(r -> format.format(new Date(r[0] * 1000)).equals(day));
        return answer(session, obj, channel, "");
    }

    @Implementation
    protected static int startPlayBackDownload(String devId, int channel, int startTime, int stopTime, String dir, String fileName,
                                               OperationCallBack success, ProgressCallBack progress, OperationCallBack finished, int modal) {
        Session session = connected(devId, modal);
        CameraDevices.Camera camera = CameraDevices.get(devId);
        if (session == null || covering(camera.recordings, startTime) == null || camera.picture == null) {
            return fail(success, channel, TuyaCameraSDK.kTuyaErrCode_DownloadFailed);
        }
        return download(session, camera, new File(dir, fileName), success, progress, finished, channel);
    }

    @Implementation
    protected static int playCloudDataWithStartTime(String devId, long startTime, long endTime, boolean open, String account, String password,
                                                    OperationCallBack prepared, OperationCallBack error, int modal) {
        Session session = session(modal);
        CameraDevices.Camera camera = CameraDevices.get(devId);
        if (session == null || camera == null || covering(camera.cloudRecordings, startTime) == null) {
            return fail(prepared, 0, TuyaCameraSDK.kTuyaErrCode_CloudVideoInterrupted);
        }
        session.playTime = startTime;
        answer(session, prepared, 0, "");
        if (camera.picture != null) {
            send(session, camera, startTime);
        }
        return 0;
    }

    @Implementation
    protected static int pausePlayCloudData(String devId, int modal) {
        Session session = session(modal);
        return session != null && session.playTime >= 0 ? 0 : TuyaCameraSDK.kTuyaErrCode_NotPlayCloudDataing;
    }

    @Implementation
    protected static int resumePlayCloudData(String devId, int modal) {
        return pausePlayCloudData(devId, modal);
    }

    @Implementation
    protected static int stopPlayCloudData(String devId, int modal) {
        int ret = pausePlayCloudData(devId, modal);
        if (ret == 0) {
            session(modal).playTime = -1;
        }
        return ret;
    }

    /**
     * A message video plays (on its own thread) the picture of its camera once a second from
     * startTime (milliseconds) to its end, each frame with its position and the length; then it
     * reports the end.
     */
    @Implementation
    protected static int playVideoMessage(String devId, String url, int startTime, String key, OperationCallBack finished,
                                          OperationCallBack prepared, int modal) {
        Session session = session(modal);
        CameraDevices.Camera camera = CameraDevices.messageVideoCamera(url);
        if (session == null || camera == null || camera.picture == null || !camera.messageVideos.containsKey(url)) {
            return fail(finished, 0, TuyaCameraSDK.kTuyaErrCode_CloudVideoInterrupted);
        }
        long length = camera.messageVideos.get(url) * 1000L;
        session.playTime = startTime;
        new Thread(() -> {
            answer(session, prepared, 0, "");
            for (long position = Math.max(0, startTime); position <= length; position += 1000) {
                send(session, camera, position, position, length);
            }
            session.playTime = -1;
            answer(session, finished, 0, "");
        }, "message-video").start();
        return 0;
    }

    /**
     * A message audio plays (on its own thread) a second of its PCM at a time from startTime
     * (milliseconds), each with its position and the length; then it reports the end.
     */
    @Implementation
    protected static int playAudioMessage(String devId, String url, int startTime, String key, OperationCallBack finished,
                                          OperationCallBack prepared, int modal) {
        Session session = session(modal);
        CameraDevices.Camera camera = CameraDevices.messageVideoCamera(url);
        byte[] pcm = camera == null ? null : camera.messageAudios.get(url);
        if (session == null || pcm == null) {
            return fail(finished, 0, TuyaCameraSDK.kTuyaErrCode_CloudVideoInterrupted);
        }
        int second = camera.sampleRate * 2;
        long length = pcm.length * 1000L / second;
        new Thread(() -> {
            answer(session, prepared, 0, "");
            for (long position = Math.max(0, startTime); position <= length; position += 1000) {
                int from = (int) (position / 1000 * second);
                byte[] chunk = java.util.Arrays.copyOfRange(pcm, Math.min(from, pcm.length), Math.min(from + second, pcm.length));
                TuyaAudioFrameInfo info = new TuyaAudioFrameInfo();
                set(info, "sampleRate", camera.sampleRate);
                set(info, "channelNum", 1);
                set(info, "bitWidth", 16);
                set(info, "timeStamp", position);
                set(info, "progress", position);
                set(info, "duration", length);
                TuyaCameraSDK.onAudioFrameRecved(session.camera, 0, ByteBuffer.wrap(chunk), info);
            }
            answer(session, finished, 0, "");
        }, "message-audio").start();
        return 0;
    }

    /** A message video downloads into dir/fileName (as its camera's picture, as recordings do). */
    @Implementation
    protected static int startVideoMessageDownload(String devId, String url, String fileName, String dir, String key, String format,
                                                   OperationCallBack started, ProgressCallBack progress, OperationCallBack finished, int modal) {
        Session session = session(modal);
        CameraDevices.Camera camera = CameraDevices.messageVideoCamera(url);
        if (session == null || camera == null || camera.picture == null || !camera.messageVideos.containsKey(url)) {
            return fail(finished, 0, TuyaCameraSDK.kTuyaErrCode_DownloadFailed);
        }
        return download(session, camera, new File(dir, fileName), started, progress, finished, 0);
    }

    @Implementation
    protected static int startCloudDataDownload(String devId, long startTime, long endTime, String fileName, String localFilePath,
                                                String tags, String videoName, String pictureName, OperationCallBack success,
                                                ProgressCallBack progress, OperationCallBack finished, int modal) {
        Session session = session(modal);
        CameraDevices.Camera camera = CameraDevices.get(devId);
        if (session == null || camera == null || camera.picture == null || covering(camera.cloudRecordings, startTime) == null) {
            return fail(success, 0, TuyaCameraSDK.kTuyaErrCode_DownloadFailed);
        }
        return download(session, camera, new File(videoName), success, progress, finished, 0);
    }

    private static int fail(OperationCallBack callBack, int channel, int code) {
        if (callBack != null) {
            callBack.onFailure(channel, 0, code, null);
        }
        return code;
    }

    private static int download(Session session, CameraDevices.Camera camera, File file, OperationCallBack success,
                                ProgressCallBack progress, OperationCallBack finished, int channel) {
        mkdirs(file.getPath());
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(jpeg(rgb(camera), camera.width, camera.height));
        } catch (IOException e) {
            return fail(success, channel, TuyaCameraSDK.kTuyaErrCode_DownloadFailed);
        }
        answer(session, success, channel, file.getPath());
        if (progress != null) {
            progress.onProgress(100, 0, 0, null);
        }
        return answer(session, finished, channel, file.getPath());
    }

    private static long[] covering(List<long[]> recordings, long time) {
        for (long[] recording : recordings) {
            if (recording[0] <= time && time <= recording[1]) {
                return recording;
            }
        }
        return null;
    }

    static void closeSessions(String p2pId, int status) {
        for (Session session : SESSIONS.values()) {
            if (p2pId.equals(session.p2pId) && session.sessionId >= 0) {
                session.sessionId = -1;
                session.previewing = false;
                TuyaCameraSDK.onSessionStatusChanged(session.camera, status, 0);
            }
        }
    }

    private static void send(Session session, CameraDevices.Camera camera, long time) {
        send(session, camera, time, 0, 0);
    }

    private static void send(Session session, CameraDevices.Camera camera, long time, long progress, long duration) {
        int size = camera.width * camera.height;
        ByteBuffer y = ByteBuffer.wrap(camera.picture, 0, size).slice();
        ByteBuffer u = ByteBuffer.wrap(camera.picture, size, size / 4).slice();
        ByteBuffer v = ByteBuffer.wrap(camera.picture, size + size / 4, size / 4).slice();
        TuyaVideoFrameInfo info = new TuyaVideoFrameInfo();
        set(info, "width", camera.width);
        set(info, "height", camera.height);
        set(info, "frameRate", 15);
        set(info, "isKeyFrame", 1);
        set(info, "timeStamp", time);
        set(info, "progress", progress);
        set(info, "duration", duration);
        session.lastFrame = rgb(camera);
        session.lastWidth = camera.width;
        session.lastHeight = camera.height;
        if (session.recordVideo != null) {
            session.recorded.add(jpeg(session.lastFrame, camera.width, camera.height));
        }
        TuyaCameraSDK.onVideoFrameRecved(session.camera, 0, y, u, v, info);
    }

    private static void set(Object target, String name, Object value) {
        try {
            Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            field.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int[] rgb(CameraDevices.Camera camera) {
        int w = camera.width;
        int h = camera.height;
        byte[] p = camera.picture;
        int[] out = new int[w * h];
        for (int row = 0; row < h; row++) {
            for (int col = 0; col < w; col++) {
                int yv = p[row * w + col] & 0xff;
                int chroma = (row / 2) * (w / 2) + col / 2;
                int uv = (p[w * h + chroma] & 0xff) - 128;
                int vv = (p[w * h + w * h / 4 + chroma] & 0xff) - 128;
                int r = clamp(yv + 1.402 * vv);
                int g = clamp(yv - 0.344 * uv - 0.714 * vv);
                int b = clamp(yv + 1.772 * uv);
                out[row * w + col] = (r << 16) | (g << 8) | b;
            }
        }
        return out;
    }

    private static int clamp(double value) {
        return (int) Math.max(0, Math.min(255, Math.round(value)));
    }

    private static File mkdirs(String path) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        return file;
    }

    private static boolean writeImage(int[] rgb, int width, int height, String path, String format) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, width, height, rgb, 0, width);
        try {
            return ImageIO.write(image, format, mkdirs(path));
        } catch (IOException e) {
            return false;
        }
    }

    private static byte[] jpeg(int[] rgb, int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, width, height, rgb, 0, width);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
