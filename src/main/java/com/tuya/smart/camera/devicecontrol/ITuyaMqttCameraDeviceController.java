/*
 * Declares a camera device controller: queries that return boolean, Object, int, String,
 * List<String>, ArrayList or ITuyaDevice (all of them take no argument except isFlagA), plus
 * runAction families overloaded by argument type. Most actions take an OperatorMsgBean together
 * with their value, while the manager's counterparts take the value alone. Every method is
 * abstract, so an implementation holds all the state and decides what each call does; the
 * interface imposes no call order. The overload that runs is chosen from the static types of the
 * arguments, which matters when null, boxed values or a swapped argument order are involved.
 */
package com.tuya.smart.camera.devicecontrol;

import com.tuya.smart.camera.devicecontrol.bean.OperatorMsgBean;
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
 * Every method here is abstract with no default body, so adding a method forces each
 * implementation to add it too.
 */
public interface ITuyaMqttCameraDeviceController {
    /**
     * This is the only query that takes an argument; its String parameter allows null, so the
     * compiler does not stop a null value from reaching the implementation.
     */
    boolean isFlagA(String value);

    boolean isFlagAA();

    boolean isFlagAB();

    boolean isFlagAC();

    boolean isFlagAD();

    boolean isFlagAE();

    boolean isFlagAF();

    boolean isFlagAG();

    boolean isFlagAH();

    boolean isFlagAI();

    boolean isFlagAJ();

    boolean isFlagAK();

    boolean isFlagAL();

    /**
     * Object-typed getters like this one leave the real type to the implementation; the caller
     * must cast, and a wrong cast fails with ClassCastException at the call site.
     */
    Object getObjectAM();

    boolean isFlagAN();

    Object getObjectAO();

    boolean isFlagAP();

    boolean isFlagAQ();

    Object getObjectAR();

    Object getObjectAS();

    boolean isFlagAT();

    boolean isFlagAU();

    boolean isFlagAV();

    boolean isFlagAW();

    boolean isFlagAX();

    boolean isFlagAY();

    Object getObjectAZ();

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

    boolean isFlagAs();

    boolean isFlagAt();

    boolean isFlagAu();

    boolean isFlagAv();

    boolean isFlagAw();

    boolean isFlagAx();

    boolean isFlagAy();

    boolean isFlagAz();

    boolean isFlagBA();

    Object getObjectBB();

    boolean isFlagBC();

    boolean isFlagBE();

    Object getObjectBG();

    boolean isFlagBH();

    boolean isFlagBI();

    boolean isFlagBJ();

    boolean isFlagBK();

    Object getObjectBL();

    boolean isFlagBM();

    boolean isFlagBN();

    boolean isFlagBO();

    boolean isFlagBP();

    boolean isFlagBQ();

    Object getObjectBR();

    boolean isFlagBS();

    boolean isFlagBT();

    boolean isFlagBV();

    boolean isFlagBW();

    Object getObjectBX();

    boolean isFlagBY();

    Object getObjectBZ();

    /**
     * This has the same name, parameters and return type as the manager's getObjectA, so a class
     * that implements both interfaces satisfies both with one method.
     */
    Object getObjectA();

    boolean isFlagBa();

    Object getObjectBb();

    boolean isFlagBc();

    String getTextBd();

    boolean isFlagBe();

    boolean isFlagBf();

    boolean isFlagBg();

    boolean isFlagBh();

    Object getObjectBi();

    /**
     * It is declared as ArrayList rather than List, so an implementation must return an ArrayList
     * or a subclass, and each element comes back as Object and needs a cast.
     */
    ArrayList<Object> getListBj();

    /**
     * Returns the platform SDK's ITuyaDevice; the manager declares the same kind of getter as
     * getTuyaDevice.
     */
    ITuyaDevice getDeviceBk();

    boolean isFlagBm();

    boolean isFlagBn();

    boolean isFlagBo();

    boolean isFlagBp();

    boolean isFlagBq();

    boolean isFlagBr();

    boolean isFlagBs();

    /**
     * The List<String> return type promises nothing about copying or mutability; whether changes
     * to the returned list reach the implementation depends on the implementation.
     */
    List<String> getItemsBt();

