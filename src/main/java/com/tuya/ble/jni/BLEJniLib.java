/*
 * Builds outgoing BLE request packets and parses incoming frames, with native code from BleLib
 * doing the framing and KLV parsing. Each generate method clears the shared mRequestCache and has
 * native getNormalRequestData split a typed payload into packet rows there. buildRequestPackages
 * then turns the filled rows into RequestPackage objects. These methods are synchronized on the
 * one instance because they all reuse that cache. Incoming data goes through parseReceived, which
 * tries an OTA frame first, then decrypts and picks a response bean by the first byte.
 */
package com.tuya.ble.jni;

import android.text.TextUtils;

import com.tuya.sdk.ble.core.bean.BLEDevInfoBean;
import com.tuya.sdk.ble.core.bean.BLEDpBean;
import com.tuya.sdk.ble.core.bean.BLEDpResponseBean;
import com.tuya.sdk.ble.core.bean.BLEOtaBean;
import com.tuya.sdk.ble.core.bean.ExtTypeResponseBean;
import com.tuya.sdk.ble.core.bean.NormalResponseBean;
import com.tuya.sdk.ble.core.bean.NormalResponseSecretBean;
import com.tuya.sdk.ble.core.bean.OTA2AccessBean;
import com.tuya.sdk.ble.core.bean.OTA2IndexBean;
import com.tuya.sdk.ble.core.bean.RequestPackage;
import com.tuya.sdk.ble.core.bean.TimeDpResponseBean;
import com.tuya.sdk.bluetooth.BleDataCrypt;
import com.tuya.sdk.bluetooth.ByteArrayUtil;
import com.tuya.sdk.bluetooth.CrcUtil;
import com.tuya.sdk.bluetooth.DataCipher;
import com.tuya.sdk.bluetooth.HexConverter;
import com.tuya.sdk.bluetooth.HexFormatter;
import com.tuya.sdk.bluetooth.NumberBytes;
import com.tuya.sdk.bluetooth.PlainDataCrypt;
import com.tuya.sdk.bluetooth.SecretDataCrypt;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.security.load.TuyaLibraryLoader;

import java.util.ArrayList;
import java.util.List;

public final class BLEJniLib {
    private static final String TAG = "tyble_JniLib";
    /**
     * Singleton instance, created lazily on the first getInstance call.
     */
    public static BLEJniLib mInstail;

    /**
     * Packet scratch area filled by the native framer: each row is one packet, byte 0 is its
     * length and bytes 1 to 29 its data, and a row whose first byte is 0xFF counts as unused.
     */
    public byte[][] mRequestCache = new byte[100][30];

    static {
        // Loads the native BleLib when the class is initialized, before any native method below
        // can run.
        TuyaLibraryLoader.securityLoadLibrary("BleLib");
    }

    /**
     * Marks every cache row unused so that no packets are seen before the first native fill.
     */
    public BLEJniLib() {
        resetRequestCache();
    }

    /**
     * Synchronized so that two threads making the first call at once cannot create two instances.
     */
    synchronized public static BLEJniLib getInstance() {
        if (mInstail == null) {
            mInstail = new BLEJniLib();
        }
        return mInstail;
    }

