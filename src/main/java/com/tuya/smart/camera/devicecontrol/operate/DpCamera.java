/*
 * Wraps one cloud device as a camera controller. Each setter hands a data-point code and value to
 * dpOperate, which asks the operator manager for a command string and publishes it through the SDK
 * device, and the getters and support checks read back from the same manager. The constructor
 * picks a station or camera manager by type and creates the SDK device only when the device id
 * resolves, so an unknown device leaves every manager-backed method returning its default.
 * Incoming updates pass through devListener, which parses the JSON, stores all values and then
 * dispatches each code with help from the owner's OnOperatorMsgListener. Callers must call
 * registerDevListener to receive updates and destroyTuyaDevice to release the SDK device, after
 * which publishing and requesting do nothing.
 */
package com.tuya.smart.camera.devicecontrol.operate;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceController;
import com.tuya.smart.camera.devicecontrol.bean.OperatorMsgBean;
import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.WifiSignalListener;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import unnamed.AntiFlicker;
import unnamed.BasicNightvision;
import unnamed.BellType;
import unnamed.CameraEventMessage;
import unnamed.PtzDirection;
import unnamed.ChimeRingTune;
import unnamed.CruiseMode;
import unnamed.CruiseTimeMode;
import unnamed.CurrentStorage;
import unnamed.DecibelSensitivity;
import unnamed.DoorbellFeedback;
import unnamed.DoorbellRingExist;
import unnamed.DpCamOperatorManager;
import unnamed.DpOptionsParser;
import unnamed.DpStationOperatorManager;
import unnamed.EventDispatcher;
import unnamed.FlipType;
import unnamed.IpcWorkMode;
import unnamed.JsonDpParser;
import unnamed.MotionSensitivity;
import unnamed.NightvisionMode;
import unnamed.PacketBuilder;
import unnamed.PirSwitch;
import unnamed.RecordMode;
import unnamed.VideoLayout;
import unnamed.WifiSignalDp;
import unnamed.WirelessKeyUtil;
import unnamed.ZoomControl;

/**
 * Almost every public method follows one of a few shapes: a support check, a value read, an
 * options list, a publish through dpOperate, or a read request through requestDp. The
 * manager-backed shapes fall back to false, null, 0 or "" when no operator manager exists.
 */
public class DpCamera implements ITuyaMqttCameraDeviceController {

    /**
     * Identity hash of the owner object passed to the constructor. It travels with every value
     * dispatch, error report and device event, so each one carries which owner's instance produced
     * it.
     */
    private int identityHash;
    /**
     * Looked up once from the SDK's cached data by device id. It stays null when the id is
     * unknown, and then the manager and SDK device are never created either.
     */
    private DeviceBean deviceBean;
    /**
     * Holds deviceBean for the operator manager and for DpOptionsParser. It is null exactly when
     * deviceBean is null, because both are set in the same branch.
     */
    private CameraDeviceBean cameraDeviceBean;

    /**
     * Source of every command string, stored value, range and support flag used below. It has the
     * declared DpCamOperatorManager type but may hold the station subclass, chosen by the
     * constructor's type argument.
     */
    private DpCamOperatorManager operatorManager;
    /**
     * SDK handle used for publishing, reading, Wi-Fi signal requests and listener registration. It
     * is non-null only while the device was found and destroyTuyaDevice has not yet run.
     */
    private ITuyaDevice tuyaDevice;
    /**
     * Consulted for every incoming code in onDpUpdate and notified in the publish error path. It
     * may be null, and each use checks for that.
     */
    private OnOperatorMsgListener operatorMsgListener;

    /**
     * Callback supplied by the owner. In onDpUpdate its boolean answer decides whether a code is
     * dispatched even without a registered operator. In the publish error path the answer is
     * ignored.
     */
    public interface OnOperatorMsgListener {
        /**
         * Returning true for an incoming code makes onDpUpdate call updateValue for it without the
         * findOperator check. The error path passes the bean id here, so implementations receive
         * both incoming codes and bean ids.
         */
        boolean onOperatorMsg(String dpCode);
    }

    /**
     * A type of 1 selects the station manager, and any other value selects the camera manager.
     * Example: type 0 or 2 both give DpCamOperatorManager. The listener is stored even when the
     * device lookup fails.
     */
    public DpCamera(String devId, OnOperatorMsgListener listener, Object owner, int type) {
        // Computed before the lookup so the tag exists even if the device is unknown. Identity
        // hashes are not guaranteed unique, so two owners can, rarely, share a tag.
        identityHash = System.identityHashCode(owner);
        deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        // Without this guard an unknown device id would lead to null dereferences. Skipping it
        // leaves operatorManager and tuyaDevice null, which every method below checks for.
        if (deviceBean != null) {
            cameraDeviceBean = new CameraDeviceBean();
            cameraDeviceBean.setDeviceBean(deviceBean);
            if (type == 1) {
                operatorManager = new DpStationOperatorManager(cameraDeviceBean);
            } else {
                operatorManager = new DpCamOperatorManager(cameraDeviceBean);
            }
            // Uses the id stored in the bean rather than the constructor argument, so the SDK
            // device matches the bean the manager was built from.
            tuyaDevice = createDeviceInstance(deviceBean.getDevId());
        }
        this.operatorMsgListener = listener;
    }

    /**
     * Creates a new SDK device handle on each call. The constructor is the only caller, so one
     * DpCamera owns exactly one handle until destroyTuyaDevice releases it.
     */
    private ITuyaDevice createDeviceInstance(String devId) {
        return TuyaHomeSdk.newDeviceInstance(devId);
    }

