/*
 * Decodes the device information reply into version strings, capability bits, the access random,
 * the auth key and, on newer protocols, the device id, MCU versions and a firmware key. A fixed
 * 46-byte block is read for every protocol: two version bytes, two protocol bytes, a flag byte, a
 * bind byte, a six-byte random, two hardware bytes and a 32-byte key. The protocol number then
 * decides what else is read. Protocol 2.x stops after the fixed block and protocols below that
 * fail. From 3.0 up, each threshold (3.1, 3.3, 4.0) appends more fields in order. success becomes
 * true only if parsing reaches the end without an early return or an exception.
 */
package com.tuya.sdk.ble.core.packet.bean;

import android.text.TextUtils;

import com.tuya.sdk.bluetooth.AsciiChecker;
import com.tuya.sdk.bluetooth.ByteUtils;
import com.tuya.sdk.bluetooth.NumberTextReader;

import java.nio.ByteBuffer;

public class DeviceInfoRep extends Reps {
    /**
     * 设备软件版本
     */
    public String deviceVersion;

    /**
     * 协议版本
     */
    public String protocolVersion;

    public int flag;

    public boolean isBind;

    /**
     * 接入随机数
     */
    public byte[] srand;

    /**
     * 硬件版本
     */
    public String hardwareVersion;

    /**
     * 认证key
     */
    public String authKey;

    /**
     * 是否新的认证Key
     */
    public boolean newAuthKey = false;
    /**
     * 是否兼容EZ模式
     */
    public boolean compatEZFlow = false;

    /**
     * 设备id
     */
    public String devId;

    /**
     * mcu 软件版本
     */
    public String mcuVersion;

    /**
     * mcu 硬件版本
     */
    public String mcuHardVersion;

    public String fwKey = "";

    public boolean v4NeedAuth = true;

    public boolean v4NeedServerAuth = true;

    public boolean needBeaconKey = false;

    public DeviceInfoRep() {
    }

    /**
     * Formats two unsigned bytes as "major.minor", e.g. {0x01, 0x0A} gives "1.10"; fewer than two
     * bytes gives "".
     */
    private String version(byte[] bytes) {
        if (bytes.length < 2)
            return "";
        return String.valueOf((bytes[0] & 0xff) + "." + (bytes[1] & 0xff));
    }

    /**
     * Three-part form, e.g. {3, 0, 255} gives "3.0.255"; fewer than three bytes gives "".
     */
    private String threePartVersion(byte[] bytes) {
        if (bytes.length < 3)
            return "";
        return String.valueOf((bytes[0] & 0xff) + "." + (bytes[1] & 0xff) + "." + (bytes[2] & 0xff));
    }

