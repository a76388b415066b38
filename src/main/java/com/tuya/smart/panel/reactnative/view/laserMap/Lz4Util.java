package com.tuya.smart.panel.reactnative.view.laserMap;

import net.jpountz.lz4.LZ4Exception;
import net.jpountz.lz4.LZ4Factory;

/**
 * LZ4 block decompression of sweeper map data.
 */
public final class Lz4Util {

    private Lz4Util() {
    }

    /** Decompresses the LZ4 block into dst; answers the decompressed size, or -1 for a bad block. */
    public static int lz4DecompressSafe(byte[] src, byte[] dst) {
        try {
            return LZ4Factory.safeInstance().safeDecompressor().decompress(src, 0, src.length, dst, 0, dst.length);
        } catch (LZ4Exception e) {
            return -1;
        }
    }
}
