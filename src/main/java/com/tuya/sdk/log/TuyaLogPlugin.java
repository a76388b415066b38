/*
 * Acts as the logging component's entry point and hands each analytics call to a TuyaLogSdk
 * instance. The constructor checks once, by class name lookup, whether the statistics
 * AnalysisManager class can be loaded, and creates mSdk only then. Every event method then tests
 * mSdk. It either delegates with its arguments unchanged or writes a debug line, so callers get no
 * error when the statistics module is absent.
 */
package com.tuya.sdk.log;

import android.app.Application;

import com.tuya.sdk.core.AbstractComponentService;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.components.annotation.TuyaComponentsService;
import com.tuya.smart.interior.log.ITuyaLogPlugin;
import com.tuya.smart.sdk.api.ITemporaryCallBack;

import java.util.Map;

@TuyaComponentsService
class TuyaLogPlugin extends AbstractComponentService implements ITuyaLogPlugin {

    public static final String TAG = "TuyaLogSdk";
    /**
     * Set only in the constructor. It stays null for the plugin's lifetime when the
     * AnalysisManager class is absent, which turns every event method into a logged no-op.
     */
    private TuyaLogSdk mSdk;


    public TuyaLogPlugin() {
        if (hasAnalysisManager()) {
             mSdk = new TuyaLogSdk();
        } else {
            L.w(TAG, "has not AnalysisManager, could not send log");
        }
    }

    /**
     * Returns true only when Class.forName resolves the class. Any Throwable from the lookup, such
     * as ClassNotFoundException, gives false.
     */
    private boolean hasAnalysisManager() {
        try {
            Class analysisManagerClass = Class.forName("com.tuya.smart.statsdk.AnalysisManager");
            if (analysisManagerClass != null) {
                return true;
            }
        } catch (Throwable t) {
            return false;
        }
        return false;
    }

    /**
     * Nothing to set up here: the only state, mSdk, is prepared in the constructor.
     */
    @Override
    public void init(Application app) {

    }

    @Override
    public void dependencies() {

    }

    @Override
    public void event(String eventName, Map<String, Object> params) {
        if (mSdk != null) {
            mSdk.event(eventName, params);
        } else {
            L.d(TAG, "has not AnalysisManager, could not send log");
        }
    }

    @Override
    public void eventOnDebugTool(String eventName, Map<String, String> params) {
        // Gated on mSdk like the other methods, although TuyaLogSdk.eventOnDebugTool records
        // through StatLogRecorder and does not touch AnalysisManager.
        if (mSdk != null) {
           mSdk.eventOnDebugTool(eventName, params);
        }else{
            L.d(TAG, "has not AnalysisManager, could not send log");
        }
    }

    @Override
    public void beginEvent(String eventName, Object extra, Map<String, Object> params, Map<String, Object> bean) {
        if (mSdk != null) {
            mSdk.beginEvent(eventName, extra, params, bean);
        } else {
            L.d(TAG, "has not AnalysisManager, could not send log");
        }
    }

    @Override
    public void trackEvent(Object extra, Map<String, Object> params, Map<String, Object> bean) {
        if (mSdk != null) {
            mSdk.trackEvent(extra, params, bean);
        } else {
            L.d(TAG, "has not AnalysisManager, could not send log");
        }
    }

    @Override
    public void endEvent(Object extra, Map<String, Object> params, Map<String, Object> bean) {
        if (mSdk != null) {
            mSdk.endEvent(extra, params, bean);
        } else {
            L.d(TAG, "has not AnalysisManager, could not send log");
        }
    }

    @Override
    public void temporaryEvent(String eventName, String desc, Map<String, Object> params, int maxTimeout, ITemporaryCallBack cb) {
        if (mSdk != null) {
            mSdk.temporaryEvent(eventName, desc, params, maxTimeout, cb);
        } else {
            L.d(TAG, "has not AnalysisManager, could not send log");
        }
    }

    @Override
    public void pushTemporaryEvent(String desc, String eventName, ITemporaryCallBack cb) {
        if (mSdk != null) {
            mSdk.pushTemporaryEvent(desc, eventName, cb);
        } else {
            L.d(TAG, "has not AnalysisManager, could not send log");
        }
    }
}