    /**
     * Returns a typed bean for one received frame, or null for a null buffer, an empty or failed
     * decryption, a too-short frame or an unknown type. The raw buffer is first offered, still
     * encrypted, to BLEOtaBean.create; only if that returns null is it decrypted with crypt.
     */
    public Object parseReceived(byte[] buff, BleDataCrypt crypt) {
        if (buff == null) {
            L.d(TAG, "parseReceived segment fault");
            return null;
        }
        BLEOtaBean ota = BLEOtaBean.create(buff);
        if (ota != null) {
            return ota;
        }
        // crypt is not null-checked, so a null crypt throws here unless the OTA check already
        // matched.
        byte[] bytes = crypt.decrypt(buff);
        if(bytes != null && bytes.length > 0) {
            L.d(TAG, "parse Received mResponseCache:" + HexFormatter.format(bytes) + " type " + (bytes[0] & 0xFF));
            // Masking gives an unsigned type from 0 to 255, so a raw 0xFF reaches case 255 instead
            // of -1.
            switch (bytes[0] & 0xFF) {
                case 0:
                    return new BLEDevInfoBean(bytes, 2);
                case 1:
                case 2:
                case 6:
                    return new NormalResponseSecretBean(bytes);
                case 3:
                case 4:
                    // Types 3 and 4 carry DP data: the secret path decrypts the payload again with
                    // the session key, the plain path uses it as is, and any other crypt type
                    // reaches break and returns null.
                    if (crypt instanceof SecretDataCrypt) {
                        return parseSecretResponse(crypt.getKey(), bytes);
                    } else if (crypt instanceof PlainDataCrypt) {
                        // Byte 1 is the payload length, so the frame needs 2 plus that many bytes;
                        // for example, length 5 needs at least 7 bytes.
                        if (bytes.length < 2 || bytes.length < 2 + (bytes[1] & 0xFF)) {
                            return null;
                        }
                        int type = bytes[0] & 0xff;
                        byte[] realData = ByteArrayUtil.subBytes(bytes, 2, bytes[1] & 0xFF);
                        parseKLVData(realData, realData.length, type, bytes);
                        return buildDpResponse(bytes[0] & 0xff, bytes);
                    }
                    break;
                case 5:
                    // Byte 2 becomes data, byte 3 becomes version, and bytes 5 and 4, in that
                    // order, go to bytesToInt to form the maximum.
                    if (bytes.length < 6) {
                        return null;
                    }
                    NormalResponseBean bean = new NormalResponseBean();
                    bean.setType(bytes[0] & 0xFF);
                    bean.setData(bytes[2] & 0xFF);
                    bean.setVersion(bytes[3] & 0xFF);
                    byte[] size = {bytes[5], bytes[4]};
                    int mtu = NumberBytes.bytesToInt(size);
                    bean.setMaximum(mtu);
                    return bean;
                // Extended responses: byte 2 is the subtype, and subtype 0x85 returns a
                // TimeDpResponseBean built from crypt and the frame instead of the plain
                // ExtTypeResponseBean.
                case 10: {
                    if (bytes.length < 3) {
                        return null;
                    }
                    ExtTypeResponseBean responseBean = new ExtTypeResponseBean();
                    responseBean.type = bytes[0] & 0xff;
                    int subType = bytes[2] & 0xff;
                    responseBean.subType = subType;
                    if (subType == 0x85) {
                        return new TimeDpResponseBean(crypt, bytes);
                    }
                    return responseBean;
                }
                case 11:
                    return new OTA2IndexBean(bytes);
                case 13:
                    return new OTA2AccessBean(bytes);
                case 12:
                case 14:
                case 15:
                    // Types 12, 14 and 15 use the same six-byte layout as type 5.
                    if (bytes.length < 6) {
                        return null;
                    }
                    NormalResponseBean bean1 = new NormalResponseBean();
                    bean1.setType(bytes[0] & 0xFF);
                    bean1.setData(bytes[2] & 0xFF);
                    bean1.setVersion(bytes[3] & 0xFF);
                    byte[] size1 = {bytes[5], bytes[4]};
                    int mtu1 = NumberBytes.bytesToInt(size1);
                    bean1.setMaximum(mtu1);
                    return bean1;
                // The four bytes starting at index 2 go to BLEOtaBean.create, which may itself
                // return null.
                case 255:
                    if (bytes.length < 6) {
                        return null;
                    }
                    byte[] realData = ByteArrayUtil.subBytes(bytes, 2, 4);
                    return BLEOtaBean.create(realData);
                default:
                    return null;
            }
        }

        // Reached when decryption yields null or an empty array.
        return null;
    }