    /**
     * Central publish path shared by every setter. It builds the command from the code and value,
     * optionally records the operator id and command in the bean, and publishes asynchronously. A
     * publish failure notifies the listener with the bean id and reports the error under the code,
     * tagged with identityHash. A success does nothing here.
     */
    private void dpOperate(final String dpCode, Object val, final OperatorMsgBean bean) {
        if (operatorManager != null) {
            // Built before the tuyaDevice and null checks, so the bean below can be filled with a
            // null command even when nothing is then published.
            final String cmd = operatorManager.buildCommand(dpCode, val);
            IDpOperator dpOperator = operatorManager.getOperator(dpCode);
            // The bean is stamped only when the operator exists and its add flag is set. Otherwise
            // the bean keeps whatever id it already had, and that id is what the error callback
            // later hands to the listener.
            if (bean != null && (dpOperator != null && dpOperator.isAddFlag())) {
                bean.setId(dpOperator.getId());
                bean.setCommandCode(cmd);
            }
            L.i("DpCamera", "dpOperate " + cmd);
            // A null command means the manager could not encode this code or value. A null device
            // means the device was never found or has been destroyed. Either way the call ends
            // after logging, with no callback and no error report.
            if (tuyaDevice == null || cmd == null) {
                L.i("DpCamera", "dpOperate failed");
                return;
            }
            // The anonymous callback captures dpCode and bean, which is why both are final. The
            // error branch therefore reports against the exact code and bean of this call, even if
            // other publishes are in flight.
            tuyaDevice.publishDps(cmd, new IResultCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(String code, String error) {
                    // Reads the field into a local once, so a listener detached between the null
                    // check and the call cannot cause a null dereference.
                    OnOperatorMsgListener listener = operatorMsgListener;
                    // Calls that pass no bean, such as stopZoom and stopPtz, skip the listener
                    // entirely on failure. Only the manager's error report records them.
                    if (listener != null && bean != null) listener.onOperatorMsg(bean.getId());
                    L.i("DpCamera", "dpOperate error " + code + " msg " + error);
                    // The manager receives the SDK's error code and message unchanged, along with
                    // the owner tag, so its error handling sees the same values that were logged.
                    operatorManager.reportDpError(dpCode, code, error, identityHash);
                }
            });
        } else {
            L.i("DpCamera", "DpCamOperatorManager is null");
        }
    }

    /**
     * Protected and created with the instance. registerDevListener attaches it only when
     * tuyaDevice exists, and the constructor creates tuyaDevice only after deviceBean was found,
     * so these callbacks can rely on deviceBean through that path.
     */
    protected IDevListener devListener = new IDevListener() {
        @Override
        public void onDpUpdate(String devId, String data) {
            // Drops updates addressed to any other device id. Such updates never reach the parser
            // or the manager.
            if (deviceBean != null && deviceBean.getDevId().equals(devId)) {
                L.d("DpCamera", "onDpUpdate - " + data);
                Map<String, Object> map = null;
                try {
                    // A malformed payload is logged and leaves map null, so the whole update is
                    // dropped without touching stored values.
                    map = JsonDpParser.parse(data);
                } catch (JSONException e) {
                    L.d("DpCamera", e.toString());
                }

                if (map != null && operatorManager != null) {//allDps updated first, and then dispatch updateValue
                    // Every value in the payload is stored before any dispatch begins. A handler
                    // reacting to one code can therefore already read the other codes from the
                    // same payload.
                    operatorManager.updateAll(map);
                    // The listener is asked about every key, even keys that do have an operator,
                    // so it also sees codes it does not claim.
                    for (Map.Entry<String, Object> entry : map.entrySet()) {
                        // dp codes the listener is waiting for are dispatched even without a known operator
                        if (operatorMsgListener != null && operatorMsgListener.onOperatorMsg(entry.getKey())) {
                            // The continue skips the findOperator branch, so a code claimed by the
                            // listener that also has an operator is dispatched once, not twice.
                            operatorManager.updateValue(entry.getKey(), identityHash);
                            continue;
                        }

                        // Codes neither claimed by the listener nor known to the manager are
                        // stored by updateAll above but never dispatched.
                        if (operatorManager.findOperator(entry.getKey()) != null) {
                            operatorManager.updateValue(entry.getKey(), identityHash);
                        }
                    }
                }
            }
        }

        // The event is keyed by the stored device id rather than the callback's devId argument.
        // Like the other events, it carries the subtype NONE and the owner tag.
        @Override
        public void onRemoved(String devId) {
            EventDispatcher.dispatch(deviceBean.getDevId(), CameraEventMessage.EventType.DEVICE_REMOVE, CameraEventMessage.EventSubType.NONE, identityHash);
        }


        // Forwards the online flag as the event payload, with the same device-id and owner-tag
        // keying as the removal event.
        @Override
        public void onStatusChanged(String devId, boolean online) {
            EventDispatcher.dispatch(deviceBean.getDevId(), CameraEventMessage.EventType.DEVICE_STATUS, CameraEventMessage.EventSubType.NONE, online, identityHash);
        }

        // Forwards the network status flag as the payload. The type differs from onStatusChanged,
        // so handlers can tell the two apart.
        @Override
        public void onNetworkStatusChanged(String devId, boolean status) {
            EventDispatcher.dispatch(deviceBean.getDevId(), CameraEventMessage.EventType.NETWORK_STATUS, CameraEventMessage.EventSubType.NONE, status, identityHash);
        }

        // Dispatched without any payload beyond the type and owner tag. Refreshing deviceBean is
        // not done here.
        @Override
        public void onDevInfoUpdate(String devId) {
            EventDispatcher.dispatch(deviceBean.getDevId(), CameraEventMessage.EventType.DEVICE_UPDATE, CameraEventMessage.EventSubType.NONE, identityHash);
        }
    };

    /**
     * Must be called before any device updates arrive here. It does nothing when the device was
     * never found or has been destroyed.
     */
    @Override
    public void registerDevListener() {
        if (tuyaDevice != null) {
            tuyaDevice.registerDevListener(devListener);
        }
    }


    /**
     * The SDK call takes no listener argument, so it detaches whatever listener is registered on
     * this device handle.
     */
    @Override
    public void unregisterDevListener() {
        if (tuyaDevice != null) {
            tuyaDevice.unRegisterDevListener();
        }
    }

    /**
     * Asks the device to report one data point, given by its operator id rather than its code.
     * Both callbacks ignore their outcome, so the request methods below get no failure signal from
     * here, and only requestTimeout turns a missing answer into an error.
     */
    public void requestDp(String dp) {
        if (tuyaDevice == null) {
            return;
        }
        tuyaDevice.getDp(dp, new IResultCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(String code, String error) {

            }
        });
    }


    /**
     * The option-list getters all delegate to DpOptionsParser with the camera bean and the code.
     * They pass cameraDeviceBean even when it is null and never consult operatorManager.
     */
    @Override
    public List<String> getBasicNightvisionOptions() {
        return DpOptionsParser.getOptions(cameraDeviceBean, "basic_nightvision");
    }

    @Override
    public List<String> getMicSensitivityOptions() {
        return DpOptionsParser.getOptions(cameraDeviceBean, "mic_sensitivity");
    }

    @Override
    public List<String> getPirSwitchOptions() {
        return DpOptionsParser.getOptions(cameraDeviceBean, "pir_switch");
    }

    @Override
    public List<String> getChimeRingTuneOptions() {
        return DpOptionsParser.getOptions(cameraDeviceBean, "chime_ring_tune");
    }

    @Override
    public List<String> getBasicAntiFlickerOptions() {
        return DpOptionsParser.getOptions(cameraDeviceBean, "basic_anti_flicker");
    }


    /**
     * Support checks share this shape: false when no manager exists, otherwise the manager's
     * answer for the code. They are meant to guard the matching setter, since dpOperate itself
     * never checks support.
     */
    @Override
    public boolean isZoomControlSupported() {
        return operatorManager != null && operatorManager.isSupported("zoom_control");
    }

    /**
     * Passes the ZoomControl object as the value, so the manager's command builder must accept
     * that type for this code.
     */
    @Override
    public void setZoomControl(ZoomControl data, OperatorMsgBean bean) {
        dpOperate("zoom_control", data, bean);
    }

    /**
     * Sends true with no bean. No operator id or command is recorded, and a failure only reaches
     * the manager's error report.
     */
    @Override
    public void stopZoom() {
        dpOperate("zoom_stop", true, null);
    }

    @Override
    public boolean isZoomStopSupported() {
        return operatorManager != null && operatorManager.isSupported("zoom_stop");
    }

    @Override
    public boolean isIpcBrightSupported() {
        return operatorManager != null && operatorManager.isSupported("ipc_bright");
    }

    /**
     * Returns null both when no manager exists and when nothing is stored for the code, so callers
     * cannot tell those cases apart.
     */
    @Override
    public Object getIpcBright() {
        return operatorManager != null ? operatorManager.getValue("ipc_bright") : null;
    }

    @Override
    public void setIpcBright(int data, OperatorMsgBean bean) {
        dpOperate("ipc_bright", data, bean);
    }

    @Override
    public boolean isIpcContrastSupported() {
        return operatorManager != null && operatorManager.isSupported("ipc_contrast");
    }

    @Override
    public Object getIpcContrast() {
        return operatorManager != null ? operatorManager.getValue("ipc_contrast") : null;
    }

    @Override
    public void setIpcContrast(int data, OperatorMsgBean bean) {
        dpOperate("ipc_contrast", data, bean);
    }

    @Override
    public boolean isIpcSirenVolumeSupported() {
        return operatorManager != null && operatorManager.isSupported("ipc_siren_volume");
    }

    @Override
    public void setIpcSirenVolume(int data, OperatorMsgBean bean) {
        dpOperate("ipc_siren_volume", data, bean);
    }

    @Override
    public Object getIpcSirenVolume() {
        return operatorManager != null ? operatorManager.getValue("ipc_siren_volume") : null;
    }

    /**
     * Unboxes only when getIntValue yields an Integer. Anything else, including null or no
     * manager, gives 0, so a stored 0 and a missing value look the same.
     */
    @Override
    public int getIpcSirenVolumeInt() {
        if (operatorManager != null) {
            Object value = operatorManager.getIntValue("ipc_siren_volume");
            if (value instanceof Integer) return (Integer) value;
        }
        return 0;
    }

    /**
     * Falls back to the empty string without a manager. With a manager, the manager's string form
     * is returned as is.
     */
    @Override
    public String getIpcSirenVolumeString() {
        return operatorManager != null ? operatorManager.getStringValue("ipc_siren_volume") : "";
    }

    @Override
    public boolean isIpcSirenDurationSupported() {
        return operatorManager != null && operatorManager.isSupported("ipc_siren_duration");
    }

    @Override
    public void setIpcSirenDuration(int data, OperatorMsgBean bean) {
        dpOperate("ipc_siren_duration", data, bean);
    }

    @Override
    public Object getIpcSirenDuration() {
        return operatorManager != null ? operatorManager.getValue("ipc_siren_duration") : null;
    }

    @Override
    public boolean isIpcVideoLayoutSupported() {
        return operatorManager != null && operatorManager.isSupported("ipc_video_layout");
    }

    @Override
    public List<String> getIpcVideoLayoutOptions() {
        return DpOptionsParser.getOptions(cameraDeviceBean, "ipc_video_layout");
    }

    @Override
    public Object getIpcVideoLayout() {
        return operatorManager != null ? operatorManager.getValue("ipc_video_layout") : null;
    }

    @Override
    public void setIpcVideoLayout(VideoLayout data, OperatorMsgBean bean) {
        dpOperate("ipc_video_layout", data, bean);
    }

    @Override
    public boolean isIpcMuteRecordSupported() {
        return operatorManager != null && operatorManager.isSupported("ipc_mute_record");
    }

    /**
     * Boolean reads share this shape: only a stored Boolean counts. A missing value, a value of
     * another type or an absent manager all read as false.
     */
    @Override
    public boolean isIpcMuteRecordOn() {
        boolean result = false;
        if (operatorManager != null) {
            Object value = operatorManager.getValue("ipc_mute_record");
            if (value instanceof Boolean) result = (boolean) value;
        }
        return result;
    }

    @Override
    public void setIpcMuteRecord(boolean data, OperatorMsgBean bean) {
        dpOperate("ipc_mute_record", data, bean);
    }

    @Override
    public boolean isIpcAutoSirenSupported() {
        return operatorManager != null && operatorManager.isSupported("ipc_auto_siren");
    }

    @Override
    public boolean isIpcAutoSirenOn() {
        boolean result = false;
        if (operatorManager != null) {
            Object value = operatorManager.getValue("ipc_auto_siren");
            if (value instanceof Boolean) result = (boolean) value;
        }
        return result;
    }

    @Override
    public void setIpcAutoSiren(boolean data, OperatorMsgBean bean) {
        dpOperate("ipc_auto_siren", data, bean);
    }

    @Override
    public boolean isIpcObjectOutlineSupported() {
        return operatorManager != null && operatorManager.isSupported("ipc_object_outline");
    }

    @Override
    public void setIpcObjectOutline(boolean data, OperatorMsgBean bean) {
        dpOperate("ipc_object_outline", data, bean);
    }

    @Override
    public boolean isIpcPresetSetSupported() {
        return operatorManager != null && operatorManager.isSupported("ipc_preset_set");
    }

    @Override
    public boolean isIpcPresetActionSupported() {
        return operatorManager != null && operatorManager.isSupported("ipc_preset_action");
    }

    /**
     * Option list for the preset code, parsed from the camera bean like the other option getters,
     * independent of whether the manager supports the code.
     */
    @Override
    public List<String> getIpcPresetSetOptions() {
        return DpOptionsParser.getOptions(cameraDeviceBean, "ipc_preset_set");
    }

    /**
     * The action string is published unchanged under the preset action code. Its format is
     * whatever the manager's command builder accepts.
     */
    @Override
    public void setIpcPresetAction(String action, OperatorMsgBean bean) {
        dpOperate("ipc_preset_action", action, bean);
    }

    @Override
    public void setIpcPresetSet(String action, OperatorMsgBean bean) {
        dpOperate("ipc_preset_set", action, bean);
    }

    @Override
    public List<String> getPtzControlOptions() {
        return DpOptionsParser.getOptions(cameraDeviceBean, "ptz_control");
    }

    @Override
    public List<String> getChimeSettingsOptions() {
        return DpOptionsParser.getOptions(cameraDeviceBean, "chime_settings");
    }

    /**
     * Despite its name this is a support check for the flip code, not a read of its value.
     * getIpcFlip returns the value.
     */
    @Override
    public boolean isIpcFlip() {
        return operatorManager != null && operatorManager.isSupported("ipc_flip");
    }

    @Override
    public Object getIpcFlip() {
        return operatorManager != null ? operatorManager.getValue("ipc_flip") : null;
    }

    @Override
    public void setIpcFlip(FlipType data, OperatorMsgBean bean) {
        dpOperate("ipc_flip", data, bean);
    }

    @Override
    public List<String> getIpcFlipOptions() {
        return DpOptionsParser.getOptions(cameraDeviceBean, "ipc_flip");
    }

    @Override
    public boolean isIpcSharpSupported() {
        return operatorManager != null && operatorManager.isSupported("ipc_sharp");
    }

    @Override
    public Object getIpcSharp() {
        return operatorManager != null ? operatorManager.getValue("ipc_sharp") : null;
    }

    @Override
    public void setIpcSharp(int data, OperatorMsgBean bean) {
        dpOperate("ipc_sharp", data, bean);
    }

    @Override
    public boolean isRecordLoopSupported() {
        return operatorManager != null && operatorManager.isSupported("record_loop");
    }

    @Override
    public boolean isRecordLoopOn() {
        boolean result = false;
        if (operatorManager != null) {
            Object value = operatorManager.getValue("record_loop");
            if (value instanceof Boolean) result = (boolean) value;
        }
        return result;
    }

    @Override
    public void setRecordLoop(boolean data, OperatorMsgBean bean) {
        dpOperate("record_loop", data, bean);
    }

    @Override
    public void setMotionTracking(boolean data, OperatorMsgBean bean) {
        dpOperate("motion_tracking", data, bean);
    }

    @Override
    public boolean isMotionTrackingOn() {
        boolean result = false;
        if (operatorManager != null) {
            Object value = operatorManager.getValue("motion_tracking");
            if (value instanceof Boolean) result = (boolean) value;
        }
        return result;
    }

    @Override
    public void setMemoryPointSet(String data, OperatorMsgBean bean) {
        dpOperate("memory_point_set", data, bean);
    }

    @Override
    public boolean isHumanoidFilterSupported() {
        return operatorManager != null && operatorManager.isSupported("humanoid_filter");
    }

    @Override
    public boolean isHumanoidFilterOn() {
        boolean result = false;
        if (operatorManager != null) {
            Object value = operatorManager.getValue("humanoid_filter");
            if (value instanceof Boolean) result = (boolean) value;
        }
        return result;
    }

    @Override
    public void setHumanoidFilter(boolean data, OperatorMsgBean bean) {
        dpOperate("humanoid_filter", data, bean);
    }

    @Override
    public void setPetDetection(boolean data, OperatorMsgBean bean) {
        dpOperate("pet_detection", data, bean);
    }

    @Override
    public boolean isPetDetectionOn() {
        boolean result = false;
        if (operatorManager != null) {
            Object value = operatorManager.getValue("pet_detection");
            if (value instanceof Boolean) result = (boolean) value;
        }
        return result;
    }

    @Override
    public boolean isPetDetectionSupported() {
        return operatorManager != null && operatorManager.isSupported("pet_detection");
    }

    @Override
    public void setCruiseSwitch(boolean data, OperatorMsgBean bean) {
        dpOperate("cruise_switch", data, bean);
    }

    @Override
    public boolean isCruiseSwitchOn() {
        boolean result = false;
        if (operatorManager != null) {
            Object value = operatorManager.getValue("cruise_switch");
            if (value instanceof Boolean) result = (boolean) value;
        }
        return result;
    }

    @Override
    public boolean isCruiseSwitchSupported() {
        return operatorManager != null && operatorManager.isSupported("cruise_switch");
    }

    @Override
    public void setCruiseMode(CruiseMode data, OperatorMsgBean bean) {
        dpOperate("cruise_mode", data, bean);
    }

    @Override
    public Object getCruiseMode() {
        return operatorManager != null ? operatorManager.getValue("cruise_mode") : null;
    }

    @Override
    public boolean isCruiseModeSupported() {
        return operatorManager != null && operatorManager.isSupported("cruise_mode");
    }

    @Override
    public void setCruiseTimeMode(CruiseTimeMode data, OperatorMsgBean bean) {
        dpOperate("cruise_time_mode", data, bean);
    }

    @Override
    public Object getCruiseTimeMode() {
        return operatorManager != null ? operatorManager.getValue("cruise_time_mode") : null;
    }

    @Override
    public boolean isCruiseTimeModeSupported() {
        return operatorManager != null && operatorManager.isSupported("cruise_time_mode");
    }

    @Override
    public void setCruiseTime(String data, OperatorMsgBean bean) {
        dpOperate("cruise_time", data, bean);
    }

    /**
     * Casts the stored value without a type check. A stored String or null passes through, and a
     * stored value of any other type makes the cast throw.
     */
    @Override
    public String getCruiseTime() {
        return operatorManager != null ? (String) operatorManager.getValue("cruise_time") : null;
    }

    @Override
    public boolean isCruiseTimeSupported() {
        return operatorManager != null && operatorManager.isSupported("cruise_time");
    }

    @Override
    public boolean isMemoryPointSetSupported() {
        return operatorManager != null && operatorManager.isSupported("memory_point_set");
    }

    /**
     * Checks the same code as isCruiseSwitchSupported, so the two always return the same answer.
     */
    @Override
    public boolean isCruiseSwitchSupportedAlt() {
        return operatorManager != null && operatorManager.isSupported("cruise_switch");
    }

    /**
     * Sends true as a trigger value under the format code. The bean is stamped with the operator
     * id and command when the operator's add flag is set.
     */
    @Override
    public void setSdFormat(OperatorMsgBean bean) {
        dpOperate("sd_format", true, bean);
    }

    @Override
    public void setPtzControl(PtzDirection data, OperatorMsgBean bean) {
        dpOperate("ptz_control", data, bean);
    }

    /**
     * Like stopZoom, sends true with no bean, so a failure is not reported to the listener.
     */
    @Override
    public void stopPtz() {
        dpOperate("ptz_stop", true, null);
    }

    /**
     * Read request rather than publish. The bean is cleared of any command and, when the status
     * operator exists, takes its id before the device is asked for that point.
     */
    @Override
    public void requestCruiseStatus(OperatorMsgBean bean) {
        // Logs the bean before the manager check, so the log appears even when the method then
        // returns early.
        L.d("DpCamera", "requestCruiseStatus " + bean);
        if (operatorManager == null) return;
        // The bean must be non-null once a manager exists, since it is written here before any
        // other check.
        bean.setCommandCode("");
        IDpOperator operator = operatorManager.getOperator("cruise_status");
        // If the status operator is missing, the bean keeps its old id but already has an empty
        // command. Nothing is requested.
        if (operator != null) {
            bean.setId(operator.getId());
            requestDp(operator.getId());
        }
    }

    @Override
    public boolean isCruiseStatusSupported() {
        return operatorManager != null && operatorManager.isSupported("cruise_status");
    }

    /**
     * Same flow as requestCruiseStatus, but for the format-state code, and it logs an error when
     * that operator is missing.
     */
    @Override
    public void requestFormatStatus(OperatorMsgBean bean) {
        if (operatorManager == null) return;
        // Cleared before the operator lookup, so even a failed lookup leaves the bean with an
        // empty command.
        bean.setCommandCode("");
        IDpOperator operator = operatorManager.getOperator("sd_format_state");
        if (operator != null) {
            bean.setId(operator.getId());
            L.d("DpCamera", "requestFormatStatus " + bean);
            requestDp(operator.getId());
        } else {
            L.e("DpCamera", "DpSDFormatStatus operator not found");
        }
    }

    /**
     * Uses the SDK's dedicated Wi-Fi signal request rather than requestDp. Results are written
     * under WifiSignalDp.SIGNAL_DP, the same key getWifiSignal reads. The bean parameter is not
     * used.
     */
    @Override
    public void requestWifiSignal(final OperatorMsgBean bean) {
        if (tuyaDevice == null) {
            return;
        }
        tuyaDevice.requestWifiSignal(new WifiSignalListener() {
            @Override
            public void onSignalValueFind(String wifiSignal) {
                if (operatorManager != null) {
                    // Stores the signal string first and then calls the owner-tag overload. This
                    // matches the order in onDpUpdate, where values are stored before updateValue
                    // is called with identityHash.
                    operatorManager.updateValue(WifiSignalDp.SIGNAL_DP, wifiSignal);
                    operatorManager.updateValue(WifiSignalDp.SIGNAL_DP, identityHash);
                }
            }

            @Override
            public void onError(String code, String error) {
                // Failures are reported with reportError rather than reportDpError, under the
                // signal key and with the owner tag. Nothing is reported when no manager exists.
                if (operatorManager != null)
                    operatorManager.reportError(WifiSignalDp.SIGNAL_DP, code, error, identityHash);
            }
        });
    }

    /**
     * Publishes a wake packet through the SDK camera instance instead of the data-point path, so
     * it bypasses dpOperate, the bean and the operator manager entirely.
     */
    @Override
    public void sendWirelessWake() {
        // Needs both the bean and its local key, because the packet is derived from the key.
        // Without either, nothing is sent and nothing is reported.
        if (deviceBean != null && deviceBean.getLocalKey() != null) {
            // getBytes without a charset uses the platform default encoding, so the bytes hashed
            // depend on that default.
            int key = WirelessKeyUtil.hash(deviceBean.getLocalKey().getBytes());
            // Topic built from a fixed prefix and the device id. Example: device id "abc" gives
            // the topic "m/w/abc".
            String topic = "m/w/" + deviceBean.getDevId();
            // The packet is built from the key hash alone. The device id travels only in the
            // topic.
            byte[] message = PacketBuilder.build(key);
            TuyaHomeSdk.getCameraInstance().publishWirelessWake(topic, message);
        }
    }

    /**
     * Unlike most getters, checks support first, so a stored value for an unsupported code is
     * still returned as null.
     */
    @Override
    public Object getSensorTemperature() {
        if (operatorManager != null && operatorManager.isSupported("sensor_temperature")) {
            return operatorManager.getValue("sensor_temperature");
        }
        return null;
    }

    @Override
    public Object getSensorHumidity() {
        if (operatorManager != null && operatorManager.isSupported("sensor_humidity")) {
            return operatorManager.getValue("sensor_humidity");
        }
        return null;
    }


    /**
     * Sends true under the calibration code through dpOperate, with the bean stamped as for other
     * setters.
     */
    @Override
    public void calibratePtz(OperatorMsgBean bean) {
        dpOperate("ptz_calibration", true, bean);
    }

    @Override
    public void setWirelessBatteryLock(boolean data, OperatorMsgBean bean) {
        dpOperate("wireless_batterylock", data, bean);
    }

    @Override
    public void setDeviceRestart(boolean data, OperatorMsgBean bean) {
        dpOperate("device_restart", data, bean);
    }

    @Override
    public void setBasicIndicator(boolean data, OperatorMsgBean bean) {
        dpOperate("basic_indicator", data, bean);
    }

    @Override
    public void setBasicFlip(boolean data, OperatorMsgBean bean) {
        dpOperate("basic_flip", data, bean);
    }

    @Override
    public void setBasicOsd(boolean data, OperatorMsgBean bean) {
        dpOperate("basic_osd", data, bean);
    }

    @Override
    public void setBasicPrivate(boolean data, OperatorMsgBean bean) {
        dpOperate("basic_private", data, bean);
    }

    @Override
    public void setMotionSwitch(boolean data, OperatorMsgBean bean) {
        dpOperate("motion_switch", data, bean);
    }

    @Override
    public void setOnvifSwitch(boolean data, OperatorMsgBean bean) {
        dpOperate("onvif_switch", data, bean);
    }

    /**
     * A null map sends nothing and leaves the bean untouched. Any exception from the conversion or
     * the publish path is printed and swallowed, so callers get no failure signal.
     */
    @Override
    public void setOnvifChangePwd(Map<String, String> data, OperatorMsgBean bean) {
        if (data != null) {
            try {
                // fastjson turns the map into a JSON object, and that object becomes the value
                // handed to the command builder.
                dpOperate("onvif_change_pwd", JSON.toJSON(data), bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setRecordSwitch(boolean data, OperatorMsgBean bean) {
        dpOperate("record_switch", data, bean);
    }

    @Override
    public void setBasicWdr(boolean data, OperatorMsgBean bean) {
        dpOperate("basic_wdr", data, bean);
    }

    @Override
    public void setDecibelSwitch(boolean data, OperatorMsgBean bean) {
        dpOperate("decibel_switch", data, bean);
    }

    @Override
    public void setBasicNightvision(BasicNightvision data, OperatorMsgBean bean) {
        dpOperate("basic_nightvision", data, bean);
    }

    @Override
    public void setDecibelSensitivity(DecibelSensitivity data, OperatorMsgBean bean) {
        dpOperate("decibel_sensitivity", data, bean);
    }

    @Override
    public void setMotionSensitivity(MotionSensitivity data, OperatorMsgBean bean) {
        dpOperate("motion_sensitivity", data, bean);
    }

    @Override
    public void setRecordMode(RecordMode data, OperatorMsgBean bean) {
        dpOperate("record_mode", data, bean);
    }

    @Override
    public void setMotionInterval(String data, OperatorMsgBean bean) {
        dpOperate("motion_interval", data, bean);
    }

    @Override
    public void setMotionTimerSetting(String data, OperatorMsgBean bean) {
        dpOperate("motion_timer_setting", data, bean);
    }

    @Override
    public void setMotionTimerSwitch(boolean data, OperatorMsgBean bean) {
        dpOperate("motion_timer_switch", data, bean);
    }

    @Override
    public void setWirelessLowpower(int data, OperatorMsgBean bean) {
        dpOperate("wireless_lowpower", data, bean);
    }

    @Override
    public void setChimeSettings(BellType data, OperatorMsgBean bean) {
        dpOperate("chime_settings", data, bean);
    }

    @Override
    public void setChimeTime(int data, OperatorMsgBean bean) {
        dpOperate("chime_time", data, bean);
    }

    @Override
    public void setPirSwitch(PirSwitch data, OperatorMsgBean bean) {
        dpOperate("pir_switch", data, bean);
    }

    @Override
    public void setDoorbellRingExist(DoorbellRingExist data, OperatorMsgBean bean) {
        dpOperate("doorbell_ring_exist", data, bean);
    }

    /**
     * Range getters return whatever the manager reports as the code's bound, or null without a
     * manager. Example: a slider can be bounded by this pair for the low-power code.
     */
    @Override
    public Object getWirelessLowpowerMin() {
        return operatorManager != null ? operatorManager.getMinValue("wireless_lowpower") : null;
    }

    @Override
    public Object getWirelessLowpowerMax() {
        return operatorManager != null ? operatorManager.getMaxValue("wireless_lowpower") : null;
    }

    /**
     * Unlike getIpcSirenVolumeInt, this returns the raw Object from getIntValue with no unboxing
     * and no fallback to 0.
     */
    @Override
    public Object getWirelessLowpowerInt() {
        return operatorManager != null ? operatorManager.getIntValue("wireless_lowpower") : null;
    }

    @Override
    public boolean isWirelessBatteryLockOn() {
        boolean result = false;
        if (operatorManager != null) {
            Object value = operatorManager.getValue("wireless_batterylock");
            if (value instanceof Boolean) result = (boolean) value;
        }
        return result;
    }

    @Override
    public boolean isBasicFlipOn() {
        boolean result = false;
        if (operatorManager != null) {
            Object value = operatorManager.getValue("basic_flip");
            if (value instanceof Boolean) result = (boolean) value;
        }
        return result;
    }

    @Override
    public boolean isMotionSwitchOn() {
        boolean result = false;
        if (operatorManager != null) {
            Object value = operatorManager.getValue("motion_switch");
            if (value instanceof Boolean) result = (boolean) value;
        }
        return result;
    }

    @Override
    public boolean isOnvifSwitchOn() {
        boolean result = false;
        if (operatorManager != null) {
            Object value = operatorManager.getValue("onvif_switch");
            if (value instanceof Boolean) result = (boolean) value;
        }
        return result;
    }

    @Override
    public boolean isRecordSwitchOn() {
        boolean result = false;
        if (operatorManager != null) {
            Object value = operatorManager.getValue("record_switch");
            if (value instanceof Boolean) result = (boolean) value;
        }
        return result;
    }

    @Override
    public boolean isBasicPrivateOn() {
        boolean result = false;
        if (operatorManager != null) {
            Object value = operatorManager.getValue("basic_private");
            if (value instanceof Boolean) result = (boolean) value;
        }
        return result;
    }

    @Override
    public boolean isBasicIndicatorOn() {
        boolean result = false;
        if (operatorManager != null) {
            Object value = operatorManager.getValue("basic_indicator");
            if (value instanceof Boolean) result = (boolean) value;
        }
        return result;
    }

    @Override
    public boolean isBasicOsdOn() {
        boolean result = false;
        if (operatorManager != null) {
            Object value = operatorManager.getValue("basic_osd");
            if (value instanceof Boolean) result = (boolean) value;
        }
        return result;
    }

    @Override
    public boolean isBasicWdrOn() {
        boolean result = false;
        if (operatorManager != null) {
            Object value = operatorManager.getValue("basic_wdr");
            if (value instanceof Boolean) result = (boolean) value;
        }
        return result;
    }

    @Override
    public boolean isDecibelSwitchOn() {
        boolean result = false;
        if (operatorManager != null) {
            Object value = operatorManager.getValue("decibel_switch");
            if (value instanceof Boolean) result = (boolean) value;
        }
        return result;
    }

    @Override
    public boolean isMotionTimerSwitchOn() {
        boolean result = false;
        if (operatorManager != null) {
            Object value = operatorManager.getValue("motion_timer_switch");
            if (value instanceof Boolean) result = (boolean) value;
        }
        return result;
    }

    /**
     * Starts from the empty string but then takes the cast stored value, so with a manager the
     * result can still be null when nothing is stored.
     */
    @Override
    public String getMotionTimerSetting() {
        String result = "";
        if (operatorManager != null) {
            result = (String) operatorManager.getValue("motion_timer_setting");
        }
        return result;
    }

    @Override
    public Object getBasicNightvision() {
        return operatorManager != null ? operatorManager.getValue("basic_nightvision") : null;
    }

    @Override
    public Object getMicSensitivity() {
        return operatorManager != null ? operatorManager.getValue("mic_sensitivity") : null;
    }

    /**
     * Uses getIntValue, while getBasicDeviceVolume uses getValue, so the two can return
     * differently typed results for the same code.
     */
    @Override
    public int getBasicDeviceVolumeInt() {
        if (operatorManager != null) {
            Object value = operatorManager.getIntValue("basic_device_volume");
            if (value instanceof Integer) return (int) value;
        }
        return 0;
    }

    @Override
    public Object getBasicDeviceVolume() {
        if (operatorManager != null) {
            return operatorManager.getValue("basic_device_volume");
        }
        return null;
    }

    @Override
    public Object getBasicDeviceVolumeMax() {
        return operatorManager != null ? operatorManager.getMaxValue("basic_device_volume") : null;
    }

    @Override
    public Object getBasicDeviceVolumeMin() {
        return operatorManager != null ? operatorManager.getMinValue("basic_device_volume") : null;
    }

    /**
     * The code string is mixed case, unlike the other codes, and isDpFpsSupported uses the same
     * string, so they stay consistent.
     */
    @Override
    public Object getDpFps() {
        return operatorManager != null ? operatorManager.getValue("DpFPS") : null;
    }

    @Override
    public Object getSdStatus() {
        return operatorManager != null ? operatorManager.getValue("sd_status") : null;
    }

    @Override
    public Object getDoorbellPic() {
        return operatorManager != null ? operatorManager.getValue("doorbell_pic") : null;
    }

    /**
     * Read request for storage info. It clears the command, sets the operator id and timeout limit
     * 0 on the bean, then asks the device. The bean must be non-null whenever a manager exists.
     */
    @Override
    public void requestSdStorage(final OperatorMsgBean bean) {
        if (operatorManager != null) {
            bean.setCommandCode("");
            // Same code string as getSdStorage and isSdStorageSupported, so all three refer to one
            // operator.
            IDpOperator operator = operatorManager.getOperator("sd_storge");
            if (operator != null) {
                bean.setId(operator.getId());
                // Timeout limit 0 here, versus 10000 in requestSdStatus. How the bean's limit is
                // enforced lies outside this class.
                bean.setTimeoutLimit(0);
                L.d("DpCamera", "DpSDStorage " + bean);
                requestDp(operator.getId());
            } else {
                L.e("DpCamera", "DpSDStorage operator not found");
            }
        }
    }

    @Override
    public Object getSdStorage() {
        return operatorManager != null ? operatorManager.getValue("sd_storge") : null;
    }

    @Override
    public Object getMotionInterval() {
        return operatorManager != null ? operatorManager.getValue("motion_interval") : null;
    }

    /**
     * Same flow as requestSdStorage but for the status code, with timeout limit 10000 placed on
     * the bean before the request.
     */
    @Override
    public void requestSdStatus(final OperatorMsgBean bean) {
        if (operatorManager != null) {
            bean.setCommandCode("");
            IDpOperator operator = operatorManager.getOperator("sd_status");
            if (operator != null) {
                bean.setId(operator.getId());
                bean.setTimeoutLimit(10000);
                L.d("DpCamera", "DpSDStatus " + bean);
                requestDp(operator.getId());
            } else {
                L.e("DpCamera", "DpSDStatus operator not found");
            }
        }
    }

    /**
     * Sends true under the awake code through dpOperate. This is separate from sendWirelessWake,
     * which uses a packet on a topic.
     */
    @Override
    public void wakeWireless(OperatorMsgBean bean) {
        dpOperate("wireless_awake", true, bean);
    }

    @Override
    public Object getMotionSensitivity() {
        return operatorManager != null ? operatorManager.getValue("motion_sensitivity") : null;
    }

    @Override
    public Object getRecordMode() {
        return operatorManager != null ? operatorManager.getValue("record_mode") : null;
    }

    @Override
    public Object getPirSwitch() {
        return operatorManager != null ? operatorManager.getValue("pir_switch") : null;
    }

    @Override
    public Object getDoorbellRingExist() {
        return operatorManager != null ? operatorManager.getValue("doorbell_ring_exist") : null;
    }

    @Override
    public Object getDecibelSensitivity() {
        return operatorManager != null ? operatorManager.getValue("decibel_sensitivity") : null;
    }

    /**
     * Uses getDpValue rather than getValue, with the key that requestWifiSignal writes under.
     */
    @Override
    public Object getWifiSignal() {
        return operatorManager != null ? operatorManager.getDpValue(WifiSignalDp.SIGNAL_DP) : null;
    }

    @Override
    public Object getWirelessElectricity() {
        return operatorManager != null ? operatorManager.getValue("wireless_electricity") : null;
    }

    @Override
    public Object getWirelessPowermode() {
        return operatorManager != null ? operatorManager.getValue("wireless_powermode") : null;
    }

    @Override
    public Object getChimeSettings() {
        return operatorManager != null ? operatorManager.getValue("chime_settings") : null;
    }

    @Override
    public Object getChimeTime() {
        return operatorManager != null ? operatorManager.getValue("chime_time") : null;
    }

    @Override
    public Object getWirelessLowpower() {
        return operatorManager != null ? operatorManager.getValue("wireless_lowpower") : null;
    }

    @Override
    public Object getWirelessAwake() {
        return operatorManager != null ? operatorManager.getValue("wireless_awake") : null;
    }

    @Override
    public boolean isMotionSwitchSupported() {
        return operatorManager != null && operatorManager.isSupported("motion_switch");
    }

    @Override
    public boolean isOnvifSwitchSupported() {
        return operatorManager != null && operatorManager.isSupported("onvif_switch");
    }

    @Override
    public boolean isOnvifChangePwdSupported() {
        return operatorManager != null && operatorManager.isSupported("onvif_change_pwd");
    }

    @Override
    public boolean isSdStorageSupported() {
        return operatorManager != null && operatorManager.isSupported("sd_storge");
    }

    @Override
    public boolean isSensorTemperatureSupported() {
        return operatorManager != null && operatorManager.isSupported("sensor_temperature");
    }

    @Override
    public boolean isSensorHumiditySupported() {
        return operatorManager != null && operatorManager.isSupported("sensor_humidity");
    }

    @Override
    public boolean isPtzControlSupported() {
        return operatorManager != null && operatorManager.isSupported("ptz_control");
    }

    @Override
    public boolean isPtzStopSupported() {
        return operatorManager != null && operatorManager.isSupported("ptz_stop");
    }

    @Override
    public boolean isBasicPrivateSupported() {
        return operatorManager != null && operatorManager.isSupported("basic_private");
    }

    @Override
    public boolean isBasicIndicatorSupported() {
        return operatorManager != null && operatorManager.isSupported("basic_indicator");
    }

    @Override
    public boolean isBasicFlipSupported() {
        return operatorManager != null && operatorManager.isSupported("basic_flip");
    }

    @Override
    public boolean isBasicOsdSupported() {
        return operatorManager != null && operatorManager.isSupported("basic_osd");
    }

    @Override
    public boolean isBasicWdrSupported() {
        return operatorManager != null && operatorManager.isSupported("basic_wdr");
    }

    @Override
    public boolean isBasicNightvisionSupported() {
        return operatorManager != null && operatorManager.isSupported("basic_nightvision");
    }

    @Override
    public boolean isDpFpsSupported() {
        return operatorManager != null && operatorManager.isSupported("DpFPS");
    }

    @Override
    public boolean isPtzCalibrationSupported() {
        return operatorManager != null && operatorManager.isSupported("ptz_calibration");
    }

    @Override
    public boolean isSdFormatSupported() {
        return operatorManager != null && operatorManager.isSupported("sd_format");
    }

    @Override
    public boolean isMotionIntervalSupported() {
        return operatorManager != null && operatorManager.isSupported("motion_interval");
    }

    @Override
    public boolean isMotionSensitivitySupported() {
        return operatorManager != null && operatorManager.isSupported("motion_sensitivity");
    }

    @Override
    public boolean isDecibelSwitchSupported() {
        return operatorManager != null && operatorManager.isSupported("decibel_switch");
    }

    @Override
    public boolean isDecibelSensitivitySupported() {
        return operatorManager != null && operatorManager.isSupported("decibel_sensitivity");
    }

    @Override
    public boolean isFloodlightSwitchSupported() {
        return operatorManager != null && operatorManager.isSupported("floodlight_switch");
    }

    @Override
    public boolean isChimeSettingsSupported() {
        return operatorManager != null && operatorManager.isSupported("chime_settings");
    }

    @Override
    public boolean isChimeTimeSupported() {
        return operatorManager != null && operatorManager.isSupported("chime_time");
    }

    /**
     * Derived from the attribute flags alone, not from the operator manager. False when the device
     * was never found.
     */
    @Override
    public boolean isWirelessDevice() {
        if (deviceBean == null) {
            return false;
        }
        // Tests one bit of the attribute word. Example: attribute 0x2001 gives true and 0x1FFF
        // gives false.
        return ((deviceBean.getAttribute() & 0x00002000) != 0);
    }

    @Override
    public boolean isMotionTimerSwitchSupported() {
        return operatorManager != null && operatorManager.isSupported("motion_timer_switch");
    }

    @Override
    public boolean isMotionTimerSettingSupported() {
        return operatorManager != null && operatorManager.isSupported("motion_timer_setting");
    }

    @Override
    public boolean isSdStatusSupported() {
        return operatorManager != null && operatorManager.isSupported("sd_status");
    }

    @Override
    public boolean isWirelessElectricitySupported() {
        return operatorManager != null && operatorManager.isSupported("wireless_electricity");
    }

    @Override
    public boolean isWirelessPowermodeSupported() {
        return operatorManager != null && operatorManager.isSupported("wireless_powermode");
    }

    @Override
    public boolean isWirelessAwakeSupported() {
        return operatorManager != null && operatorManager.isSupported("wireless_awake");
    }

    @Override
    public boolean isRecordSwitchSupported() {
        return operatorManager != null && operatorManager.isSupported("record_switch");
    }

    @Override
    public boolean isRecordModeSupported() {
        return operatorManager != null && operatorManager.isSupported("record_mode");
    }

    @Override
    public boolean isWirelessBatteryLockSupported() {
        return operatorManager != null && operatorManager.isSupported("wireless_batterylock");
    }

    @Override
    public boolean isPirSwitchSupported() {
        return operatorManager != null && operatorManager.isSupported("pir_switch");
    }

    @Override
    public boolean isDoorbellRingExistSupported() {
        return operatorManager != null && operatorManager.isSupported("doorbell_ring_exist");
    }

    @Override
    public boolean isChimeRingTuneSupported() {
        return operatorManager != null && operatorManager.isSupported("chime_ring_tune");
    }

    @Override
    public boolean isMotionTrackingSupported() {
        return operatorManager != null && operatorManager.isSupported("motion_tracking");
    }

    @Override
    public void setChimeRingTune(ChimeRingTune data, OperatorMsgBean bean) {
        dpOperate("chime_ring_tune", data, bean);
    }

    @Override
    public Object getChimeRingTune() {
        return operatorManager != null ? operatorManager.getValue("chime_ring_tune") : null;
    }

    @Override
    public void setChimeRingVolume(int data, OperatorMsgBean bean) {
        dpOperate("chime_ring_volume", data, bean);
    }

    @Override
    public Object getChimeRingVolume() {
        return operatorManager != null ? operatorManager.getValue("chime_ring_volume") : null;
    }

    @Override
    public Object getChimeTimeMax() {
        return operatorManager != null ? operatorManager.getMaxValue("chime_time") : null;
    }

    @Override
    public Object getChimeTimeMin() {
        return operatorManager != null ? operatorManager.getMinValue("chime_time") : null;
    }

    @Override
    public boolean isChimeRingVolumeSupported() {
        return operatorManager != null && operatorManager.isSupported("chime_ring_volume");
    }

    @Override
    public boolean isDeviceRestartSupported() {
        return operatorManager != null && operatorManager.isSupported("device_restart");
    }

    /**
     * Returns the manager's value list for the interval code, or null without a manager. The list
     * is passed through as the manager returns it.
     */
    @Override
    public ArrayList<Object> getMotionIntervalList() {
        return operatorManager != null ? operatorManager.getValueList("motion_interval") : null;
    }

    @Override
    public boolean isBasicDeviceVolumeSupported() {
        return operatorManager != null && operatorManager.isSupported("basic_device_volume");
    }

    @Override
    public boolean isMotionAreaSwitchSupported() {
        return operatorManager != null && operatorManager.isSupported("motion_area_switch");
    }

    @Override
    public Object getMotionAreaSwitch() {
        return operatorManager != null ? operatorManager.getValue("motion_area_switch") : null;
    }

    @Override
    public void setMotionAreaSwitch(boolean data, OperatorMsgBean bean) {
        dpOperate("motion_area_switch", data, bean);
    }

    @Override
    public boolean isMotionAreaSupported() {
        return operatorManager != null && operatorManager.isSupported("motion_area");
    }

    @Override
    public Object getMotionArea() {
        return operatorManager != null ? operatorManager.getValue("motion_area") : null;
    }

    @Override
    public void setMotionArea(String data, OperatorMsgBean bean) {
        dpOperate("motion_area", data, bean);
    }

    @Override
    public boolean isCryDetectionSwitchSupported() {
        return operatorManager != null && operatorManager.isSupported("cry_detection_switch");
    }

    @Override
    public boolean isCryDetectionSwitchOn() {
        boolean result = false;
        if (operatorManager != null) {
            Object value = operatorManager.getValue("cry_detection_switch");
            if (value instanceof Boolean) result = (boolean) value;
        }
        return result;
    }

    @Override
    public void setCryDetectionSwitch(boolean data, OperatorMsgBean bean) {
        dpOperate("cry_detection_switch", data, bean);
    }

    /**
     * Turns a missing answer into an error report under the given code, with a fixed code and
     * message, and returns the manager's result. Without a manager it returns false and reports
     * nothing.
     */
    @Override
    public boolean requestTimeout(String dpCode) {
        if (operatorManager != null) {
            return operatorManager.reportError(dpCode, "11012", "request timeout.", identityHash);
        }
        return false;
    }


    /**
     * Exposes the handle directly, so callers can act on it outside this class. It returns null
     * after destroyTuyaDevice.
     */
    @Override
    public ITuyaDevice getTuyaDevice() {
        return tuyaDevice;
    }

    /**
     * Releases the SDK handle and clears the field. Afterwards every publish, read request, Wi-Fi
     * request and registration here is a no-op, since each checks tuyaDevice first.
     */
    @Override
    public void destroyTuyaDevice() {
        if (tuyaDevice != null) {
            tuyaDevice.onDestroy();
        }
        // Cleared even if it was already null, so a second call is harmless.
        tuyaDevice = null;
    }

    @Override
    public boolean isBasicShimmerSupported() {
        return operatorManager != null && operatorManager.isSupported("basic_shimmer");
    }

    @Override
    public boolean isBasicShimmerOn() {
        boolean result = false;
        if (operatorManager != null) {
            Object value = operatorManager.getValue("basic_shimmer");
            if (value instanceof Boolean) result = (boolean) value;
        }
        return result;
    }

    @Override
    public void setBasicShimmer(boolean data, OperatorMsgBean bean) {
        dpOperate("basic_shimmer", data, bean);
    }

    @Override
    public boolean isSirenSwitchSupported() {
        return operatorManager != null && operatorManager.isSupported("siren_switch");
    }

    /**
     * The bean comes first here, unlike most setters, but the call to dpOperate is the same as in
     * setSirenSwitchState.
     */
    @Override
    public void setSirenSwitch(OperatorMsgBean bean, boolean value) {
        dpOperate("siren_switch", value, bean);
    }

    @Override
    public boolean isSirenSwitchOn() {
        boolean result = false;
        if (operatorManager != null) {
            Object value = operatorManager.getValue("siren_switch");
            if (value instanceof Boolean) result = (boolean) value;
        }
        return result;
    }

    @Override
    public boolean isAiFrSwitchOn() {
        boolean result = false;
        if (operatorManager != null) {
            Object value = operatorManager.getValue("ai_fr_switch");
            if (value instanceof Boolean) result = (boolean) value;
        }
        return result;
    }


    @Override
    public void setAiFrSwitch(boolean data, OperatorMsgBean bean) {
        dpOperate("ai_fr_switch", data, bean);
    }

    /**
     * Tests a single attribute bit without consulting the manager. Example: attribute 0x10000000
     * gives true. Returns false when the device was never found.
     */
    @Override
    public boolean isSdCardSupportedFlag() {
        return deviceBean != null && ((deviceBean.getAttribute() & 0x10000000) != 0);
    }

    /**
     * Tests a different attribute bit from isSdCardSupportedFlag. Example: 0x8000 gives true and
     * 0x7FFF gives false.
     */
    @Override
    public boolean isNoSdCardFlag() {
        return deviceBean != null && ((deviceBean.getAttribute() & 0x00008000) != 0);
    }

    @Override
    public boolean isBasicAntiFlickerSupported() {
        if (operatorManager != null) {
            return operatorManager.isSupported("basic_anti_flicker");
        }
        return false;
    }

    @Override
    public void setBasicAntiFlicker(AntiFlicker data, OperatorMsgBean bean) {
        dpOperate("basic_anti_flicker", data, bean);
    }

    @Override
    public Object getBasicAntiFlicker() {
        return operatorManager != null ? operatorManager.getValue("basic_anti_flicker") : null;
    }

    /**
     * The indicator-state methods use the same code as isBasicIndicatorSupported,
     * isBasicIndicatorOn and setBasicIndicator, so both sets always agree.
     */
    @Override
    public boolean isBasicIndicatorStateSupported() {
        return operatorManager != null && operatorManager.isSupported("basic_indicator");
    }

    @Override
    public boolean isBasicIndicatorStateOn() {
        boolean result = false;
        if (operatorManager != null) {
            Object value = operatorManager.getValue("basic_indicator");
            if (value instanceof Boolean) result = (boolean) value;
        }
        return result;
    }

    @Override
    public void setBasicIndicatorState(boolean data, OperatorMsgBean bean) {
        dpOperate("basic_indicator", data, bean);
    }

    @Override
    public boolean isSupportedStorageSupported() {
        return operatorManager != null && operatorManager.isSupported("supported_storage");
    }

    @Override
    public Object getSupportedStorage() {
        return operatorManager != null ? operatorManager.getValue("supported_storage") : null;
    }

    @Override
    public boolean isStorageCapacitySupported() {
        return operatorManager != null && operatorManager.isSupported("storage_capacity");
    }

    /**
     * Station read request that touches no bean. It only asks for the capacity point when its
     * operator exists, and logs otherwise.
     */
    @Override
    public void requestStationSdStorageCapacity() {
        if (operatorManager != null) {
            IDpOperator operator = operatorManager.getOperator("storage_capacity");
            if (operator != null) {
                requestDp(operator.getId());
            } else {
                L.e("DpCamera", "DpStationSDStorage operator not found");
            }
        }
    }

    @Override
    public boolean isStorageStatusSupported() {
        return operatorManager != null && operatorManager.isSupported("storage_status");
    }

    /**
     * Same flow as requestStationSdStorageCapacity for the storage status code. Its value is later
     * read by getStorageStatus.
     */
    @Override
    public void requestStationSdStatus() {
        if (operatorManager != null) {
            IDpOperator operator = operatorManager.getOperator("storage_status");
            if (operator != null) {
                requestDp(operator.getId());
            } else {
                L.e("DpCamera", "DpStationSDStatus operator not found");
            }
        }
    }

    @Override
    public Object getStorageStatus() {
        return operatorManager != null ? operatorManager.getValue("storage_status") : null;
    }

    @Override
    public boolean isStorageFormatSupported() {
        return operatorManager != null && operatorManager.isSupported("storage_format");
    }

    /**
     * Sends true as a trigger under the storage format code, with the bean stamped when the
     * operator's add flag is set.
     */
    @Override
    public void setStorageFormat(OperatorMsgBean bean) {
        dpOperate("storage_format", true, bean);
    }

    @Override
    public boolean isStorageUmountSupported() {
        return operatorManager != null && operatorManager.isSupported("storage_umount");
    }

    @Override
    public void setStorageUmount(OperatorMsgBean bean) {
        dpOperate("storage_umount", true, bean);
    }

    @Override
    public boolean isStorageFormatStatusSupported() {
        return operatorManager != null && operatorManager.isSupported("storage_format_status");
    }

    /**
     * The bean parameter is neither read nor written, unlike requestFormatStatus, so callers get
     * no id or command stamped.
     */
    @Override
    public void requestStorageFormatStatus(OperatorMsgBean bean) {
        if (operatorManager != null) {
            IDpOperator operator = operatorManager.getOperator("storage_format_status");
            if (operator != null) {
                requestDp(operator.getId());
            } else {
                L.e("DpCamera", "DpStationSDFormatStatus operator not found");
            }
        }
    }

    @Override
    public boolean isCurrentStorageSupported() {
        return operatorManager != null && operatorManager.isSupported("current_storage");
    }

    @Override
    public Object getCurrentStorage() {
        return operatorManager != null ? operatorManager.getValue("current_storage") : null;
    }

    /**
     * Sends the enum's integer from getDpValue rather than the enum itself. data must be non-null,
     * since it is dereferenced before dpOperate.
     */
    @Override
    public void setCurrentStorage(CurrentStorage data, OperatorMsgBean bean) {
        int i = data.getDpValue();
        dpOperate("current_storage", i, bean);
    }

    /**
     * Same code as isSirenSwitchSupported, and setSirenSwitchState and isSirenSwitchStateOn also
     * share the siren switch code, so the plain and state variants always agree.
     */
    @Override
    public boolean isSirenSwitchSupportedAlt() {
        return operatorManager != null && operatorManager.isSupported("siren_switch");
    }

    @Override
    public void setSirenSwitchState(OperatorMsgBean bean, boolean value) {
        dpOperate("siren_switch", value, bean);
    }

    @Override
    public boolean isSirenSwitchStateOn() {
        boolean result = false;
        if (operatorManager != null) {
            Object value = operatorManager.getValue("siren_switch");
            if (value instanceof Boolean) result = (boolean) value;
        }
        return result;
    }

    @Override
    public boolean isIpcWorkModeSupported() {
        return operatorManager != null && operatorManager.isSupported("ipc_work_mode");
    }

    /**
     * Same code as isBasicDeviceVolumeSupported, so both always return the same answer.
     */
    @Override
    public boolean isBasicDeviceVolumeSupportedAlt() {
        return operatorManager != null && operatorManager.isSupported("basic_device_volume");
    }

    @Override
    public boolean isMicSensitivitySupported() {
        return operatorManager != null && operatorManager.isSupported("mic_sensitivity");
    }

    @Override
    public void setMicSensitivity(String data, OperatorMsgBean bean) {
        dpOperate("mic_sensitivity", data, bean);
    }

    @Override
    public void setBasicDeviceVolume(int data, OperatorMsgBean bean) {
        dpOperate("basic_device_volume", data, bean);
    }

    @Override
    public Object getIpcWorkMode() {
        return operatorManager != null ? operatorManager.getValue("ipc_work_mode") : null;
    }

    /**
     * The bean comes first in the parameter order. The IpcWorkMode value is passed to the command
     * builder unchanged.
     */
    @Override
    public void setIpcWorkMode(OperatorMsgBean bean, IpcWorkMode value) {
        dpOperate("ipc_work_mode", value, bean);
    }

    /**
     * Same code as isDeviceRestartSupported, and setDeviceRestartState publishes the same code as
     * setDeviceRestart.
     */
    @Override
    public boolean isDeviceRestartStateSupported() {
        return operatorManager != null && operatorManager.isSupported("device_restart");
    }

    @Override
    public void setDeviceRestartState(boolean data, OperatorMsgBean bean) {
        dpOperate("device_restart", data, bean);
    }

    @Override
    public boolean isIpcWifiSwitchSupported() {
        return operatorManager != null && operatorManager.isSupported("ipc_wifi_switch");
    }

    /**
     * Bound getters for brightness, contrast and sharpness each read their own code's minimum or
     * maximum from the manager, or null without one.
     */
    @Override
    public Object getIpcBrightMin() {
        return operatorManager != null ? operatorManager.getMinValue("ipc_bright") : null;
    }

    @Override
    public Object getIpcBrightMax() {
        return operatorManager != null ? operatorManager.getMaxValue("ipc_bright") : null;
    }


    @Override
    public Object getIpcContrastMin() {
        return operatorManager != null ? operatorManager.getMinValue("ipc_contrast") : null;
    }

    @Override
    public Object getIpcContrastMax() {
        return operatorManager != null ? operatorManager.getMaxValue("ipc_contrast") : null;
    }

    @Override
    public Object getIpcSharpMin() {
        return operatorManager != null ? operatorManager.getMinValue("ipc_sharp") : null;
    }

    @Override
    public Object getIpcSharpMax() {
        return operatorManager != null ? operatorManager.getMaxValue("ipc_sharp") : null;
    }

    @Override
    public boolean isNightvisionModeSupported() {
        return operatorManager != null && operatorManager.isSupported("nightvision_mode");
    }

    @Override
    public Object getNightvisionMode() {
        return operatorManager != null ? operatorManager.getValue("nightvision_mode") : null;
    }

    @Override
    public List<String> getNightvisionModeOptions() {
        return DpOptionsParser.getOptions(cameraDeviceBean, "nightvision_mode");
    }


    @Override
    public void setNightvisionMode(NightvisionMode data, OperatorMsgBean bean) {
        dpOperate("nightvision_mode", data, bean);
    }

    @Override
    public boolean isSirenSoundSupported() {
        return operatorManager != null && operatorManager.isSupported("siren_sound");
    }

    @Override
    public Object getSirenSound() {
        return operatorManager != null ? operatorManager.getValue("siren_sound") : null;
    }

    @Override
    public List<String> getSirenSoundOptions() {
        return DpOptionsParser.getOptions(cameraDeviceBean, "siren_sound");
    }

    @Override
    public void setSirenSound(String data, OperatorMsgBean bean) {
        dpOperate("siren_sound", data, bean);
    }

    @Override
    public boolean isBatteryReportCapSupported() {
        return operatorManager != null && operatorManager.isSupported("battery_report_cap");
    }

    @Override
    public Object getBatteryReportCap() {
        return operatorManager != null ? operatorManager.getValue("battery_report_cap") : null;
    }

    @Override
    public boolean isIpcApModeSupported() {
        return operatorManager != null && operatorManager.isSupported("ipc_ap_mode");
    }

    /**
     * Read request for the AP mode point. Like requestCruiseStatus it clears the bean's command
     * and sets the operator id, but it logs an error when the operator is missing.
     */
    @Override
    public void requestApMode(final OperatorMsgBean bean) {
        // The bean must be non-null once a manager exists, since it is written before the operator
        // lookup.
        if (operatorManager == null) return;
        bean.setCommandCode("");
        IDpOperator operator = operatorManager.getOperator("ipc_ap_mode");
        if (operator != null) {
            bean.setId(operator.getId());
            requestDp(operator.getId());
        } else {
            L.e("DpCamera", "DpApMode operator not found");
        }
    }

    @Override
    public Object getIpcApMode() {
        return operatorManager != null ? operatorManager.getValue("ipc_ap_mode") : null;
    }

    @Override
    public boolean isIpcApSwitchSupported() {
        if (operatorManager != null) {
            return operatorManager.isSupported("ipc_ap_switch");
        }
        return false;
    }

    /**
     * The on argument is a string, not a boolean, and it goes unchanged to the command builder for
     * this code.
     */
    @Override
    public void setIpcApSwitch(String on, OperatorMsgBean bean) {
        dpOperate("ipc_ap_switch", on, bean);
    }

    @Override
    public boolean isIpcApSyncTimeSupported() {
        if (operatorManager != null) {
            return operatorManager.isSupported("ipc_ap_sync_time");
        }
        return false;
    }

    /**
     * The time string is forwarded as is. Its format is whatever the manager's command builder
     * accepts for this code.
     */
    @Override
    public void setIpcApSyncTime(String time, OperatorMsgBean bean) {
        dpOperate("ipc_ap_sync_time", time, bean);
    }

    @Override
    public Object getIpcSirenVolumeMin() {
        return operatorManager != null ? operatorManager.getMinValue("ipc_siren_volume") : null;
    }

    @Override
    public Object getIpcSirenVolumeMax() {
        return operatorManager != null ? operatorManager.getMaxValue("ipc_siren_volume") : null;
    }

    @Override
    public Object getIpcSirenDurationMin() {
        return operatorManager != null ? operatorManager.getMinValue("ipc_siren_duration") : null;
    }


    @Override
    public Object getIpcSirenDurationMax() {
        return operatorManager != null ? operatorManager.getMaxValue("ipc_siren_duration") : null;
    }

    /**
     * Same unboxing rule as getIpcSirenVolumeInt: a non-Integer result or an absent manager gives
     * 0.
     */
    @Override
    public int getIpcSirenDurationInt() {
        if (operatorManager != null) {
            Object value = operatorManager.getIntValue("ipc_siren_duration");
            if (value instanceof Integer) return (Integer) value;
        }
        return 0;
    }

    @Override
    public String getIpcSirenDurationString() {
        return operatorManager != null ? operatorManager.getStringValue("ipc_siren_duration") : "";
    }

    @Override
    public boolean isOnvifIpAddrSupported() {
        if (operatorManager != null) {
            return operatorManager.isSupported("onvif_ip_addr");
        }
        return false;
    }

    @Override
    public Object getOnvifIpAddr() {
        return operatorManager != null ? operatorManager.getValue("onvif_ip_addr") : null;
    }

    /**
     * Integer reads for brightness, contrast and sharpness follow the same rule, so 0 also stands
     * for a missing or non-integer value.
     */
    @Override
    public int getIpcBrightInt() {
        if (operatorManager != null) {
            Object value = operatorManager.getIntValue("ipc_bright");
            if (value instanceof Integer) return (int) value;
        }
        return 0;
    }

    @Override
    public String getIpcBrightString() {
        return operatorManager != null ? operatorManager.getStringValue("ipc_bright") : "";
    }

    @Override
    public int getIpcContrastInt() {
        if (operatorManager != null) {
            Object value = operatorManager.getIntValue("ipc_contrast");
            if (value instanceof Integer) return (int) value;
        }
        return 0;
    }

    @Override
    public int getIpcSharpInt() {
        if (operatorManager != null) {
            Object value = operatorManager.getIntValue("ipc_sharp");
            if (value instanceof Integer) return (int) value;
        }
        return 0;
    }

    @Override
    public String getIpcContrastString() {
        return operatorManager != null ? operatorManager.getStringValue("ipc_contrast") : "";
    }

    @Override
    public String getIpcSharpString() {
        return operatorManager != null ? operatorManager.getStringValue("ipc_sharp") : "";
    }

    @Override
    public boolean isIpcDoorbellFbSupported() {
        if (operatorManager != null) {
            return operatorManager.isSupported("ipc_doorbell_fb");
        }
        return false;
    }

    @Override
    public void setIpcDoorbellFb(DoorbellFeedback feedback, OperatorMsgBean bean) {
        dpOperate("ipc_doorbell_fb", feedback, bean);
    }

    @Override
    public boolean isIpcDbBindLockSupported() {
        if (operatorManager != null) {
            return operatorManager.isSupported("ipc_db_bind_lock");
        }
        return false;
    }

    @Override
    public boolean isUnlockRequestSupported() {
        if (operatorManager != null) {
            return operatorManager.isSupported("unlock_request");
        }
        return false;
    }

    /**
     * Sends the integer 0 as the value under the unlock request code, through the same publish
     * path as the setters.
     */
    @Override
    public void requestUnlock(OperatorMsgBean bean) {
        dpOperate("unlock_request", 0, bean);
    }

    @Override
    public boolean isRemoteResultSupported() {
        if (operatorManager != null) {
            return operatorManager.isSupported("remote_result");
        }
        return false;
    }

    @Override
    public boolean isRemoteNoDpKeySupported() {
        if (operatorManager != null) {
            return operatorManager.isSupported("remote_no_dp_key");
        }
        return false;
    }

    @Override
    public boolean isBluetoothUnlockSupported() {
        if (operatorManager != null) {
            return operatorManager.isSupported("bluetooth_unlock");
        }
        return false;
    }

    /**
     * Forwards the flag to the manager. It does nothing without a manager, and how the flag
     * affects commands or dispatch is decided by the manager.
     */
    @Override
    public void setOperatorEnabled(boolean enabled) {
        if (operatorManager != null) operatorManager.setEnabled(enabled);
    }
}
