/*
 * Checks whether scanned BLE devices of category 100 are still bound on the server and, for
 * unbound ones, connects and sends a reset or unbind command over GATT. Each device is keyed by
 * its address plus the hex form of its raw product id, and beanHashMap holds that key from the
 * bind-status query until the reset task ends. A reset runs as a chain of messages on the
 * main-thread handler: connect, find the write and notify characteristics, enable notifications,
 * then send either a plain command or an encrypted unbind command. resetDevice blocks its caller
 * on the semaphore until notifyTaskSuccess or notifyTaskError releases it, and both of these also
 * drop the key and disconnect.
 */
package com.tuya.sdk.ble.core.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.sdk.ble.core.bean.BLEScanDevBean;
import com.tuya.sdk.ble.core.connect.bean.AuthKeyBean;
import com.tuya.sdk.ble.core.packet.bean.Ret;
import com.tuya.sdk.ble.core.packet.bean.UnbindForceRep;
import com.tuya.sdk.blelib.connect.options.BleConnectOptions;
import com.tuya.sdk.blelib.connect.response.BleConnectResponse;
import com.tuya.sdk.blelib.connect.response.BleNotifyResponse;
import com.tuya.sdk.blelib.connect.response.BleWriteResponse;
import com.tuya.sdk.blelib.model.BleGattCharacter;
import com.tuya.sdk.blelib.model.BleGattProfile;
import com.tuya.sdk.blelib.model.BleGattService;
import com.tuya.sdk.bluetooth.BleClientHolder;
import com.tuya.sdk.bluetooth.BleLogRecorder;
import com.tuya.sdk.bluetooth.BlePacketBuilder;
import com.tuya.sdk.bluetooth.BlePacketSplitter;
import com.tuya.sdk.bluetooth.BleUuidConstants;
import com.tuya.sdk.bluetooth.ByteFormatUtils;
import com.tuya.sdk.bluetooth.HexConverter;
import com.tuya.sdk.bluetooth.HexLogUtils;
import com.tuya.sdk.bluetooth.ResetDeviceBusiness;
import com.tuya.sdk.bluetooth.ResetDeviceThread;
import com.tuya.sdk.bluetooth.UnbindResponseParser;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.business.BusinessResult;
import com.tuya.smart.android.network.http.BusinessResponse;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Semaphore;

/**
 * 复位设备
 */
public enum ResetDeviceManager implements Handler.Callback {
    /**
     * Sole enum constant, so the constructor and its worker thread are created once per process.
     */
    INSTANCE;
    public static final String TAG = "ResetDeviceManager";

    /**
     * One permit: connectDevice takes it without waiting, the two notifyTask methods give it back,
     * and resetDevice waits on it so its caller stays blocked for the whole reset.
     */
    public final Semaphore mSemaphore = new Semaphore(1);

    /**
     * 查询中
     */
    public ConcurrentHashMap<String, BLEScanDevBean> beanHashMap = new ConcurrentHashMap<>();
    /**
     * Supplies the address, device type, key and device id of the task in progress; every step of
     * a reset reads them from here.
     */
    public ResetDeviceThread mThread;
    public ResetDeviceBusiness mBusiness = new ResetDeviceBusiness();

    public interface BindStatusCallback {
        void onResult(boolean isBind);
    }

    /**
     * These four UUIDs are cleared and refilled by initRemoteDeviceFrame on each connection and
     * used by every later notify and write.
     */
    public UUID mWriteServiceUUid = null;
    public UUID mWriteCharacteristicUUid = null;
    public UUID mNotifyServiceUUid = null;
    public UUID mNotifyCharacteristicUUid = null;
    /**
     * Gets the auth key in sendUnBindCmd before the device answers, so notifications of the
     * encrypted flow can be parsed with it.
     */
    public UnbindResponseParser unbindReceiver;
    /**
     * Counts write responses for the frames of one unbind command; sendUnBindCmd sets it to zero
     * before writing.
     */
    public int receiveSize = 0;