    /**
     * DataCipher returns the decrypted payload as hex text. An empty result, or decoded bytes
     * longer than the whole frame, yields null. Otherwise the decoded bytes and the frame go to
     * the native KLV parser, and the DP list is then read from the frame.
     */
    private Object parseSecretResponse(byte[] sKey, byte[] responseCache) {
        NormalResponseSecretBean response = new NormalResponseSecretBean(responseCache);
        String desSrcStr = DataCipher.decrypt(response.getData(), sKey, true);
        if (!TextUtils.isEmpty(desSrcStr)) {
            byte[] bytesDes = HexConverter.hexToBytes(desSrcStr);
            if (bytesDes == null || bytesDes.length > responseCache.length) {
                return null;
            }
            parseKLVData(bytesDes, bytesDes.length, response.getType(), responseCache);
            return buildDpResponse(responseCache[0] & 0xFF, responseCache);
        }
        return null;
    }

    /**
     * Walks DP entries from index 2 up to 2 plus byte 1, each BLEDpBean giving its own total
     * length as the step; for example, byte 1 = 8 with two 4-byte entries yields two beans and
     * stops at index 10. The end is clamped to the array length, and a frame shorter than 2 bytes
     * gives an empty list.
     */
    private BLEDpResponseBean buildDpResponse(int type, byte[] responseCache) {
        BLEDpResponseBean dpResponse = new BLEDpResponseBean();
        int index = 2;
        int dpRealDataLen = responseCache.length > 1 ? responseCache[1] & 0xFF : 0;
        int end = Math.min(dpRealDataLen + 2, responseCache.length);
        while (index < end) {
            BLEDpBean dpBean = new BLEDpBean(responseCache, index);
            index += dpBean.getAllBeanLen();
            dpResponse.getDpList().add(dpBean);
        }
        dpResponse.setType(type);
        return dpResponse;
    }

    /**
     * The first argument to encryptText is the string sKey + packageCount; the hex result is
     * turned back into bytes, or null is returned when encryption gives empty text.
     */
    private byte[] buildSecretPayload(String sKey, String packageCount, byte[] bytesSrc) {
        String result = DataCipher.encryptText(sKey + packageCount, bytesSrc);
        if (!TextUtils.isEmpty(result)) {
            return HexConverter.hexToBytes(result);
        }
        return null;
    }

    /**
     * Counts every row whose first byte is not 0xFF, then takes that many rows starting from row
     * 0, so the native writer must fill rows contiguously from the top. For example, rows of
     * length 20 and 7 with the rest untouched give two packages of 20 and 7 bytes, each copied
     * from index 1 of its row.
     */
    private List<RequestPackage> buildRequestPackages() {
        List<RequestPackage> requestPackages = new ArrayList<>();
        int validLen = 0;
        for (int i = 0; i < mRequestCache.length; i++) {
            if (mRequestCache[i][0] != (byte) 0xFF) {
                validLen++;
            }
        }
        for (int i = 0; i < validLen; i++) {
            int len = mRequestCache[i][0] & 0xFF;
            RequestPackage rp = new RequestPackage(len);
            for (int j = 0; j < rp.getLen(); j++) {
                rp.getData()[j] = mRequestCache[i][j + 1];
            }
            requestPackages.add(rp);
        }
        return requestPackages;
    }

    public native int parseDataRecived(byte[] recvData, int recvDataLen, byte[] parseData);

    /**
     * Native KLV parser, called with the decoded payload, its length, the frame type and the whole
     * frame.
     */
    public native int parseKLVData(byte[] parseData, int len, int type, byte[] klvData);

    /**
     * Puts the subtype byte in front of srcData and frames the result as type 0x0A; for example,
     * subType 0x85 with data {1,2} gives {0x85,1,2}.
     */
    public synchronized List<RequestPackage> generateExtRequest2(int subType, byte[] srcData) {
        L.d(TAG, "generateExtRequest() called with: subType = [" + subType + "], data = [" + HexFormatter.format(srcData) + "]");
        // Clearing first is required because buildRequestPackages counts any row not starting with
        // 0xFF, so rows left from an earlier, longer request would otherwise be returned too.
        resetRequestCache();
        byte[] bytes = ByteArrayUtil.concat(new byte[]{(byte) subType}, srcData);
        getNormalRequestData(0x0A, bytes, bytes.length, mRequestCache);
        return buildRequestPackages();
    }

