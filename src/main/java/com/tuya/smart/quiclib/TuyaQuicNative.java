/*
 * Declares the JNI entry points that TuyaQuicClient calls with the handle from native_init, and
 * loads the native libraries when the class is first initialised.
 */
package com.tuya.smart.quiclib;

/**
 * Quic native
 */
public class TuyaQuicNative {

    static {
        // The C++ runtime library is loaded before the QUIC library, so it is already in the
        // process when the second one loads.
        System.loadLibrary("c++_shared");
        System.loadLibrary("tuya_quic_dynamic");
    }

    protected static native long native_init(Object quicClient);
    protected static native void native_destory(long quicHandler);
    protected static native void startConnect(long nativePtr, String host,String port, String url, int version, boolean enable0rtt);
    protected static native void closeConnection(long nativeQuicClient);
    protected static native void sendBytes(long nativeQuicClient, byte[] bytes);
    protected static native void setCustomCert(long nativeQuicClient, byte[] bytes);
    protected static native boolean migrateConnection(long nativePtr, String networkHandle);
    protected static native boolean migrateConnectionWithPort(long nativePtr, String networkHandle, int networkGeneration);
}