    /**
     * Message codes handled by handleMessage; each one moves the reset to its next step or ends
     * it.
     */
    public static final int MSG_TASK_SUCCESS = 101;
    public static final int MSG_TASK_ERROR = 102;
    public static final int MSG_RESET_DEVICE = 103;
    public static final int MSG_NOTIFY = 104;


    /**
     * The worker thread gets this manager before start() so it can call back into it as soon as it
     * runs.
     */
    ResetDeviceManager() {
        mThread = new ResetDeviceThread();
        mThread.setManager(this);
        mThread.start();
        unbindReceiver = new UnbindResponseParser();
    }

    /**
     * onResponse reports whether enabling notifications succeeded; onNotify hands each incoming
     * packet to onNotificationReceived.
     */
    public BleNotifyResponse mBleNotifyResponse = new BleNotifyResponse() {
        @Override
        public void onNotify(String address, UUID service, UUID character, byte[] value) {
            onNotificationReceived(value);
        }

        @Override
        public void onResponse(int code) {
            if (code == 0) {
                // Notifications are on, so after 200 ms the reset command is sent; any other code
                // ends the task as an error.
                mHandler.sendEmptyMessageDelayed(MSG_RESET_DEVICE, 200);
            } else {
                mHandler.sendEmptyMessage(MSG_TASK_ERROR);
            }
        }
    };
    /**
     * Bound to the main looper, so every step posted from BLE or network callbacks runs on the
     * main thread, one at a time.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper(), this);

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_TASK_SUCCESS:
                notifyTaskSuccess();
                break;
            case MSG_TASK_ERROR:
                notifyTaskError();
                break;
            case MSG_RESET_DEVICE:
                sendResetDeviceCode();
                break;
            case MSG_NOTIFY:
                notifyCharacter();
                break;
        }
        // Returning false leaves the message marked as not consumed; the work is already done in
        // the switch.
        return false;
    }

    /**
     * Connects to the task's address with 3 connect retries, a 10 s timeout, and 3
     * service-discovery retries of 3 s each.
     */
    private void connectDevice() {
        // The result is ignored; the permit taken here is what resetDevice's acquire waits on
        // until a notifyTask method releases it.
        mSemaphore.tryAcquire();
        L.d(TAG, "connectDevice() called address = " + mThread.getAddress());
        final BleConnectOptions options = new BleConnectOptions.Builder()
                .setConnectRetry(3)
                .setConnectTimeout(10 * 1000)
                .setServiceDiscoverRetry(3)
                .setServiceDiscoverTimeout(3 * 1000)
                .build();
        BleClientHolder.getInstance().getClient().connect(mThread.getAddress(), options, new BleConnectResponse() {

            public void onConnectResponse(int code, BleGattProfile profile) {
                L.d(TAG, "connect onResponse code " + code);
                // Only a null profile counts as failure here; the response code is logged but not
                // checked.
                if (profile == null) {
                    mHandler.sendEmptyMessage(MSG_TASK_ERROR);
                } else {
                    initRemoteDeviceFrame(profile.getServices());
                }
            }

            @Override
            public void onResponse(int code, Object data) {
                onConnectResponse(code, (BleGattProfile) data);
            }
        });
    }

    private void disconnectDevice() {
        BleClientHolder.getInstance().getClient().disconnect(mThread.getAddress());
    }