    public synchronized List<RequestPackage> generateStringRequest(String data) {
        resetRequestCache();
        byte[] bytesData = HexConverter.textToBytes(data);
        getNormalRequestData(0x05, bytesData, bytesData.length, mRequestCache);
        return buildRequestPackages();
    }

    /**
     * If encryption yields nothing, the cache stays cleared and an empty list is returned.
     */
    public synchronized List<RequestPackage> generateSecretRequest(String sKey, String packageCount, byte[] encryptByte) {
        resetRequestCache();
        byte[] payload = buildSecretPayload(sKey, packageCount, encryptByte);
        if (payload != null) {
            getNormalRequestData(0x01, payload, payload.length, mRequestCache);
        }
        return buildRequestPackages();
    }

    public synchronized List<RequestPackage> generateDataRequest(byte[] payloadArray) {
        resetRequestCache();
        getNormalRequestData(0x0E, payloadArray, payloadArray.length, mRequestCache);
        return buildRequestPackages();
    }

    /**
     * finalLen goes to the native framer instead of payloadArray.length.
     */
    public synchronized List<RequestPackage> generateRawRequest(byte[] payloadArray, int finalLen) {
        resetRequestCache();
        getNormalRequestData(0x0D, payloadArray, finalLen, mRequestCache);
        return buildRequestPackages();
    }

    /**
     * The DP arrays are serialized natively into a 1024-byte buffer, with the item count taken
     * from itemNumArray.length. The result is encrypted with keyBytes, decoded from hex and framed
     * as type 0x02; if encryption gives empty text, an empty list is returned.
     */
    public synchronized List<RequestPackage> generateCommandRequest(int[] itemNumArray,
                                                       int[] dpIdArray, int[] dpTypeArray, byte[][] dpDataArray, byte[] keyBytes) {
        resetRequestCache();
        byte[] bytesArray = new byte[1024];
        getCommandRequestData(itemNumArray.length, itemNumArray, dpIdArray, dpTypeArray, dpDataArray, bytesArray);
        // Byte 0, read unsigned, is the serialized length, from 0 to 255; for example, 0x12 copies
        // 18 bytes starting at index 1.
        byte[] finalBytesArray = new byte[bytesArray[0] & 0xff];
        System.arraycopy(bytesArray, 1, finalBytesArray, 0, bytesArray[0] & 0xff);
        String result = DataCipher.encryptBytes(finalBytesArray, keyBytes);
        if (!TextUtils.isEmpty(result)) {
            byte[] data = HexConverter.hexToBytes(result);
            getNormalRequestData(0x02, data, data.length, mRequestCache);
        }
        return buildRequestPackages();
    }
    /**
     * Joins the prefix, sCode as int bytes, and pCount and length as short bytes, then appends a
     * CRC computed over all of them.
     */
    public byte[] buildHeaderPacket(int sCode, int pCount, int length) {
        byte[] sCodeByte = NumberBytes.intToBytes(sCode);
        byte[] pCountByte = NumberBytes.intToShortBytes(pCount);
        byte[] lengthByte = NumberBytes.intToShortBytes(length);

        List<byte[]> bytes = new ArrayList<>(4);
        byte[] prefix = {(byte) 0xAA, (byte) 0x55, (byte) 0xFF, (byte) 0x00};
        bytes.add(prefix);
        bytes.add(sCodeByte);
        bytes.add(pCountByte);
        bytes.add(lengthByte);

        byte[] bytesConver = ByteArrayUtil.merge(bytes);
        // The CRC covers the prefix and every field but not itself.
        short crc = CrcUtil.crc(bytesConver);
        byte[] crcBytes = ByteArrayUtil.appendShort(bytesConver, crc);
        return crcBytes;
    }
    /**
     * Twelve zero bytes are appended after the payload before framing as type 0x0B; for example, a
     * 4-byte payload is framed as 16 bytes.
     */
    public synchronized List<RequestPackage> generateOtaRequest(byte[] payloadArray) {
        resetRequestCache();
        byte[] headerPacket = new byte[]{0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00};
        byte[] newPayArray = ByteArrayUtil.concat(payloadArray, headerPacket);
        getNormalRequestData(0x0B, newPayArray, newPayArray.length, mRequestCache);
        return buildRequestPackages();
    }
    /**
     * Writes 0xFF, the unused-row marker, into every byte; the fixed bounds of 100 and 30 match
     * the cache allocation.
     */
    public void resetRequestCache() {
        for (int i = 0; i < 100; i++) {
            for (int j = 0; j < 30; j++) {
                mRequestCache[i][j] = (byte) 0XFF;
            }
        }
    }

