package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.utils.event.CameraNotifyEvent;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.WifiSignalListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.android.device.bean.SchemaBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A camera's device channel for one screen: while registered, what the camera reports (its Wi-Fi
 * signal) reaches the screen as a {@link CameraEventMessage} when the screen takes them. The last
 * signal reported is kept.
 * <p>
 * It is the program's device manager contract: the members its callers use work through the
 * camera's data points (a value sent is what the camera reports back); the others, which no caller
 * uses, answer that the camera has no such feature and do nothing.
 */
public class CameraDeviceManager implements ITuyaMqttCameraDeviceManager {

    private final String devId;
    private final ITuyaDevice device;
    private CameraNotifyEvent listener;
    private boolean registered;
    private boolean destroyed;
    private String wifiSignal = "";

    public CameraDeviceManager(String devId, Object owner) {
        this.devId = devId;
        this.device = TuyaHomeSdk.newDeviceInstance(devId);
        this.listener = owner instanceof CameraNotifyEvent ? (CameraNotifyEvent) owner : null;
    }

    /** A manager of a camera's gateway or base station (type 1), as a multi-camera view makes it. */
    public CameraDeviceManager(String devId, Object owner, int type) {
        this(devId, owner);
    }

    public void register() {
        registered = true;
    }

    public void unregister() {
        registered = false;
    }

    /** Asks the camera for its Wi-Fi signal; its answer comes as a WIFI_SIGNAL report. */
    public void requestWifiSignal() {
        device.requestWifiSignal(new WifiSignalListener() {
            @Override
            public void onSignalValueFind(String signal) {
                wifiSignal = signal;
                report(signal);
            }

            @Override
            public void onError(String code, String error) {
                report(null);
            }
        });
    }

    /**
     * A screen that takes the reports hears a signal while registered; an owner that does not (an RN
     * module) hears the report, or its absence (no value), on the app's event bus.
     */
    private void report(String signal) {
        if (destroyed) {
            return;
        }
        CameraEventMessage message = new CameraEventMessage(CameraEventMessage.EventType.WIFI_SIGNAL, signal);
        if (listener == null) {
            EventPoster.post(message);
        } else if (registered && signal != null) {
            listener.onEventMainThread(message);
        }
    }

    /** The last signal the camera reported, or "" before any. */
    public String getWifiSignal() {
        return wifiSignal;
    }

    /** The data point id of a code in the camera's schema, or null when it has none. */
    private String dpId(String code) {
        return dpId(TuyaHomeSdk.getDataInstance().getDeviceBean(devId), code);
    }

    /** The data point id of a code in a device's schema, or null when it has none. */
    public static String dpId(DeviceBean bean, String code) {
        if (bean != null && bean.getSchemaMap() != null) {
            for (Map.Entry<String, SchemaBean> entry : bean.getSchemaMap().entrySet()) {
                if (code.equals(entry.getValue().getCode())) {
                    return entry.getKey();
                }
            }
        }
        return null;
    }

    /** The camera's current value of a data point, by its code; null when it has none. */
    public Object getDpValue(String code) {
        String id = dpId(code);
        DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        return id == null || bean.getDps() == null ? null : bean.getDps().get(id);
    }

    /** A device's current value of a data point, by its code, as text; null when it has none. */
    public static String dpValue(DeviceBean bean, String code) {
        String id = dpId(bean, code);
        Object value = id == null ? null : bean.getDps().get(id);
        return value == null ? null : String.valueOf(value);
    }

    /** The data points (JSON) that set a code of a device's schema to value; null when it has no such point. */
    public static String dps(DeviceBean bean, String code, Object value) {
        String id = dpId(bean, code);
        if (id == null) {
            return null;
        }
        JSONObject dps = new JSONObject();
        dps.put(id, value);
        return dps.toJSONString();
    }

    /** Sends a data point, by its code, to the camera; a camera without it hears an error. */
    public void publishDp(String code, Object value, IResultCallback callback) {
        String dps = dps(TuyaHomeSdk.getDataInstance().getDeviceBean(devId), code, value);
        if (dps == null) {
            if (callback != null) {
                callback.onError("-1", "no data point " + code);
            }
            return;
        }
        device.publishDps(dps, callback);
    }

    public void destroy() {
        onDestroy();
    }

    public void onDestroy() {
        destroyed = true;
        listener = null;
        device.onDestroy();
    }
    @Override
    public void registerCameraListener() {
        register();
    }

