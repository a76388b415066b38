/*
 * Collects log-file names and app metadata, and turns them into the single ReportLog that
 * UploadService.report sends.
 */
package com.tuya.offlinelog.upload.bean

import java.util.ArrayList
import java.util.Collections

class LogIndex(
    private val platform: String,
    private val clientId: String,
    private val appId: String,
    private val appVersion: String,
    private val appVersionCode: Int,
    private val region: String,
    private val date: String
) {

    private val version: String = "1.0"
    /**
     * A synchronized list keeps concurrent addFile calls from corrupting it.
     */
    private var files: MutableList<String> = Collections.synchronizedList(ArrayList())

    fun addFile(file: String) {
        files.add(file)
    }

    fun toReportLogs(): ArrayList<ReportLog> {
        val reportLog = ReportLog()
        reportLog.attributes["platform"] = platform
        reportLog.attributes["clientId"] = clientId
        reportLog.attributes["appId"] = appId
        reportLog.attributes["appVersion"] = appVersion
        reportLog.attributes["appVersionCode"] = appVersionCode
        reportLog.attributes["region"] = region
        reportLog.attributes["date"] = date
        // Stores the same list instance, not a copy, so files added after this call also appear in
        // the report.
        reportLog.attributes["files"] = files
        reportLog.attributes["version"] = version
        // Always returns exactly one ReportLog.
        return arrayListOf(reportLog)
    }

}