    /**
     * Each call returns a new array, so a caller may change it without affecting others.
     */
    public byte[] getZeroPayload() {
        return new byte[]{0x00, 0x00, 0x00};
    }

    /**
     * 获取同步所有DP的请求包
     */
    public synchronized List<RequestPackage> generateSyncRequest() {
        resetRequestCache();
        // An empty array with length 0 frames a request of type 0x0C with no payload.
        getNormalRequestData(0x0C, new byte[0], 0, mRequestCache);
        return buildRequestPackages();
    }

    public synchronized List<RequestPackage> generateFactoryResetRequest() {
        resetRequestCache();
        getNormalRequestData(0x0F, new byte[0], 0, mRequestCache);
        return buildRequestPackages();
    }

    public synchronized List<RequestPackage> getUnbindDeviceRequest() {
        L.d(TAG, "getUnbindDeviceRequest... ");
        resetRequestCache();
        // Type 0x06 is framed with no payload.
        getNormalRequestData(0x06, new byte[0], 0, mRequestCache);
        return buildRequestPackages();
    }

    /**
     * 获取设备已绑定（已连接）的请求包
     */
    public synchronized List<RequestPackage> generateConnectRequest() {
        resetRequestCache();
        getNormalRequestData(0x03, new byte[0], 0, mRequestCache);
        return buildRequestPackages();
    }

    /**
     * 获取设备已解绑（已断开）的请求包
     */
    public synchronized List<RequestPackage> generateDisconnectRequest() {
        resetRequestCache();
        // Unlike the other payload-free requests, null rather than an empty array goes to the
        // native framer, with length 0.
        getNormalRequestData(0x04, null, 0, mRequestCache);
        return buildRequestPackages();
    }

    /**
     * Same serialization as generateCommandRequest but returns the plain payload, unencrypted and
     * unframed, and leaves mRequestCache untouched.
     */
    public byte[] buildCommandPayload(int[] itemNumArray,
                                      int[] dpIdArray, int[] dpTypeArray, byte[][] dpDataArray) {
        byte[] bytesArray = new byte[1024];
        getCommandRequestData(itemNumArray.length, itemNumArray, dpIdArray, dpTypeArray, dpDataArray, bytesArray);
        byte[] payload = new byte[bytesArray[0] & 0xff];
        System.arraycopy(bytesArray, 1, payload, 0, bytesArray[0] & 0xff);
        return payload;
    }

    /**
     * Writes the request packages of the given type into the package cache.
     */
    public native int getNormalRequestData(int packageType, byte[] dpPayloadBuff, int dpSrcLen,
                                           byte[][] dataPackageCount);

    /**
     * Native serializer, which writes the length into bytesArray[0] and the data from index 1, as
     * both callers read it.
     */
    public native int getCommandRequestData(int itemNum, int[] dpIdArray,
                                            int[] dpTypeArray, int[] dpLenArray, byte[][] dpDataArray, byte[] bytesArray);

    /**
     * crc校验
     */
    public static native short crc4otaPackage(byte[] pdata, int len);

    public static native int madeSessionKey(byte[] sKey, int sKeyLen, byte[] resultKey);
}
