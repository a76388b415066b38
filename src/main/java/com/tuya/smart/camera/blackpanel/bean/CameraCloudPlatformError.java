package com.tuya.smart.camera.blackpanel.bean;

/**
 * A PTZ platform operation's result as the camera reports it: the operation type (1 moving to a
 * saved point, 2 editing the saved points) and its error code (0 done).
 */
public class CameraCloudPlatformError {

    private int type;
    private DataBean data;

    public static class DataBean {
        private int error;

        public int getError() {
            return error;
        }

        public void setError(int error) {
            this.error = error;
        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }
}
