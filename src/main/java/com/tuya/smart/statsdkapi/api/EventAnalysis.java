package com.tuya.smart.statsdkapi.api;

import java.util.Map;

/**
 * The implementation is loaded by name as EventAnalysisImpl through a static getInstance. Renaming
 * that class or method stops Analysis.event from reporting, and it does so silently.
 */
public interface EventAnalysis {

    /**
     * @param eventId 事件ID
     * @param value   事件value
     * @param isPage  该事件是否是在页面产生点
     * @param extras  事件属性
     */
    void event(String eventId, String value, boolean isPage, Map<String, Object> extras);

    /**
     * 带事件信息的上报
     *
     * @param eventInfo 事件信息
     */
    void eventWithInfos(Map<String, String> eventInfo,Map<String, Object> data,Map<String, Object> extDatas);


    /**
     * @param eventId 事件ID
     * @param value   事件value
     * @param isPage  该事件是否是在页面产生点
     * @param extras  事件属性
     */
    void eventSync(String eventId, String value, boolean isPage, Map<String, Object> extras);


    /**
     * @param pageName   页面名
     * @param eventId    事件ID
     * @param eventValue 事件value
     * @param eventInfos 事件信息
     * @param noActity   是否无页面
     */
    void reportCrashEvent(String pageName, String eventId, String eventValue, Map<String, Object> eventInfos, boolean noActity);
    
    /**
     * @param eventId 事件ID
     * @param properties  事件属性
     */
    void eventStat(String eventId, Map<String, Object> properties);

}
