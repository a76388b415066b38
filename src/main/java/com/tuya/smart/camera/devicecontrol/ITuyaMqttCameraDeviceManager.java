/*
 * Declares a camera device manager: argument-free queries that return boolean, Object, int,
 * String, List<String>, ArrayList or ITuyaDevice, four setters, and actions that take their value
 * alone, without the OperatorMsgBean that the controller's forms add. Some named operations come
 * in start/stop or register/unregister pairs (startPtz and stopPtz, startZoom and stopZoom,
 * registerCameraListener and unregisterCameraListener), but as an interface it cannot enforce
 * their order. Every method is abstract, and ControlResultCallback is the only callback type it
 * accepts.
 */
package com.tuya.smart.camera.devicecontrol;

import com.tuya.smart.sdk.api.ITuyaDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.DirectionMode;
import unnamed.SensitivityMode;
import unnamed.NightVisionMode;
import unnamed.ControlResultCallback;
import unnamed.BellType;
import unnamed.RecordMode;
import unnamed.StorageMode;
import unnamed.LightMode;
import unnamed.SoundMode;
import unnamed.PirMode;
import unnamed.ChimeMode;
import unnamed.AlarmMode;
import unnamed.PowerMode;
import unnamed.StreamQualityMode;
import unnamed.PtzDirection;
import unnamed.VolumeMode;
import unnamed.RotationMode;
import unnamed.TrackingMode;
import unnamed.PatrolMode;

/**
 * mqtt camera device manager.
 *
 */
public interface ITuyaMqttCameraDeviceManager {
    /**
     * setFlagA, setFlagB, setFlagC and setDeviceSleep are the only setters; each returns void and
     * takes no callback, so a caller cannot learn from the call whether the change took effect.
     */
    void setFlagA(boolean flag);

    Object getObjectA();

    boolean isFlagAA();

    boolean isFlagAB();

    boolean isFlagAC();

    boolean isFlagAD();

    boolean isFlagAE();

    boolean isFlagAF();

    boolean isFlagAG();

    boolean isFlagAH();

    Object getObjectAI();

    boolean isFlagAJ();

    /**
     * This returns Object, not boolean, so a caller cannot use it directly in a condition and must
     * cast it to the implementation's type first.
     */
    Object getPtzSupport();

    /**
     * Elements are typed Object, so each read needs a cast; the concrete ArrayList return type
     * lets callers use ArrayList methods.
     */
    ArrayList<Object> getListAL();

    ITuyaDevice getTuyaDevice();

    boolean isFlagAN();

    boolean isFlagAO();

    Object getObjectAP();

    Object getObjectAQ();

    Object getObjectAR();

    List<String> getItemsAS();

    Object getObjectAT();

    boolean isFlagAU();

    boolean isFlagAV();

    boolean isLowPowerDevice();

    boolean isFlagAX();

    boolean isFlagAY();

    boolean isFlagAZ();

    boolean isFlagAa();

    boolean isFlagAb();

    boolean isFlagAc();

    boolean isFlagAd();

    boolean isFlagAe();

    boolean isFlagAf();

    boolean isFlagAg();

    boolean isFlagAh();

    boolean isFlagAi();

    boolean isFlagAj();

    boolean isFlagAk();

    boolean isFlagAl();

    boolean isFlagAm();

    boolean isFlagAn();

    boolean isFlagAo();

    boolean isFlagAp();

    boolean isFlagAq();

    boolean isFlagAr();

    boolean isSupportCloudStorage();

    boolean isFlagAt();

    boolean isFlagAu();

    boolean isFlagAv();

    boolean isFlagAw();

    boolean isFlagAx();

    boolean isFlagAy();

    boolean isFlagAz();

    Object getObjectB();

    List<String> getItemsBA();

    List<String> getItemsBB();

    List<String> getItemsBC();

    List<String> getItemsBD();

    boolean isFlagBE();

    boolean isFlagBF();

    boolean isFlagBG();

    Object getObjectBH();

    boolean isFlagBI();

    boolean isFlagBK();

    Object getObjectBM();

    boolean isFlagBN();

    boolean isFlagBP();

    boolean isFlagBR();

    boolean isFlagBT();

    Object getObjectBU();

    boolean isFlagBV();

    boolean isFlagBW();

    boolean isFlagBX();

    boolean isFlagBY();

    boolean isFlagBZ();

    Object getObjectBa();

    boolean isFlagBb();

    Object getObjectBc();

    boolean isFlagBd();

    String getTextBe();