    /**
     * Scans all services for the notify and write characteristics chosen by device type; if a UUID
     * occurs in more than one service, the last match wins.
     */
    private void initRemoteDeviceFrame(List<BleGattService> profile) {
        L.d(TAG, "initRemoteDeviceFrame...");
        mWriteServiceUUid = null;
        mWriteCharacteristicUUid = null;
        mNotifyServiceUUid = null;
        mNotifyCharacteristicUUid = null;

        for (BleGattService bleGattService : profile) {
            for (BleGattCharacter characteristic : bleGattService.getCharacters()) {
                // Compares the UUIDs as strings, so the constants must be formatted like
                // UUID.toString().
                if (characteristic.getUuid().toString().equals(getCharacterNotify())) {
                    mNotifyServiceUUid = bleGattService.getUUID();
                    mNotifyCharacteristicUUid = characteristic.getUuid();
                } else if (characteristic.getUuid().toString().equals(getCharacterWrite())) {
                    mWriteServiceUUid = bleGattService.getUUID();
                    mWriteCharacteristicUUid = characteristic.getUuid();
                }
            }
        }
        // All four UUIDs must be found; with any one missing the task ends as an error and no
        // notify is attempted.
        if (mWriteServiceUUid != null && mWriteCharacteristicUUid != null && mNotifyServiceUUid != null && mNotifyCharacteristicUUid != null) {
            mHandler.sendEmptyMessageDelayed(MSG_NOTIFY, 200);
            return;
        } else {
            mHandler.sendEmptyMessage(MSG_TASK_ERROR);
        }
    }

    private String getCharacterNotify() {
        // Device type 400 uses the ALT characteristic pair; every other type uses the default
        // pair.
        if (mThread.getDeviceType() == 400) {
            return BleUuidConstants.NOTIFY_CHARACTERISTIC_ALT.toString();
        } else {
            return BleUuidConstants.NOTIFY_CHARACTERISTIC.toString();
        }
    }

    private String getCharacterWrite() {
        if (mThread.getDeviceType() == 400) {
            return BleUuidConstants.WRITE_CHARACTERISTIC_ALT.toString();
        } else {
            return BleUuidConstants.WRITE_CHARACTERISTIC.toString();
        }
    }

    private void notifyCharacter() {
        BleClientHolder.getInstance().getClient().notify(mThread.getAddress(),
                mNotifyServiceUUid, mNotifyCharacteristicUUid, mBleNotifyResponse);
    }

    private void sendResetDeviceCode() {
        // Types 200, 300 and 400 need a server auth key before they can be sent the encrypted
        // unbind command.
        if (mThread.getDeviceType() == 200 || mThread.getDeviceType() == 300 || mThread.getDeviceType() == 400) {
            getAuthKey();
        } else {
            // Every other type gets this fixed three-byte write with no key and no encryption.
            byte[] code = new byte[]{0x00, 0x00, 0x63};
            sendData(code);
        }

    }

    private void sendData(byte[] code) {
        L.d(TAG, "sendData... " + mThread.getAddress() + ",code " + HexLogUtils.toHexString(code));
        BleClientHolder.getInstance().getClient().write(mThread.getAddress(), mWriteServiceUUid, mWriteCharacteristicUUid, code, new BleWriteResponse() {
            @Override
            public void onResponse(int code) {
                L.d(TAG, "sendData result code = [" + code + "]");
                if (code == 0) {
                    // A successful write finishes the task after 1000 ms; a failed one after 100
                    // ms.
                    mHandler.sendEmptyMessageDelayed(MSG_TASK_SUCCESS, 1000);
                } else {
                    mHandler.sendEmptyMessageDelayed(MSG_TASK_ERROR, 100);
                }
            }
        });
    }

    /**
     * Ends a task. It matches notifyTaskError except for the log text, so the key is dropped and
     * the device is disconnected either way.
     */
    private void notifyTaskSuccess() {
        L.d(TAG, "notifyTaskSuccess() called");
        String key = mThread.getKey();
        if (key != null) {
            beanHashMap.remove(key);
        }
        // Releasing here wakes the thread blocked in resetDevice, even before the disconnect is
        // issued.
        mSemaphore.release();
        disconnectDevice();
        BleLogRecorder.INSTANCE.record("ble_unbind_info","【SUCCESS】reset unbind success");
    }

    private void notifyTaskError() {
        L.d(TAG, "notifyTaskError() called");
        String key = mThread.getKey();
        if (key != null) {
            beanHashMap.remove(key);
        }
        mSemaphore.release();
        disconnectDevice();
        BleLogRecorder.INSTANCE.record("ble_unbind_info","【ERROR】reset unbind error");

    }

