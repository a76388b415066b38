/*
 * Reports push errors to the stat service as one event, sending the code, the message and any
 * extra fields in one map; nothing is sent when the service is not available.
 */
package com.tuya.smart.pushcenter.stat;

import com.tuya.smart.pushcenter.error.AbsErrorStatService;
import com.tuya.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppContextHolder;

class StatExceptionImpl extends AbsErrorStatService {

    @Override
    public void statException(String errorCode, String errorMsg, Map<String, String> extra) {

        StatService statService = AppContextHolder.getServiceManager().getService(StatService.class.getName());
        if (null != statService) {
            Map<String, String> map = new HashMap<>(2);
            map.put("errorCode", errorCode);
            map.put("errorMsg", errorMsg);
            if (null != extra && extra.size() > 0) {
                // Extra keys named errorCode or errorMsg overwrite the values put above.
                map.putAll(extra);
            }
            statService.reportEventMapped("e5b13f8776e899efc301e7a9148e88fc", map);
        }

    }
}