    boolean isFlagBf();

    boolean isFlagBg();

    boolean isFlagBh();

    boolean isFlagBi();

    boolean isFlagBj();

    boolean isFlagBk();

    Object getObjectBl();

    boolean isFlagBn();

    boolean isFlagBo();

    boolean isFlagBq();

    boolean isFlagBr();

    boolean isFlagBs();

    boolean isFlagBt();

    boolean isFlagBu();

    boolean isFlagBv();

    boolean isFlagBw();

    boolean isFlagBx();

    Object getObjectBy();

    List<String> getItemsBz();

    Object getObjectC();

    boolean isFlagCA();

    List<String> getItemsCB();

    List<String> getItemsCC();

    boolean isFlagCE();

    boolean isFlagCF();

    Object getObjectCG();

    List<String> getItemsCH();

    boolean isFlagCI();

    Object getObjectCJ();

    int getCountCK();

    String getTextCL();

    boolean isFlagCM();

    boolean isFlagCN();

    boolean isFlagCO();

    Object getObjectCP();

    Object getObjectCQ();

    Object getObjectCR();

    Object getObjectCS();

    Object getObjectCT();

    Object getObjectCU();

    int getCountCV();

    String getTextCW();

    boolean isFlagCX();

    Object getObjectCY();

    List<String> getItemsCZ();

    Object getObjectCa();

    boolean isFlagCb();

    boolean isSupportZoom();

    boolean isFlagCe();

    boolean isFlagCf();

    Object getObjectCg();

    int getCountCh();

    String getTextCi();

    boolean isFlagCj();

    Object getObjectCk();

    boolean isFlagCl();

    Object getObjectCm();

    int getCountCn();

    String getTextCo();

    boolean isFlagCp();

    Object getObjectCq();

    boolean isFlagCr();

    List<String> getItemsCs();

    Object getObjectCt();

    boolean isFlagCu();

    boolean isFlagCv();

    boolean isFlagCw();

    boolean isFlagCx();

    boolean isFlagCy();

    boolean isFlagCz();

    Object getObjectD();

    boolean isFlagDa();

    Object getObjectDb();

    List<String> getItemsDc();

    boolean isFlagDd();

    Object getObjectDe();

    Object getApModeConfig();

    boolean isFlagDh();

    Object getObjectDi();

    Object getObjectDj();

    Object getObjectDk();

    Object getObjectDl();

    int getCountDm();

    String getTextDn();

    boolean isFlagDo2();

    Object getObjectDp();

    boolean isFlagDq();

    boolean isFlagDr();

    boolean isFlagDs();

    boolean isFlagDu();

    boolean isFlagDv();

    boolean isFlagDw();

    int getCountE();

    Object getObjectE();

    int getCountF();

    int getNumberF();

    int getCountG();

    Object getObjectG();

    Object getObjectH();

    Object getObjectI();

    Object getObjectJ();

    Object getObjectK();

    Object getObjectL();

    Object getObjectM();

    boolean isFlagN();

    boolean isFlagO();

    boolean isFlagP();

    boolean isFlagQ();

    boolean isFlagR();

    /**
     * This pairs by name with setDeviceSleep(boolean); an interface holds no instance state, so
     * keeping the two consistent is up to the implementation.
     */
    boolean isDeviceSleep();

    boolean isFlagT();

    boolean isFlagU();

    boolean isFlagV();

    boolean isFlagW();

    boolean isFlagX();

    boolean isFlagY();

    Object getObjectN();

    Object getObjectO();

    Object getObjectP();

    Object getObjectQ();

    Object getObjectR();

    Object getObjectS();

    Object getObjectT();

    Object getObjectU();

    Object getObjectV();

    Object getObjectW();

    boolean checkFlagX();

    boolean checkFlagY();

    String getTextZ();

    boolean isFlagZ();

    /**
     * The runActionA overloads below take no OperatorMsgBean; the controller pairs each mode
     * overload with one.
     */
    void registerCameraListener();

    /**
     * Many of the one-argument runActionA overloads take reference types, among them
     * DirectionMode, String, Map and ControlResultCallback, so a bare null needs a cast to choose
     * one.
     */
    void runActionA(DirectionMode directionMode);

    void runActionA(SensitivityMode sensitivityMode);

    void runActionA(NightVisionMode nightVisionMode);

    /**
     * This is the manager's only method that accepts a ControlResultCallback; here the callback is
     * the sole argument, whereas the controller's counterpart takes it after an OperatorMsgBean.
     */
    void runActionA(ControlResultCallback callback);

