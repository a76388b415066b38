/*
 * Abstract service that takes either a Throwable or a message string to report.
 */
package com.tuya.smart.push.api;

import unnamed.BaseService;

public abstract class CrashReportService extends BaseService {
    public abstract void reportException(Throwable ex);

    public abstract void reportCrash(String message);
}
