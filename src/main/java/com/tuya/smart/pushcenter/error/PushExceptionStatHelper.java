package com.tuya.smart.pushcenter.error;

import java.util.Map;

import unnamed.AppContextHolder;

public class PushExceptionStatHelper {

    /**
     * 统计 Push 模块出现异常的信息
     *
     * @param errorCode    errorCode
     * @param errorMessage errorMessage
     * @param map          map
     */
    public static void statException(String errorCode, String errorMessage, Map<String, String> map) {

        // Best-effort: when no AbsErrorStatService is registered, this returns without reporting.
        AbsErrorStatService errorStatService = AppContextHolder.getServiceManager().getService(AbsErrorStatService.class.getName());
        if (errorStatService != null) {
            errorStatService.statException(errorCode, errorMessage, map);
        }

    }

}
