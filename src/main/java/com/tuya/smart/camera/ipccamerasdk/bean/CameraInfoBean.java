package com.tuya.smart.camera.ipccamerasdk.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * The camera's P2P config as the cloud answers it (rtc.config.get / rtc.session.init).
 */
public class CameraInfoBean {

    private String id;
    private String p2pId;
    private String password;
    private int p2pType;
    private int p2pSpecifiedType;
    private int p2pPolicy;
    private P2pConfig p2pConfig;
    private AudioAttributes audioAttributes;
    private int vedioClarity;
    private int videoNum;
    private int localStorage;
    private String panoramicInfo;

    public static class P2pConfig {
        private String initStr;
        private String p2pKey;
        private Object ices;

        public String getInitStr() {
            return initStr;
        }

        public void setInitStr(String initStr) {
            this.initStr = initStr;
        }

        public String getP2pKey() {
            return p2pKey;
        }

        public void setP2pKey(String p2pKey) {
            this.p2pKey = p2pKey;
        }

        public Object getIces() {
            return ices;
        }

        public void setIces(Object ices) {
            this.ices = ices;
        }
    }

    public static class AudioAttributes {
        private List<Object> callMode;
        private List<Object> hardwareCapability;

        public List<Object> getCallMode() {
            return callMode;
        }

        public void setCallMode(List<Object> callMode) {
            this.callMode = callMode;
        }

        public List<Object> getHardwareCapability() {
            return hardwareCapability;
        }

        public void setHardwareCapability(List<Object> hardwareCapability) {
            this.hardwareCapability = hardwareCapability;
        }
    }

    /** One panoramic clarity ("SD" or "HD") and its render parameters. */
    public static class FishEyeClarity {
        private String clarity;
        private String param;

        public String getClarity() {
            return clarity;
        }

        public void setClarity(String clarity) {
            this.clarity = clarity;
        }

        public String getParam() {
            return param;
        }

        public void setParam(String param) {
            this.param = param;
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getP2pId() {
        return p2pId;
    }

    public void setP2pId(String p2pId) {
        this.p2pId = p2pId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getP2pType() {
        return p2pType;
    }

    public void setP2pType(int p2pType) {
        this.p2pType = p2pType;
    }

    public int getP2pSpecifiedType() {
        return p2pSpecifiedType;
    }

    public void setP2pSpecifiedType(int p2pSpecifiedType) {
        this.p2pSpecifiedType = p2pSpecifiedType;
    }

    public int getP2pPolicy() {
        return p2pPolicy;
    }

    public void setP2pPolicy(int p2pPolicy) {
        this.p2pPolicy = p2pPolicy;
    }

    public P2pConfig getP2pConfig() {
        return p2pConfig;
    }

    public void setP2pConfig(P2pConfig p2pConfig) {
        this.p2pConfig = p2pConfig;
    }

    /** The P2P config as JSON text: the token that the P2P 3.0 connection takes. */
    @JSONField(serialize = false)
    public String getP2PConfigStr() {
        return p2pConfig == null ? null : JSON.toJSONString(p2pConfig);
    }

    public AudioAttributes getAudioAttributes() {
        return audioAttributes;
    }

    public void setAudioAttributes(AudioAttributes audioAttributes) {
        this.audioAttributes = audioAttributes;
    }

    public int getVedioClarity() {
        return vedioClarity;
    }

    public void setVedioClarity(int vedioClarity) {
        this.vedioClarity = vedioClarity;
    }

    public int getVideoNum() {
        return videoNum;
    }

    public void setVideoNum(int videoNum) {
        this.videoNum = videoNum;
    }

    public int getLocalStorage() {
        return localStorage;
    }

    public void setLocalStorage(int localStorage) {
        this.localStorage = localStorage;
    }

    public String getPanoramicInfo() {
        return panoramicInfo;
    }

    public void setPanoramicInfo(String panoramicInfo) {
        this.panoramicInfo = panoramicInfo;
    }
}