    /**
     * Asynchronous check with no callback. Devices whose category is not 100, and devices already
     * being checked, are skipped silently.
     */
    public synchronized void checkDeviceForReset(BLEScanDevBean devBean) {
        if (devBean == null || devBean.category != 100) {
            return;
        }
        // Bytes {0x0A, 0xFF} give the suffix "0AFF" after the address; a null or empty product id
        // adds nothing, so the key is the address alone.
        String key = devBean.address + byteToString(devBean.productIdRaw);
        // The key stays in the map from here until the query fails, finds the device bound, or its
        // reset task ends, so repeated scans start only one check.
        if (beanHashMap.containsKey(key)) {
            BleLogRecorder.INSTANCE.record("ble_unbind_info","checkDeviceForRest:  isChecking please wait. key = " + key);
            L.w(TAG, "checkDeviceForRest:  already checked key = " + key);
            return;
        }
        beanHashMap.put(key, devBean);
        BleLogRecorder.INSTANCE.record("ble_unbind_info","checkDeviceForReset: requestDeviceBindStatus= " + key);

        requestDeviceBindStatus(key, devBean, null);
    }

    /**
     * Same as the overload above, but the callback gets the server's bind status once the query
     * succeeds.
     */
    public synchronized void checkDeviceForReset(BLEScanDevBean devBean, BindStatusCallback callback) {
        if (devBean == null || devBean.category != 100) {
            return;
        }
        String key = devBean.address + byteToString(devBean.productIdRaw);
        if (beanHashMap.containsKey(key)) {
            BleLogRecorder.INSTANCE.record("ble_unbind_info","checkDeviceForRest:  isChecking please wait. key = " + key);
            L.w(TAG, "checkDeviceForRest:  already checked key = " + key);
            return;
        }
        beanHashMap.put(key, devBean);
        BleLogRecorder.INSTANCE.record("ble_unbind_info","checkDeviceForReset: requestDeviceBindStatus= " + key);

        requestDeviceBindStatus(key, devBean, callback);
    }

    /**
     * Blocking variant. It returns null when the device is skipped or already being checked, and
     * otherwise returns syncRequestDeviceBindStatus's result.
     */
    public synchronized Boolean syncCheckDeviceForReset(BLEScanDevBean devBean) {
        if (devBean == null || devBean.category != 100) {
            return null;
        }
        String key = devBean.address + byteToString(devBean.productIdRaw);
        if (beanHashMap.containsKey(key)) {
            BleLogRecorder.INSTANCE.record("ble_unbind_info","syncCheckDeviceForReset:  isChecking please wait. key = " + key);
            L.w(TAG, "checkDeviceForRest:  already checked key = " + key);
            return null;
        }
        beanHashMap.put(key, devBean);
        BleLogRecorder.INSTANCE.record("ble_unbind_info","syncCheckDeviceForReset: requestDeviceBindStatus= " + key);

        return syncRequestDeviceBindStatus(key, devBean);
    }

    /**
     * Starts the connection and then blocks on the semaphore until a notifyTask method releases
     * it; the permit is given back at once so the next reset can take it.
     */
    public void resetDevice() throws InterruptedException {
        connectDevice();
        mSemaphore.acquire();
        mSemaphore.release();
    }


    /**
     * Forgets every key in progress, so the same devices can be checked again.
     */
    public void clear() {
        beanHashMap.clear();
    }