    void runActionA(BellType bellType);

    void runActionA(RecordMode recordMode);

    void runActionA(StorageMode storageMode);

    void runActionA(LightMode lightMode);

    void runActionA(SoundMode soundMode);

    void runActionA(PirMode pirMode);

    void runActionA(ChimeMode chimeMode);

    void runActionA(AlarmMode alarmMode);

    void runActionA(PowerMode powerMode);

    void runActionA(StreamQualityMode streamQualityMode);

    /**
     * The PTZ direction goes through this named method instead of through a runActionA overload as
     * in the controller; stopPtz takes no argument, so it carries no direction to match this call.
     */
    void startPtz(PtzDirection ptzDirection);

    /** Zooms the lens in or out until {@link #stopZoom()}. */
    void startZoom(unnamed.CameraFocusBean cameraFocusBean);

    void runActionA(VolumeMode volumeMode);

    void runActionA(RotationMode rotationMode);

    void runActionA(TrackingMode trackingMode);

    void runActionA(PatrolMode patrolMode);

    /**
     * byte, short and char arguments widen to this form, and an Integer is unboxed to reach it; a
     * long does not compile.
     */
    void runActionA(int value);

    void runActionA(String value);

    /**
     * Generics are invariant, so a Map<String, Object> does not compile here, while a
     * HashMap<String, String> does.
     */
    void runActionA(Map<String, String> map);

    void runActionA(boolean flag);

    /**
     * Like registerCameraListener, this takes no argument, so it cannot say which listener to
     * remove; the implementation decides.
     */
    void unregisterCameraListener();

    /**
     * runActionB(null) compiles and selects runActionB(String), because the int and boolean forms
     * cannot take null; the same holds for runActionC through runActionJ.
     */
    void runActionB(int value);

    void runActionB(String value);

    void runActionB(boolean flag);

    void setFlagB(boolean flag);

    void runActionBJ();

    void runActionBL();

    void runActionBO();

    void runActionBQ();

    void runActionBS();

    void runActionBm();

    void release();

    void stopPtz();

    void runActionC(int value);

    void runActionC(String value);

    void runActionC(boolean flag);

    void setFlagC(boolean flag);

    void wakeStationCamera();

    void stopZoom();

    void runActionD();

    void runActionD(int value);

    void runActionD(String value);

    void runActionD(boolean flag);

    void runActionDf();

    void runActionDt();

    /**
     * runActionE, runActionF and runActionG have no no-argument form. runActionH, runActionI,
     * runActionJ and runActionL have one again.
     */
    void runActionE(int value);

    void runActionE(String value);

    void setDeviceSleep(boolean flag);

    void runActionF(int value);

    void runActionF(String value);

    void runActionF(boolean flag);

    void runActionG(int value);

    void runActionG(String value);

    void runActionG(boolean flag);

    void runActionH();

    void runActionH(int value);

    void runActionH(String value);

    void runActionH(boolean flag);

    void runActionI();

    void runActionI(int value);

    void runActionI(String value);

    void runActionI(boolean flag);

    void runActionJ();

    void runActionJ(String value);

    void runActionJ(boolean flag);

    /**
     * This returns void and takes no callback, so the queried value is not handed back through
     * this call.
     */
    void queryWifiSignal();

    /**
     * The parameter is a String named seconds, so a numeric value must be converted first, for
     * example with String.valueOf(30).
     */
    void syncApModeTime(String seconds);

    /**
     * runActionK has only a boolean form, so runActionK(null) does not compile, unlike runActionB
     * through runActionJ.
     */
    void runActionK(boolean flag);

    void runActionL();

    void runActionL(boolean flag);

    void wirelessWake();

    /**
     * From runActionM to runActionZ each name has only a boolean form; the controller's forms of
     * these names also take an OperatorMsgBean.
     */
    void runActionM(boolean flag);

    void runActionN(boolean flag);

    void runActionO(boolean flag);

    void runActionP(boolean flag);

    void runActionQ(boolean flag);

    void runActionR(boolean flag);

    void runActionS(boolean flag);

    void runActionT(boolean flag);

    void runActionU(boolean flag);

    void runActionV(boolean flag);

    void runActionW(boolean flag);

    void runActionX(boolean flag);

    void runActionY(boolean flag);

    /**
     * A Boolean argument is unboxed for these boolean-only actions, so a null Boolean throws
     * NullPointerException at the call.
     */
    void runActionZ(boolean flag);
}
