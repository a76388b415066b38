/*
 * Wraps a native QUIC client. The constructor creates native state and stores its handle in
 * mQuicHandler, and the connect, send, close, migrate and destroy calls pass that handle to
 * TuyaQuicNative. These handle methods are synchronized, so on one instance they run one at a
 * time. Native code reports connection events and received data through the private on* methods.
 * Those methods forward to whichever callbacks were last set, or drop the report if none is set.
 */
package com.tuya.smart.quiclib;

import android.content.Context;

import com.tuya.smart.quiclib.callback.OnQuicConnectionCallback;
import com.tuya.smart.quiclib.callback.OnQuicDataRecvCallback;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import org.chromium.base.ContextUtils;
import org.chromium.net.X509Util;

public class TuyaQuicClient {
    private String TAG = "TuyaQuicClient";

    /**
     * Only one version is defined; startConnect hands its number, not the enum, to native code.
     */
    public enum QuicVersion {
        QUIC_VERSION_43(43);

        private int mVersion;
        QuicVersion(int version) {
            this.mVersion = version;
        }

        public int getVersion() {
            return this.mVersion;
        }

    }

    /**
     * Handle returned by native_init; only native code interprets it.
     */
    private long mQuicHandler;
    private OnQuicConnectionCallback connectionCallback;
    private OnQuicDataRecvCallback dataRecvCallback;

    /**
     * Creates TuyaQuicClient.
     */
    public TuyaQuicClient(Context context) {
        mQuicHandler = TuyaQuicNative.native_init(this);
        ContextUtils.initApplicationContext(context.getApplicationContext());
    }

    public TuyaQuicClient(Context context, boolean trustCustomCert) {
        this(context);
        // Reads each listed asset whole and adds it as an extra root certificate. A missing or
        // unreadable file is printed and skipped, and the loop goes on to the next.
        if(trustCustomCert) {
            String[] fileNames = {"gdig2.crt.der", "gdroot-g2.der"};
            for(int i = 0; i < fileNames.length; i++) {
                InputStream fis = null;
                try
                {
                    fis = context.getAssets().open(fileNames[i]);
                    // The buffer is sized from available() and filled by a single read; a read of
                    // 0 or -1 bytes adds nothing.
                    byte[] buffer = new byte[fis.available()];
                    int totalBytes = fis.read(buffer);
                    if(totalBytes > 0) {
                        addCustomCert(buffer);
                    }
                }
                catch(IOException e)
                {
                    e.printStackTrace();
                } finally {
                    // Closes the stream whether reading succeeded or not; a close failure is only
                    // printed.
                    if(fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        }
    }

    public synchronized void startConnect(String host, String port, String url, QuicVersion version, boolean enable0rtt) {
        TuyaQuicNative.startConnect(mQuicHandler, host,port, url, version.getVersion(), enable0rtt);
    }

    public synchronized void closeConnection() {
        TuyaQuicNative.closeConnection(mQuicHandler);
    }

    /**
     * Frees the native state made by native_init; the client is not used after this.
     */
    public synchronized void destroy() {
        TuyaQuicNative.native_destory(mQuicHandler);
    }

    public synchronized void sendBytes(byte[] array) {
        TuyaQuicNative.sendBytes(mQuicHandler, array);
    }

    public void addCustomCert(byte[] array) {
        try {
            // Adds the bytes as a root certificate through Chromium's X509Util. A failure is
            // printed and otherwise ignored, so callers cannot tell whether the certificate was
            // added.
            X509Util.addTestRootCertificate(array);
        } catch (CertificateException | KeyStoreException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    public synchronized boolean migrateConnection(String networkHandle) {
        return TuyaQuicNative.migrateConnection(mQuicHandler, networkHandle);
    }

    public synchronized boolean migrateConnectionWithPort(String networkHandle, int networkGeneration) {
        return TuyaQuicNative.migrateConnectionWithPort(mQuicHandler, networkHandle, networkGeneration);
    }

    public void setQuicConnectionCallback(OnQuicConnectionCallback callback) {
        this.connectionCallback = callback;
    }

    public void setQuicDataRecvCallback(OnQuicDataRecvCallback callback) {
        this.dataRecvCallback = callback;
    }

    // The following callbacks are invoked from native code.

    private void onConnectionSuccess(String serilNo) {
        if(this.connectionCallback != null) {
            this.connectionCallback.onConnectionSuccess(serilNo);
        }
    }

    private void onConnectionFailed(int code, String failedReason) {
        if(this.connectionCallback != null) {
            this.connectionCallback.onConnectionFailed(code, failedReason);
        }
    }

    private void onQuicDataRecv(byte[] bytes) {
        if(this.dataRecvCallback != null) {
            this.dataRecvCallback.onQuicDataRecv(bytes);
        }
    }

    private void onConnectionClosed(int as, int errCode, String cause) {
        if(this.connectionCallback != null) {
            this.connectionCallback.onConnectionClosed(as, errCode, cause);
        }
    }
}
