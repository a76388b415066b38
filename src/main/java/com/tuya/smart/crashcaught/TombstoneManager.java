package com.tuya.smart.crashcaught;

import java.io.File;

/**
 * The tombstone files of the crash catcher's folder, by kind (native crash, ANR).
 */
public final class TombstoneManager {

    private TombstoneManager() {
    }

    public static File[] getNativeTombstones() {
        return tombstones("_native");
    }

    public static File[] getAnrTombstones() {
        return tombstones("_anr");
    }

    public static boolean deleteTombstone(File tombstone) {
        return tombstone.delete();
    }

    private static File[] tombstones(String kind) {
        File[] files = new File(TuyaCrash.INSTANCE.getLogDir()).listFiles((dir, name) -> name.startsWith("tombstone_") && name.contains(kind));
        return files == null ? new File[0] : files;
    }
}
