/*
 * Callback that receives each monitoring issue as a JSON object.
 */
package com.tuya.smart.apm.api;

import org.json.JSONObject;

/**
 * 对业务方提供的监控信息问题回调接口
 * <p>
 * 业务方可通过此接口实现Issue上报服务
 */

public interface IIssueReporter {

    void reportIssue(JSONObject json);
}
