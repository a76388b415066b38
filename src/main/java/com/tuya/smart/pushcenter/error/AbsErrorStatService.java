package com.tuya.smart.pushcenter.error;

import java.util.Map;

import unnamed.BaseService;

/**
 * Looked up by class name through the service manager; with none registered,
 * PushExceptionStatHelper reports nothing.
 */
public abstract class AbsErrorStatService extends BaseService {

    /**
     * 统计异常
     *
     * @param errorCode errorCode
     * @param message   message
     * @param map       map
     */
    public abstract void statException(String errorCode, String message, Map<String, String> map);

}