    @Override
    public void unregisterCameraListener() {
        unregister();
    }

    @Override
    public void release() {
        onDestroy();
    }

    @Override
    public ITuyaDevice getTuyaDevice() {
        return device;
    }

    /** Asks for the Wi-Fi signal. */
    @Override
    public void queryWifiSignal() {
        requestWifiSignal();
    }

    /** Sets the clock of a camera on its own hotspot (MQTT cannot reach it): the time in seconds. */
    @Override
    public void syncApModeTime(String seconds) {
        publishDp("ipc_ap_sync_time", seconds, null);
    }

    /** Whether the camera offers cloud storage: the cloud lists its "cloudStorage" skill as 1. */
    @Override
    public boolean isSupportCloudStorage() {
        DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        return bean != null && bean.getSkills() != null && "1".equals(String.valueOf(bean.getSkills().get("cloudStorage")));
    }

    /** The camera's hotspot (AP mode) state, a JSON text, or null when it has none. */
    @Override
    public Object getApModeConfig() {
        return getDpValue("ipc_ap_mode");
    }

    /** Whether the camera turns (has the pan/tilt data point), a Boolean. */
    @Override
    public Object getPtzSupport() {
        return dpId("ptz_control") != null;
    }

    /** Turns the camera in the direction until {@link #stopPtz()}. */
    @Override
    public void startPtz(PtzDirection ptzDirection) {
        if (ptzDirection != null) {
            publishDp("ptz_control", ptzDirection.getDpValue(), null);
        }
    }

    /** Stops turning. */
    @Override
    public void stopPtz() {
        publishDp("ptz_stop", true, null);
    }

    /** Whether the camera zooms its lens. */
    @Override
    public boolean isSupportZoom() {
        return dpId("zoom_control") != null;
    }

    /** Zooms the lens in or out until {@link #stopZoom()}. */
    @Override
    public void startZoom(CameraFocusBean cameraFocusBean) {
        publishDp("zoom_control", String.valueOf(cameraFocusBean.getZoomType().value), null);
    }

    /** Stops zooming. */
    @Override
    public void stopZoom() {
        publishDp("zoom_stop", true, null);
    }

    /** Whether the camera sleeps on battery and is woken before use. */
    @Override
    public boolean isLowPowerDevice() {
        return dpId("wireless_awake") != null;
    }

    /** Wakes a battery camera. */
    @Override
    public void wirelessWake() {
        publishDp("wireless_awake", true, null);
    }

    /** Wakes a camera behind a base station. */
    @Override
    public void wakeStationCamera() {
        wirelessWake();
    }

    /** Whether the camera sleeps (its privacy mode is on). */
    @Override
    public boolean isDeviceSleep() {
        return Boolean.TRUE.equals(getDpValue("basic_private"));
    }

    /** Puts the camera to sleep (privacy mode) or wakes it. */
    @Override
    public void setDeviceSleep(boolean flag) {
        publishDp("basic_private", flag, null);
    }


