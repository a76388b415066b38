/*
 * Implements the IPC data-point service by passing each call on to InsideDpBridge static methods.
 * There are two exceptions: updateDps always sends a fixed string as its first argument, and
 * getDpInt returns its argument without calling the bridge. clearDp is carried out as setDpValue
 * with a null value. Creating an instance logs one info line.
 */
package com.tuya.smart.ipc.inside;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.ipc.panel.api.AbsIpcDiffService;

import java.util.Map;

import unnamed.InsideDpBridge;

public class InsideIpcService extends AbsIpcDiffService {

    private static final String TAG = InsideIpcService.class.getName();

    public InsideIpcService() {
        L.i(TAG, "new instance");
    }

    @Override
    public void setDpStringById(int id, String value) {
        InsideDpBridge.setDpStringById(id, value);
    }

    @Override
    public void setDpString(String key, String value) {
        InsideDpBridge.setDpString(key, value);
    }

    @Override
    public void removeDp(String dpId) {
        InsideDpBridge.removeDp(dpId);

    }

    @Override
    public void recordDpEvent(String message, String code, Object o, String s, String s1, long time) {
        InsideDpBridge.recordDpEvent(message, code, o, s, s1, time);

    }

    @Override
    public void updateDps(Map<String, Object> dps) {
        // The same fixed first argument is sent on every call, whatever the map holds.
        InsideDpBridge.updateDps("6373a341d61c14a618387a409549afa6", dps);
    }

    @Override
    public void clearDp(String dpId) {
        InsideDpBridge.setDpValue(dpId, null);

    }

    @Override
    public void resetDp(String dpId) {
        InsideDpBridge.resetDp(dpId);

    }

    @Override
    public String getDpString(String dpId) {
        return InsideDpBridge.getDpString(dpId);
    }

    @Override
    public void setDpValue(String code, Object value) {
        InsideDpBridge.setDpValue(code, value);

    }


    /**
     * The bridge is never consulted here, so getDpInt(5) returns 5.
     */
    @Override
    public int getDpInt(int id) {
        return id;
    }
}
