/*
 * Constants shared by the cloud manager: served-status strings compared with the server's
 * servedStatus, DATA/NO_DATA flags for getCloudServiced, status codes 10001 to 10005, and the
 * error codes reported to callbacks.
 */
package com.tuya.smart.camera.middleware.cloud;

public class CloudUtils {

    /**
     * Only running and expire are compared; release, create or any other value makes
     * getCloudServiced return NO_SERVES.
     */
    public static final String CLOUD_RUNNING = "running";
    public static final String CLOUD_RELEASE = "release";
    public static final String CLOUD_EXPIRE = "expire";
    public static final String CLOUD_CREATE = "create";

    public static final int NO_DATA = 0;
    public static final int DATA = 1;
    /**
     * 无云存储服务
     */
    public static final int NO_SERVES = 10001;
    /**
     * 有云存储但是没有界面要显示的数据
     */
    public static final int SERVES_NO_CLOUD_DATA = 10002;
    /**
     * 有云存储并且有界面要显示的数据
     */
    public static final int SERVES_DATA = 10003;
    /**
     * 云存储过期了，但是有过去的云数据显示
     */
    public static final int EXPIRED_SERVES_DATA = 10004;
    /**
     * 云存过期了，没有过去的云数据显示
     */
    public static final int EXPIRED_SERVES_NO_CLOUD_DATA = 10005;

    /********************************************指定错误码**************************************************/
    public static final int ERROR_QUERY_SECRET_CODE = 10100;
    public static final int ERROR_QUERY_AUTH_CODE = 10101;
    public static final int ERROR_GET_CLOUD_DAY_COUNT = 10010;
    public static final int ERROR_QUERY_CODE = 10110;
    public static final int ERROR_GET_MEDIA_PREFIXS = 10011;
}