    List<String> getItemsBu();

    List<String> getItemsBv();

    List<String> getItemsBw();

    List<String> getItemsBx();

    boolean isFlagBy();

    boolean isFlagBz();

    Object getObjectB();

    Object getObjectC();

    boolean isFlagCA();

    Object getObjectCB();

    Object getObjectCC();

    Object getObjectCD();

    Object getObjectCE();

    Object getObjectCF();

    Object getObjectCG();

    boolean isFlagCH();

    Object getObjectCI();

    List<String> getItemsCJ();

    boolean isFlagCK();

    Object getObjectCL();

    List<String> getItemsCM();

    boolean isFlagCN();

    Object getObjectCO();

    Object getObjectCP();

    boolean isFlagCQ();

    boolean isFlagCR();

    boolean isFlagCS();

    Object getObjectCT();

    Object getObjectCU();

    Object getObjectCV();

    Object getObjectCW();

    /**
     * Like every int getter here, this returns a primitive, so it cannot report absence with null
     * the way the Object and String getters can.
     */
    int getCountCX();

    String getTextCY();

    boolean isFlagCZ();

    boolean isFlagCa();

    Object getObjectCb();

    int getCountCc();

    String getTextCd();

    boolean isFlagCe();

    Object getObjectCf();

    boolean isFlagCg();

    List<String> getItemsCh();

    Object getObjectCi();

    boolean isFlagCj();

    boolean isFlagCk();

    boolean isFlagCl();

    boolean isFlagCm();

    boolean isFlagCn();

    boolean isFlagCo();

    boolean isFlagCp();

    List<String> getItemsCq();

    List<String> getItemsCr();

    List<String> getItemsCs();

    boolean isFlagCt();

    Object getObjectCu();

    List<String> getItemsCv();

    boolean isFlagCw();

    Object getObjectCx();

    boolean isFlagCy();

    boolean isFlagCz();

    Object getObjectD();

    Object getObjectDa();

    int getCountDb();

    String getTextDc();

    int getCountDd();

    String getTextDe();

    int getCountDf();

    String getTextDg();

    boolean isFlagDh();

    boolean isFlagDi();

    boolean isFlagDj();

    boolean isFlagDk();

    boolean isFlagDl();

    boolean isFlagDm();

    Object getObjectE();

    Object getObjectF();

    Object getObjectG();

    Object getObjectH();

    Object getObjectI();

    Object getObjectJ();

    Object getObjectK();

    Object getObjectL();

    Object getObjectM();

    Object getObjectN();

    Object getObjectO();

    Object getObjectP();

    Object getObjectQ();

    Object getObjectR();

    Object getValueS();

    Object getValueT();

    Object getValueU();

    Object getObjectV();

    boolean isFlagE();

    boolean isFlagF();

    boolean isFlagG();

    boolean isFlagH();

    boolean isFlagI();

    boolean isFlagJ();

    boolean isFlagK();

    boolean isFlagL();

    boolean isFlagM();

    boolean isFlagN();

    boolean isFlagO();

    boolean isFlagP();

    boolean isFlagQ();

    /**
     * The String return type does not rule out null, so a caller that dereferences the result
     * needs its own check.
     */
    String getTextR();

    Object getObjectS();

    Object getObjectT();

    Object getObjectU();

    int getCountV();

    Object getObjectW();

    Object getObjectX();

    Object getObjectY();

    Object getObjectZ();

    boolean isFlagW();

    boolean isFlagX();

    boolean isFlagY();

    boolean isFlagZ();

    /**
     * runActionA() and runActionA(boolean) are the only runActionA forms without an
     * OperatorMsgBean; every other form takes one, as its first or second argument.
     */
    void runActionA();

    /**
     * A bare null as the first argument does not compile, because DirectionMode, String, Map,
     * PtzDirection and the other reference-type overloads all match. Cast the null to the
     * wanted type.
     */
    void runActionA(DirectionMode directionMode, OperatorMsgBean operatorMsgBean);

    void runActionA(SensitivityMode sensitivityMode, OperatorMsgBean operatorMsgBean);

    void runActionA(NightVisionMode nightVisionMode, OperatorMsgBean operatorMsgBean);

    void runActionA(BellType bellType, OperatorMsgBean operatorMsgBean);

