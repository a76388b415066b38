// Stands in for the cameras that the native P2P/stream library reaches: each camera is known by its
// P2P id, has the picture it shows (one I420 frame that a test or the start gives it), the SD card
// and cloud recordings and the alarm message videos and audios it was given, and keeps the talk audio it
// heard. Nothing here is invented.
package com.tuya.smart.camera.nativesdk;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CameraDevices {

    public static final class Camera {
        public final String p2pId;
        public boolean online = true;
        public int width;
        public int height;
        /** I420 frame: width*height luma bytes, then the two quarter-size chroma planes. */
        public byte[] picture;
        public int clarity = 4;
        public int sampleRate = 8000;
        /** SD card recordings, [start, end] in epoch seconds. */
        public final List<long[]> recordings = new ArrayList<>();
        /** Cloud storage recordings, [start, end] in epoch seconds. */
        public final List<long[]> cloudRecordings = new ArrayList<>();
        public final ByteArrayOutputStream heard = new ByteArrayOutputStream();
        /** Videos of the camera's alarm messages that the cloud holds: their URL and length in seconds. */
        public final Map<String, Integer> messageVideos = new ConcurrentHashMap<>();
        /** Audios of the camera's alarm messages that the cloud holds: their URL and 16-bit mono PCM. */
        public final Map<String, byte[]> messageAudios = new ConcurrentHashMap<>();

        Camera(String p2pId) {
            this.p2pId = p2pId;
        }

        public Camera show(int width, int height, byte[] i420) {
            this.width = width;
            this.height = height;
            this.picture = i420;
            return this;
        }

        public Camera addRecording(long start, long end) {
            recordings.add(new long[]{start, end});
            return this;
        }

        public Camera addCloudRecording(long start, long end) {
            cloudRecordings.add(new long[]{start, end});
            return this;
        }

        public Camera addMessageVideo(String url, int seconds) {
            messageVideos.put(url, seconds);
            return this;
        }

        public Camera addMessageAudio(String url, byte[] pcm) {
            messageAudios.put(url, pcm);
            return this;
        }
    }

    private static final Map<String, Camera> CAMERAS = new ConcurrentHashMap<>();

    private CameraDevices() {
    }

    /** Puts a camera within reach under its P2P id (or returns the one there). */
    public static Camera add(String p2pId) {
        return CAMERAS.computeIfAbsent(p2pId, Camera::new);
    }

    public static Camera get(String p2pId) {
        return p2pId == null ? null : CAMERAS.get(p2pId);
    }

    /** The camera whose alarm message video or audio url is, or null. */
    public static Camera messageVideoCamera(String url) {
        for (Camera camera : CAMERAS.values()) {
            if (camera.messageVideos.containsKey(url) || camera.messageAudios.containsKey(url)) {
                return camera;
            }
        }
        return null;
    }

    public static void remove(String p2pId) {
        CAMERAS.remove(p2pId);
    }

    /** The camera closes its side: open sessions are told kTuyaSessionStatus_ClosedRemote. */
    public static void closeRemote(String p2pId) {
        NativeCameraLibrary.closeSessions(p2pId, -12);
    }
}