    /**
     * Asks the server whether the device is bound. An unbound device is queued on the worker
     * thread with its key; a bound one is dropped from the map.
     */
    private void requestDeviceBindStatus(final String key, final BLEScanDevBean bean, final BindStatusCallback callback) {
        L.d(TAG, "requestDeviceBindStatus() called with: key = [" + key + "], " +
                " productId raw = " + ByteFormatUtils.toDisplayString(bean.productIdRaw));
        mBusiness.queryBindStatus(bean.devUuId, byteToString(bean.productIdRaw), new Business.ResultListener<Boolean>() {

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean result, String apiName) {
                L.d(TAG, "key=" + key + ",onSuccess() called with: businessResponse = [" + businessResponse + "], result = [" + result + "], s2 = [" + apiName + "]");
                BleLogRecorder.INSTANCE.record("ble_unbind_info","checkDeviceForReset: success isReadyBind = " + result);
                if (!result) {
                    mThread.addTask(bean, key);
                } else {
                    //无需处理，移除
                    beanHashMap.remove(key);
                }
                // The callback is called only on success; the failure path below just drops the
                // key and never calls it.
                if (callback != null) {
                    callback.onResult(result);
                }
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean result, String apiName) {
                L.d(TAG, key + " onFailure() called with: businessResponse msg = [" + businessResponse.getErrorMsg() + "], code  = [" + businessResponse.getErrorCode());
                BleLogRecorder.INSTANCE.record("ble_unbind_info","key=" + key + ",checkDeviceForReset: result  code = " + businessResponse.getErrorCode() + ",msg = " + businessResponse.getErrorMsg());

                //移除
                beanHashMap.remove(key);
            }
        });
    }

    /**
     * Same decision as requestDeviceBindStatus, but it makes the server call on the calling thread
     * and returns the result.
     */
    private Boolean syncRequestDeviceBindStatus(final String key, final BLEScanDevBean bean) {
        L.d(TAG, "syncRequestDeviceBindStatus() called with: key = [" + key + "], " +
                " productId raw = " + ByteFormatUtils.toDisplayString(bean.productIdRaw));
        BusinessResult result = mBusiness.queryBindStatusSync(bean.devUuId, byteToString(bean.productIdRaw));

        // A null business result is treated as failure: the error is logged and the key dropped,
        // so the device can be checked again later.
        if (result.getBizResult() == null) {
            L.d(TAG, key + " onFailure() called with: businessResponse msg = [" + result.getBizResponse().getErrorMsg() + "], code  = [" + result.getBizResponse().getErrorCode());
            BleLogRecorder.INSTANCE.record("ble_unbind_info","key=" + key + ",checkDeviceForReset: result  code = " + result.getBizResponse().getErrorCode() + ",msg = " + result.getBizResponse().getErrorMsg());

            //移除
            beanHashMap.remove(key);
        } else {
            L.d(TAG, "key=" + key + ",onSuccess() called with: businessResponse = [" + result.getBizResponse() + "], result = [" + result.getBizResult() + "], s2 = [" + result.getApiName() + "]");
            BleLogRecorder.INSTANCE.record("ble_unbind_info","checkDeviceForReset: success isReadyBind = " + result.getBizResult());
            if (!(Boolean) result.getBizResult()) {
                mThread.addTask(bean, key);
            } else {
                //无需处理，移除
                beanHashMap.remove(key);
            }
        }

        // Null after a failure; otherwise true for a bound device and false for one that was
        // queued for reset.
        return (Boolean) result.getBizResult();
    }

    /**
     * Only parses packets for types 200, 300 and 400; the outcome is only logged and does not end
     * the task.
     */
    private void onNotificationReceived(byte[] data) {
        L.e(TAG, "onNotificationReceived: " + HexLogUtils.toHexString(data));
        if (mThread.getDeviceType() == 200 || mThread.getDeviceType() == 300 || mThread.getDeviceType() == 400) {
            Ret retV2 = unbindReceiver.parse(data);
            if (retV2 != null) {
                // Any error response from the parser stops handling here and is only logged.
                if (!retV2.reps.success()) {
                    //返回错误码，这里不做处理
                    L.e(TAG, "onNotificationReceived: parse error " + retV2);
                    return;
                }
                // 20 is the same command value that sendUnBindCmd builds, so this branch reads the
                // reply to that command.
                if (retV2.code == 20) {
                    if (retV2.reps instanceof UnbindForceRep) {
                        UnbindForceRep rep = (UnbindForceRep) retV2.reps;
                        if (rep.status) {
                            L.e(TAG, "unbind success");
                        } else {
                            L.e(TAG, "unbind fail");
                        }
                    }
                }
            }
        }

    }


    /**
     * The server answer decides the next step: DEVICE_ALREADY_BIND or a request failure ends the
     * task as an error, anything else sends the unbind command.
     */
    private void getAuthKey() {
        mBusiness.requestAuthKey(mThread.getDeviceId(), new Business.ResultListener<AuthKeyBean>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, AuthKeyBean authKeyBean, String apiName) {
                L.d(TAG, "onSuccess() called with: businessResponse = [" + businessResponse + "], authKeyBean = [" + authKeyBean + "], s2 = [" + apiName + "]");

                if (TextUtils.equals(authKeyBean.getErrorCode(), "DEVICE_ALREADY_BIND")) {
                    mHandler.sendEmptyMessageDelayed(MSG_TASK_ERROR, 100);
                } else {
                    sendUnBindCmd(authKeyBean.encryptedAuthKey, authKeyBean.random);
                }
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, AuthKeyBean authKeyBean, String apiName) {
                L.d(TAG, "onFailure() called with: businessResponse = [" + businessResponse.getErrorCode() + "], s = [" + businessResponse.getErrorMsg() + "]");
                mHandler.sendEmptyMessageDelayed(MSG_TASK_ERROR, 100);
            }
        });
    }

    /**
     * Turns the hex auth key and random into bytes, builds command 20 with an empty payload,
     * encrypts it, and splits it into frames.
     */
    private void sendUnBindCmd(String authKey, String random) {
        byte[] inputKey = HexConverter.hexToBytes(authKey);
        unbindReceiver.setAuthKey(inputKey);
        byte[] cmd = BlePacketBuilder.buildCommand(1, 0, 20, new byte[0], 0);

        byte[] sendData = BlePacketBuilder.encryptPacket(inputKey, 1, HexConverter.hexToBytes(random), cmd);
        byte[][] frames = BlePacketSplitter.split(2, sendData, sendData.length, 20);

        L.e(TAG, "getDeviceInfo: send " + HexLogUtils.toHexString(sendData));
        // The counter is zeroed before any write, so responses from a previous command cannot be
        // counted toward this one.
        receiveSize = 0;
        // Frames are queued back to back without waiting for each write's response.
        for (int i = 0; i < frames.length; i++) {
            sendV2Data(frames[i], frames.length);
        }
    }

    /**
     * size is the total frame count; every write response increments receiveSize.
     */
    private void sendV2Data(byte[] code, final int size) {
        L.d(TAG, "sendData... " + mThread.getAddress() + ",code " + HexLogUtils.toHexString(code));
        BleClientHolder.getInstance().getClient().write(mThread.getAddress(), mWriteServiceUUid, mWriteCharacteristicUUid, code, new BleWriteResponse() {
            @Override
            public void onResponse(int code) {
                L.d(TAG, "sendData result code = [" + code + "]");
                receiveSize++;
                // Only the response that brings the count to size ends the task, and that
                // response's own code picks success or error.
                if (size == receiveSize) {
                    if (code == 0) {
                        mHandler.sendEmptyMessageDelayed(MSG_TASK_SUCCESS, 1000);
                    } else {
                        mHandler.sendEmptyMessageDelayed(MSG_TASK_ERROR, 100);
                    }
                }
            }
        });
    }

    /**
     * Formats each byte as two uppercase hex digits; for {0x0A, (byte) 0xFF} the result is "0AFF",
     * and null or empty input gives "".
     */
    private String byteToString(byte[] byteArray) {
        StringBuilder sb = new StringBuilder();
        if (byteArray != null && byteArray.length > 0) {
            for (int i = 0; i < byteArray.length; i++) {
                // Formatter treats a negative byte as unsigned, so (byte) 0xFF prints as "FF" and
                // not as a sign-extended value.
                String hex = String.format("%02X", byteArray[i]);
                sb.append(hex);
            }

        }
        return sb.toString();
    }
}