    void runActionA(RecordMode recordMode, OperatorMsgBean operatorMsgBean);

    void runActionA(StorageMode storageMode, OperatorMsgBean operatorMsgBean);

    void runActionA(LightMode lightMode, OperatorMsgBean operatorMsgBean);

    void runActionA(SoundMode soundMode, OperatorMsgBean operatorMsgBean);

    void runActionA(PirMode pirMode, OperatorMsgBean operatorMsgBean);

    void runActionA(ChimeMode chimeMode, OperatorMsgBean operatorMsgBean);

    void runActionA(AlarmMode alarmMode, OperatorMsgBean operatorMsgBean);

    void runActionA(PowerMode powerMode, OperatorMsgBean operatorMsgBean);

    void runActionA(StreamQualityMode streamQualityMode, OperatorMsgBean operatorMsgBean);

    void runActionA(PtzDirection ptzDirection, OperatorMsgBean operatorMsgBean);

    void runActionA(VolumeMode volumeMode, OperatorMsgBean operatorMsgBean);

    void runActionA(RotationMode rotationMode, OperatorMsgBean operatorMsgBean);

    void runActionA(TrackingMode trackingMode, OperatorMsgBean operatorMsgBean);

    void runActionA(PatrolMode patrolMode, OperatorMsgBean operatorMsgBean);

    /**
     * byte, short and char arguments widen to this int form, and an Integer is unboxed to reach
     * it, so a null Integer throws NullPointerException at the call; a long does not compile,
     * because no overload accepts one.
     */
    void runActionA(int value, OperatorMsgBean operatorMsgBean);

    void runActionA(String value, OperatorMsgBean operatorMsgBean);

    /**
     * Generics are invariant, so a Map<String, Object> or a Map<String, Integer> does not compile
     * here, while a HashMap<String, String> does.
     */
    void runActionA(Map<String, String> map, OperatorMsgBean operatorMsgBean);

    void runActionA(boolean flag, OperatorMsgBean operatorMsgBean);

    /**
     * This has the same name, parameter and return type as the manager's runActionA(boolean), so a
     * class that implements both interfaces provides one method for both.
     */
    void runActionA(boolean flag);

    /**
     * This is the only method in this interface that accepts a ControlResultCallback; every other
     * action returns void and takes no callback.
     */
    void runActionA(OperatorMsgBean operatorMsgBean, ControlResultCallback callback);

    /**
     * A one-argument runActionA(null) compiles and selects this form, because the other
     * one-argument overload takes a primitive boolean.
     */
    void runActionA(OperatorMsgBean operatorMsgBean);

    /**
     * Argument order picks the overload: runActionA(true, bean) reaches runActionA(boolean,
     * OperatorMsgBean), and runActionA(bean, true) reaches this one. Swapping the two still
     * compiles, so a mix-up goes unnoticed; runActionB has the same pair.
     */
    void runActionA(OperatorMsgBean operatorMsgBean, boolean flag);

    void runActionB();

    void runActionB(OperatorMsgBean operatorMsgBean);

    /**
     * A null first argument compiles here and selects this String form, because the other
     * two-argument forms start with a primitive or with an OperatorMsgBean; the same holds for
     * runActionC through runActionK, unlike runActionA.
     */
    void runActionB(String value, OperatorMsgBean operatorMsgBean);

    void runActionB(boolean flag, OperatorMsgBean operatorMsgBean);

    void runActionB(int value, OperatorMsgBean operatorMsgBean);

    void runActionB(OperatorMsgBean operatorMsgBean, boolean flag);

    void runActionBD();

    void runActionBF();

    void runActionBU();

    void runActionBl();

    void runActionC();

    void runActionC(OperatorMsgBean operatorMsgBean);

    void runActionC(String value, OperatorMsgBean operatorMsgBean);

    void runActionC(boolean flag, OperatorMsgBean operatorMsgBean);

    void runActionC(int value, OperatorMsgBean operatorMsgBean);

    void runActionD();

    void runActionD(OperatorMsgBean operatorMsgBean);

    void runActionD(String value, OperatorMsgBean operatorMsgBean);

    void runActionD(boolean flag, OperatorMsgBean operatorMsgBean);

