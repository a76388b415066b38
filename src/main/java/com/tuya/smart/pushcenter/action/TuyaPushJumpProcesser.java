/*
 * One shared registry of push-jump interception callbacks for the whole process. getInstance
 * lazily builds the single object with double-checked locking. addInterceptor appends callbacks in
 * call order, and getInterceptionCallBacks returns that same list, so readers see every callback
 * added so far.
 */
package com.tuya.smart.pushcenter.action;

import com.tuya.smart.api.IPushJumpInterceptionCallBack;

import java.util.ArrayList;
import java.util.List;

public class TuyaPushJumpProcesser {
    /**
     * volatile lets the unlocked first null check in getInstance see a fully built instance.
     */
    private static volatile TuyaPushJumpProcesser sProcesser;
    final List<IPushJumpInterceptionCallBack> interceptionCallBacks = new ArrayList<>();

    public static TuyaPushJumpProcesser getInstance() {
        if (sProcesser == null) {
            synchronized (TuyaPushJumpProcesser.class) {
                if (sProcesser == null) {
                    sProcesser = new TuyaPushJumpProcesser();
                }
            }
        }
        return sProcesser;
    }

    /**
     * Intercept Push Jump Arguments
     *
     * @param callBack IPushJumpInterceptionCallBack
     */
    public void addInterceptor(IPushJumpInterceptionCallBack callBack) {
        interceptionCallBacks.add(callBack);
    }

    public List<IPushJumpInterceptionCallBack> getInterceptionCallBacks() {
        return interceptionCallBacks;
    }
}
