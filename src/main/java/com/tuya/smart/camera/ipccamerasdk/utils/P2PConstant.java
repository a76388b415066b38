/*
 * Groups P2P request ids and string result codes into three nested holders: REQUEST_ID, ErrorCode
 * for failed operations and SuccessCode for successful ones.
 */
package com.tuya.smart.camera.ipccamerasdk.utils;

public class P2PConstant {

    /**
     * PLAYBACK_PAUSE and PLAYBACK_RESUME are the ints 10008 and 10009, the same digits as the
     * SuccessCode strings of the same names. VIDEO_RECORD_START's 10005 matches the digits of
     * SuccessCode.TALK_BACK_STOP.
     */
    public static class REQUEST_ID {
        public static final int PLAYBACK_PAUSE = 10008;
        public static final int PLAYBACK_RESUME = 10009;
        public static final int VIDEO_RECORD_START = 10005;
    }

    /**
     * Codes run from 10001 to 10021, except the two playback codes 1034 and 1033, which have four
     * digits.
     */
    public static class ErrorCode {
        public static final String CONNECTION_FAILED = "10001";
        public static final String GET_CLARITY_FAILED = "10002";
        public static final String SET_CLARITY_FAILED = "10003";
        public static final String PLAY_LIVE_FAILED = "10004";
        public static final String END_LIVE_FAILED = "10005";
        public static final String SET_MUTE_FAILED = "10006";
        public static final String VIDEO_RECORD_FAILED = "10007";
        public static final String VIDEO_RECORD_STOP_FAILED = "10008";
        public static final String TALK_BACK_FAILED = "10009";
        public static final String TALK_BACK_STOP_FAILED = "10010";

        public static final String GET_PLAYBACK_DATE_FAILED = "10011";
        public static final String GET_CUR_PLAYBACK_VIDEO_FAILED = "10012";
        public static final String SNAPSHOT_FAILED = "10013";

        public static final String PLAYBACK_PAUSE_FAILED = "10015";
        public static final String PLAYBACK_END_FAILED = "10016";

        public static final String PLAY_CLOUD_VIDEO_PAUSE_FAILED = "10017";
        public static final String PLAY_CLOUD_VIDEO_RESUME_FAILED = "10018";
        public static final String PLAY_CLOUD_VIDEO_STOP_FAILED = "10019";

        public static final String CONFIG_CLOUD_VIDEO_ERROR = "10020";
        public static final String PLAYBACK_RESUME_FAILED = "10021";
        public static final String PLAYBACK_RESET_FAILED = "1034";
        public static final String PLAYBACK_STOP_FAILED = "1033";


    }

    /**
     * These strings reuse numbers from ErrorCode; for example, "10001" is both CONNECTION and
     * ErrorCode.CONNECTION_FAILED. A code string is therefore meaningful only together with the
     * class it is taken from.
     */
    public static class SuccessCode {
        public static final String CONNECTION = "10001";
        public static final String PLAY_LIVE = "10002";
        public static final String END_LIVE = "10003";
        public static final String VIDEO_RECORD_STOP = "10004";
        public static final String TALK_BACK_STOP = "10005";
        public static final String TALK_BACK = "10006";
        public static final String PLAYBACK_START = "10007";
        public static final String PLAYBACK_PAUSE = "10008";
        public static final String PLAYBACK_RESUME = "10009";
        public static final String PLAYBACK_STOP = "10010";
    }
}
