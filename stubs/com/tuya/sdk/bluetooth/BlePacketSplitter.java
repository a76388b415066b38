// Stands in for the BLE SDK's framing: frames of at most mtu bytes, each the frame number and a
// part of the packet.
package com.tuya.sdk.bluetooth;

import java.util.Arrays;

public class BlePacketSplitter {

    public static byte[][] split(int version, byte[] data, int length, int mtu) {
        int part = mtu - 1;
        byte[][] frames = new byte[(length + part - 1) / part][];
        for (int i = 0; i < frames.length; i++) {
            int end = Math.min(length, (i + 1) * part);
            byte[] frame = new byte[1 + end - i * part];
            frame[0] = (byte) i;
            System.arraycopy(Arrays.copyOfRange(data, i * part, end), 0, frame, 1, end - i * part);
            frames[i] = frame;
        }
        return frames;
    }
}