    void runActionD(int value, OperatorMsgBean operatorMsgBean);

    /**
     * runActionE through runActionI have no no-argument form; each takes an OperatorMsgBean,
     * either alone or with an int, String or boolean placed before it.
     */
    void runActionE(OperatorMsgBean operatorMsgBean);

    void runActionE(String value, OperatorMsgBean operatorMsgBean);

    void runActionE(boolean flag, OperatorMsgBean operatorMsgBean);

    void runActionE(int value, OperatorMsgBean operatorMsgBean);

    void runActionF(OperatorMsgBean operatorMsgBean);

    void runActionF(String value, OperatorMsgBean operatorMsgBean);

    void runActionF(boolean flag, OperatorMsgBean operatorMsgBean);

    void runActionF(int value, OperatorMsgBean operatorMsgBean);

    void runActionG(OperatorMsgBean operatorMsgBean);

    void runActionG(String value, OperatorMsgBean operatorMsgBean);

    void runActionG(boolean flag, OperatorMsgBean operatorMsgBean);

    void runActionG(int value, OperatorMsgBean operatorMsgBean);

    void runActionH(OperatorMsgBean operatorMsgBean);

    void runActionH(String value, OperatorMsgBean operatorMsgBean);

    void runActionH(boolean flag, OperatorMsgBean operatorMsgBean);

    void runActionH(int value, OperatorMsgBean operatorMsgBean);

    void runActionI(OperatorMsgBean operatorMsgBean);

    void runActionI(String value, OperatorMsgBean operatorMsgBean);

    void runActionI(boolean flag, OperatorMsgBean operatorMsgBean);

    void runActionI(int value, OperatorMsgBean operatorMsgBean);

    /**
     * runActionJ and runActionK have no int form, and an int converts to neither boolean nor
     * String, so runActionJ(1, bean) does not compile.
     */
    void runActionJ(OperatorMsgBean operatorMsgBean);

    void runActionJ(String value, OperatorMsgBean operatorMsgBean);

    void runActionJ(boolean flag, OperatorMsgBean operatorMsgBean);

    void runActionK(OperatorMsgBean operatorMsgBean);

    void runActionK(String value, OperatorMsgBean operatorMsgBean);

    void runActionK(boolean flag, OperatorMsgBean operatorMsgBean);

    /**
     * runActionL and runActionM accept the OperatorMsgBean alone or with a boolean before it, so a
     * null first argument followed by a bean does not compile here.
     */
    void runActionL(OperatorMsgBean operatorMsgBean);

    void runActionL(boolean flag, OperatorMsgBean operatorMsgBean);

    void runActionM(OperatorMsgBean operatorMsgBean);

    void runActionM(boolean flag, OperatorMsgBean operatorMsgBean);

    /**
     * From runActionN to runActionZ each name has exactly one overload, a boolean followed by an
     * OperatorMsgBean; a Boolean argument is unboxed, so a null Boolean throws
     * NullPointerException at the call.
     */
    void runActionN(boolean flag, OperatorMsgBean operatorMsgBean);

    void runActionO(boolean flag, OperatorMsgBean operatorMsgBean);

    void runActionP(boolean flag, OperatorMsgBean operatorMsgBean);

    void runActionQ(boolean flag, OperatorMsgBean operatorMsgBean);

    void runActionR(boolean flag, OperatorMsgBean operatorMsgBean);

    void runActionS(boolean flag, OperatorMsgBean operatorMsgBean);

    void runActionT(boolean flag, OperatorMsgBean operatorMsgBean);

    void runActionU(boolean flag, OperatorMsgBean operatorMsgBean);

    void runActionV(boolean flag, OperatorMsgBean operatorMsgBean);

    void runActionW(boolean flag, OperatorMsgBean operatorMsgBean);

    void runActionX(boolean flag, OperatorMsgBean operatorMsgBean);

    void runActionY(boolean flag, OperatorMsgBean operatorMsgBean);

    /**
     * The manager declares runActionN to runActionZ with the boolean alone, so moving a call
     * between the two interfaces means adding or dropping the OperatorMsgBean.
     */
    void runActionZ(boolean flag, OperatorMsgBean operatorMsgBean);
}