    @Override public void setFlagA(boolean flag) { }
    @Override public Object getObjectA() { return null; }
    @Override public boolean isFlagAA() { return false; }
    @Override public boolean isFlagAB() { return false; }
    @Override public boolean isFlagAC() { return false; }
    @Override public boolean isFlagAD() { return false; }
    @Override public boolean isFlagAE() { return false; }
    @Override public boolean isFlagAF() { return false; }
    @Override public boolean isFlagAG() { return false; }
    @Override public boolean isFlagAH() { return false; }
    @Override public Object getObjectAI() { return null; }
    @Override public boolean isFlagAJ() { return false; }
    @Override public ArrayList<Object> getListAL() { return new ArrayList<>(); }
    @Override public boolean isFlagAN() { return false; }
    @Override public boolean isFlagAO() { return false; }
    @Override public Object getObjectAP() { return null; }
    @Override public Object getObjectAQ() { return null; }
    @Override public Object getObjectAR() { return null; }
    @Override public List<String> getItemsAS() { return new ArrayList<>(); }
    @Override public Object getObjectAT() { return null; }
    @Override public boolean isFlagAU() { return false; }
    @Override public boolean isFlagAV() { return false; }
    @Override public boolean isFlagAX() { return false; }
    @Override public boolean isFlagAY() { return false; }
    @Override public boolean isFlagAZ() { return false; }
    @Override public boolean isFlagAa() { return false; }
    @Override public boolean isFlagAb() { return false; }
    @Override public boolean isFlagAc() { return false; }
    @Override public boolean isFlagAd() { return false; }
    @Override public boolean isFlagAe() { return false; }
    @Override public boolean isFlagAf() { return false; }
    @Override public boolean isFlagAg() { return false; }
    @Override public boolean isFlagAh() { return false; }
    @Override public boolean isFlagAi() { return false; }
    @Override public boolean isFlagAj() { return false; }
    @Override public boolean isFlagAk() { return false; }
    @Override public boolean isFlagAl() { return false; }
    @Override public boolean isFlagAm() { return false; }
    @Override public boolean isFlagAn() { return false; }
    @Override public boolean isFlagAo() { return false; }
    @Override public boolean isFlagAp() { return false; }
    @Override public boolean isFlagAq() { return false; }
    @Override public boolean isFlagAr() { return false; }
    @Override public boolean isFlagAt() { return false; }
    @Override public boolean isFlagAu() { return false; }
    @Override public boolean isFlagAv() { return false; }
    @Override public boolean isFlagAw() { return false; }
    @Override public boolean isFlagAx() { return false; }
    @Override public boolean isFlagAy() { return false; }
    @Override public boolean isFlagAz() { return false; }
    @Override public Object getObjectB() { return null; }
    @Override public List<String> getItemsBA() { return new ArrayList<>(); }
    @Override public List<String> getItemsBB() { return new ArrayList<>(); }
    @Override public List<String> getItemsBC() { return new ArrayList<>(); }
    @Override public List<String> getItemsBD() { return new ArrayList<>(); }
    @Override public boolean isFlagBE() { return false; }
    @Override public boolean isFlagBF() { return false; }
    @Override public boolean isFlagBG() { return false; }
    @Override public Object getObjectBH() { return null; }
    @Override public boolean isFlagBI() { return false; }
    @Override public boolean isFlagBK() { return false; }
    @Override public Object getObjectBM() { return null; }
    @Override public boolean isFlagBN() { return false; }
    @Override public boolean isFlagBP() { return false; }
    @Override public boolean isFlagBR() { return false; }
    @Override public boolean isFlagBT() { return false; }
    @Override public Object getObjectBU() { return null; }
    @Override public boolean isFlagBV() { return false; }
    @Override public boolean isFlagBW() { return false; }
    @Override public boolean isFlagBX() { return false; }
    @Override public boolean isFlagBY() { return false; }
    @Override public boolean isFlagBZ() { return false; }
    @Override public Object getObjectBa() { return null; }
    @Override public boolean isFlagBb() { return false; }
    @Override public Object getObjectBc() { return null; }
    @Override public boolean isFlagBd() { return false; }
    @Override public String getTextBe() { return null; }
    @Override public boolean isFlagBf() { return false; }
    @Override public boolean isFlagBg() { return false; }
    @Override public boolean isFlagBh() { return false; }
    @Override public boolean isFlagBi() { return false; }
    @Override public boolean isFlagBj() { return false; }
    @Override public boolean isFlagBk() { return false; }
    @Override public Object getObjectBl() { return null; }
    @Override public boolean isFlagBn() { return false; }
    @Override public boolean isFlagBo() { return false; }
    @Override public boolean isFlagBq() { return false; }
    @Override public boolean isFlagBr() { return false; }
    @Override public boolean isFlagBs() { return false; }
    @Override public boolean isFlagBt() { return false; }
    @Override public boolean isFlagBu() { return false; }
    @Override public boolean isFlagBv() { return false; }
    @Override public boolean isFlagBw() { return false; }
    @Override public boolean isFlagBx() { return false; }
    @Override public Object getObjectBy() { return null; }
    @Override public List<String> getItemsBz() { return new ArrayList<>(); }
    @Override public Object getObjectC() { return null; }
    @Override public boolean isFlagCA() { return false; }
    @Override public List<String> getItemsCB() { return new ArrayList<>(); }
    @Override public List<String> getItemsCC() { return new ArrayList<>(); }
    @Override public boolean isFlagCE() { return false; }
    @Override public boolean isFlagCF() { return false; }
    @Override public Object getObjectCG() { return null; }
    @Override public List<String> getItemsCH() { return new ArrayList<>(); }
    @Override public boolean isFlagCI() { return false; }
    @Override public Object getObjectCJ() { return null; }
    @Override public int getCountCK() { return 0; }
    @Override public String getTextCL() { return null; }
    @Override public boolean isFlagCM() { return false; }
    @Override public boolean isFlagCN() { return false; }
    @Override public boolean isFlagCO() { return false; }
    @Override public Object getObjectCP() { return null; }
    @Override public Object getObjectCQ() { return null; }
    @Override public Object getObjectCR() { return null; }
    @Override public Object getObjectCS() { return null; }
    @Override public Object getObjectCT() { return null; }
    @Override public Object getObjectCU() { return null; }
    @Override public int getCountCV() { return 0; }
    @Override public String getTextCW() { return null; }
    @Override public boolean isFlagCX() { return false; }
    @Override public Object getObjectCY() { return null; }
    @Override public List<String> getItemsCZ() { return new ArrayList<>(); }
    @Override public Object getObjectCa() { return null; }
    @Override public boolean isFlagCb() { return false; }
    @Override public boolean isFlagCe() { return false; }
    @Override public boolean isFlagCf() { return false; }
    @Override public Object getObjectCg() { return null; }
    @Override public int getCountCh() { return 0; }
    @Override public String getTextCi() { return null; }
    @Override public boolean isFlagCj() { return false; }
    @Override public Object getObjectCk() { return null; }
    @Override public boolean isFlagCl() { return false; }
    @Override public Object getObjectCm() { return null; }
    @Override public int getCountCn() { return 0; }
    @Override public String getTextCo() { return null; }
    @Override public boolean isFlagCp() { return false; }
    @Override public Object getObjectCq() { return null; }
    @Override public boolean isFlagCr() { return false; }
    @Override public List<String> getItemsCs() { return new ArrayList<>(); }
    @Override public Object getObjectCt() { return null; }
    @Override public boolean isFlagCu() { return false; }
    @Override public boolean isFlagCv() { return false; }
    @Override public boolean isFlagCw() { return false; }
    @Override public boolean isFlagCx() { return false; }
    @Override public boolean isFlagCy() { return false; }
    @Override public boolean isFlagCz() { return false; }
    @Override public Object getObjectD() { return null; }
    @Override public boolean isFlagDa() { return false; }
    @Override public Object getObjectDb() { return null; }
    @Override public List<String> getItemsDc() { return new ArrayList<>(); }
    @Override public boolean isFlagDd() { return false; }
    @Override public Object getObjectDe() { return null; }
    @Override public boolean isFlagDh() { return false; }
    @Override public Object getObjectDi() { return null; }
    @Override public Object getObjectDj() { return null; }
    @Override public Object getObjectDk() { return null; }
    @Override public Object getObjectDl() { return null; }
    @Override public int getCountDm() { return 0; }
    @Override public String getTextDn() { return null; }
    @Override public boolean isFlagDo2() { return false; }
    @Override public Object getObjectDp() { return null; }
    @Override public boolean isFlagDq() { return false; }
    @Override public boolean isFlagDr() { return false; }
    @Override public boolean isFlagDs() { return false; }
    @Override public boolean isFlagDu() { return false; }
    @Override public boolean isFlagDv() { return false; }
    @Override public boolean isFlagDw() { return false; }
    @Override public int getCountE() { return 0; }
    @Override public Object getObjectE() { return null; }
    @Override public int getCountF() { return 0; }
    @Override public int getNumberF() { return 0; }
    @Override public int getCountG() { return 0; }
    @Override public Object getObjectG() { return null; }
    @Override public Object getObjectH() { return null; }
    @Override public Object getObjectI() { return null; }
    @Override public Object getObjectJ() { return null; }
    @Override public Object getObjectK() { return null; }
    @Override public Object getObjectL() { return null; }
    @Override public Object getObjectM() { return null; }
    @Override public boolean isFlagN() { return false; }
    @Override public boolean isFlagO() { return false; }
    @Override public boolean isFlagP() { return false; }
    @Override public boolean isFlagQ() { return false; }
    @Override public boolean isFlagR() { return false; }
    @Override public boolean isFlagT() { return false; }
    @Override public boolean isFlagU() { return false; }
    @Override public boolean isFlagV() { return false; }
    @Override public boolean isFlagW() { return false; }
    @Override public boolean isFlagX() { return false; }
    @Override public boolean isFlagY() { return false; }
    @Override public Object getObjectN() { return null; }
    @Override public Object getObjectO() { return null; }
    @Override public Object getObjectP() { return null; }
    @Override public Object getObjectQ() { return null; }
    @Override public Object getObjectR() { return null; }
    @Override public Object getObjectS() { return null; }
    @Override public Object getObjectT() { return null; }
    @Override public Object getObjectU() { return null; }
    @Override public Object getObjectV() { return null; }
    @Override public Object getObjectW() { return null; }
    @Override public boolean checkFlagX() { return false; }
    @Override public boolean checkFlagY() { return false; }
    @Override public String getTextZ() { return null; }
    @Override public boolean isFlagZ() { return false; }
    @Override public void runActionA(DirectionMode directionMode) { }
    @Override public void runActionA(SensitivityMode sensitivityMode) { }
    @Override public void runActionA(NightVisionMode nightVisionMode) { }
    @Override public void runActionA(ControlResultCallback callback) { }
    @Override public void runActionA(BellType bellType) { }
    @Override public void runActionA(RecordMode recordMode) { }
    @Override public void runActionA(StorageMode storageMode) { }
    @Override public void runActionA(LightMode lightMode) { }
    @Override public void runActionA(SoundMode soundMode) { }
    @Override public void runActionA(PirMode pirMode) { }
    @Override public void runActionA(ChimeMode chimeMode) { }
    @Override public void runActionA(AlarmMode alarmMode) { }
    @Override public void runActionA(PowerMode powerMode) { }
    @Override public void runActionA(StreamQualityMode streamQualityMode) { }
    @Override public void runActionA(VolumeMode volumeMode) { }
    @Override public void runActionA(RotationMode rotationMode) { }
    @Override public void runActionA(TrackingMode trackingMode) { }
    @Override public void runActionA(PatrolMode patrolMode) { }
    @Override public void runActionA(int value) { }
    @Override public void runActionA(String value) { }
    @Override public void runActionA(Map<String, String> map) { }
    @Override public void runActionA(boolean flag) { }
    @Override public void runActionB(int value) { }
    @Override public void runActionB(String value) { }
    @Override public void runActionB(boolean flag) { }
    @Override public void setFlagB(boolean flag) { }
    @Override public void runActionBJ() { }
    @Override public void runActionBL() { }
    @Override public void runActionBO() { }
    @Override public void runActionBQ() { }
    @Override public void runActionBS() { }
    @Override public void runActionBm() { }
    @Override public void runActionC(int value) { }
    @Override public void runActionC(String value) { }
    @Override public void runActionC(boolean flag) { }
    @Override public void setFlagC(boolean flag) { }
    @Override public void runActionD() { }
    @Override public void runActionD(int value) { }
    @Override public void runActionD(String value) { }
    @Override public void runActionD(boolean flag) { }
    @Override public void runActionDf() { }
    @Override public void runActionDt() { }
    @Override public void runActionE(int value) { }
    @Override public void runActionE(String value) { }
    @Override public void runActionF(int value) { }
    @Override public void runActionF(String value) { }
    @Override public void runActionF(boolean flag) { }
    @Override public void runActionG(int value) { }
    @Override public void runActionG(String value) { }
    @Override public void runActionG(boolean flag) { }
    @Override public void runActionH() { }
    @Override public void runActionH(int value) { }
    @Override public void runActionH(String value) { }
    @Override public void runActionH(boolean flag) { }
    @Override public void runActionI() { }
    @Override public void runActionI(int value) { }
    @Override public void runActionI(String value) { }
    @Override public void runActionI(boolean flag) { }
    @Override public void runActionJ() { }
    @Override public void runActionJ(String value) { }
    @Override public void runActionJ(boolean flag) { }
    @Override public void runActionK(boolean flag) { }
    @Override public void runActionL() { }
    @Override public void runActionL(boolean flag) { }
    @Override public void runActionM(boolean flag) { }
    @Override public void runActionN(boolean flag) { }
    @Override public void runActionO(boolean flag) { }
    @Override public void runActionP(boolean flag) { }
    @Override public void runActionQ(boolean flag) { }
    @Override public void runActionR(boolean flag) { }
    @Override public void runActionS(boolean flag) { }
    @Override public void runActionT(boolean flag) { }
    @Override public void runActionU(boolean flag) { }
    @Override public void runActionV(boolean flag) { }
    @Override public void runActionW(boolean flag) { }
    @Override public void runActionX(boolean flag) { }
    @Override public void runActionY(boolean flag) { }
    @Override public void runActionZ(boolean flag) { }
}