    @Override
    public void parseRep(byte[] value) {
        /**
         * data区
         */
        boolean hasDeviceSoftwareVersion = false;
        boolean hasDeviceHardwareVersion = false;

        // Only 12 bytes are checked here, but the fixed block needs 46. A reply of 12 to 45 bytes
        // therefore fails at a buffer read, and the catch leaves success unset.
        if (value == null || value.length < 12) {
            success = false;
            return;
        }
        try {
            byte version[] = new byte[2];
            byte protocolVersion[] = new byte[2];
            int protocolNumber = 0;
            ByteBuffer byteBuffer = ByteBuffer.wrap(value);
            byteBuffer.get(version);
            byteBuffer.get(protocolVersion);

            // Each bit is tested on its own. For example, 0x06 gives flag 2, v4NeedAuth true, a
            // software-version-present mark and no hardware-version mark. flag can only ever be 0
            // or 2.
            int infoInt = byteBuffer.get();
            flag = infoInt & 0x02;
            hasDeviceSoftwareVersion = (infoInt & 0x04) > 0;
            hasDeviceHardwareVersion = (infoInt & 0x01) > 0;
            v4NeedAuth = flag > 0;
            v4NeedServerAuth = (infoInt & 0x08) > 0;
            needBeaconKey = (infoInt & 0x10) > 0;
            // Only the value 1 counts as bound; any other byte means isBind is false.
            int binding = byteBuffer.get() & 0xFF;
            isBind = binding == 1;

            byte srandBytes[] = new byte[6];
            byteBuffer.get(srandBytes);
            srand = srandBytes;
            byte hardwareVersionBytes[] = new byte[2];
            byte deviceAuthKey[] = new byte[32];
            byteBuffer.get(hardwareVersionBytes);
            byteBuffer.get(deviceAuthKey);
            // These two-part strings are defaults; from protocol 3.0 they can be replaced by
            // three-part versions if the flag bits ask for it.
            this.deviceVersion = version(version);
            this.protocolVersion = version(protocolVersion);
            this.hardwareVersion = version(hardwareVersionBytes);
            // Read as text for now; protocol 3.3 and above overwrite it with the hex form of the
            // same 32 bytes.
            authKey = NumberTextReader.toText(deviceAuthKey);
            // Combines major and minor into one number, e.g. bytes {3, 3} give 33 and {2, 4} give
            // 24.
            protocolNumber = (protocolVersion[0] & 0xFF) * 10 + (protocolVersion[1] & 0xFF);

            // Protocols 2.0 to 2.9 succeed with only the fixed block.
            if (protocolNumber >= 20 && protocolNumber < 30) {
                success = true;
                return;
            }

            // Anything below 20 fails, but the fields already filled keep their values.
            if (protocolNumber < 30) {
                success = false;
                return;
            }

            // Extended block for 3.0 and above: 3 software bytes, 3 hardware bytes, 2 info bytes,
            // one skipped length byte, then 22 bytes that hold the device id.
            byte[] deviceSoftwareVersion = new byte[3];
            byte[] deviceHardwareVersion = new byte[3];
            byte[] deviceInfo = new byte[2];
            byte[] localKey = null;
            byteBuffer.get(deviceSoftwareVersion);
            byteBuffer.get(deviceHardwareVersion);
            byteBuffer.get(deviceInfo);
            // skip the length byte
            byteBuffer.get();
            localKey = new byte[22];
            byteBuffer.get(localKey);

            // Only the second info byte is tested.
            int deviceInfoValue = deviceInfo[1] & 0xFF;

            // Bits 5, 4 and 1 of that byte each end the parse as a failure before the device id
            // and the three-part versions are set.
            if ((deviceInfoValue & (0x01 << 5)) > 0) {
                //直接返回持久化认证字段
                success = false;
                return;
            }

            if ((deviceInfoValue & (0x01 << 4)) > 0) {
                //复用老的认证字段
                success = false;
                return;
            }

            if ((deviceInfoValue & 0x02) > 0) {
                //UUID模式
                success = false;
                return;
            }

            // A three-part version replaces the two-part default only when its presence bit in the
            // flag byte was set.
            if (hasDeviceSoftwareVersion) {
                deviceVersion = threePartVersion(deviceSoftwareVersion);
            }
            if (hasDeviceHardwareVersion) {
                hardwareVersion = threePartVersion(deviceHardwareVersion);
            }

            // length up to the first zero byte; full length when there is no zero byte
            int devIdLen = localKey.length;
            for (int i = 0; i < localKey.length; i++) {
                if ((localKey[i] & 0xFF) == 0) {
                    devIdLen = i;
                    break;
                }
            }

            // If the first byte is zero, devIdLen is 0. An empty, null or non-printable id is
            // stored as "", so devId is never left null once this point is reached.
            byte[] devIdBytes = ByteUtils.subBytes(localKey, 0, devIdLen);
            if (devIdBytes == null || devIdBytes.length == 0) {
                this.devId = "";
            } else if (AsciiChecker.isPrintableAscii(devIdBytes)) {
                this.devId = NumberTextReader.toText(devIdBytes);
            } else {
                this.devId = "";
            }

            // From protocol 3.1, six more bytes give the MCU versions, and "0.0.0" is treated as
            // absent and stored as "".
            if (protocolNumber >= 31) {
                byte[] mcuSoftVersion = new byte[3];
                byte[] mcuHardVersion = new byte[3];
                byteBuffer.get(mcuSoftVersion);
                byteBuffer.get(mcuHardVersion);
                this.mcuVersion = threePartVersion(mcuSoftVersion);
                this.mcuHardVersion = threePartVersion(mcuHardVersion);
                if (TextUtils.equals(this.mcuVersion, "0.0.0"))
                    this.mcuVersion = "";
                if (TextUtils.equals(this.mcuHardVersion, "0.0.0"))
                    this.mcuHardVersion = "";
            }

            // From protocol 3.3, the EZ byte is optional: it is read only if bytes remain, and
            // only the value 1 turns compatEZFlow on.
            if (protocolNumber >= 33) {
                authKey = ByteUtils.toHex(deviceAuthKey);
                newAuthKey = true;
                if (byteBuffer.remaining() > 0) {
                    compatEZFlow = (byteBuffer.get() & 0xFF) == 1;
                }
            }

            // At 4.0 and above, the optional EZ byte above has already been taken because 40 is at
            // least 33, so the key's length byte comes after it. If no bytes remain here, the read
            // throws and success stays unset.
            if (protocolNumber >= 40) {
                byte[] key = new byte[(byteBuffer.get() & 0xFF)];
                byteBuffer.get(key);
                fwKey = ByteUtils.toText(key);
            }
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
