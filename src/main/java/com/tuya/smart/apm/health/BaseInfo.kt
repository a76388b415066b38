/*
 * Context of one health record; only caseName, operator and uploadTime can change after
 * construction.
 */
package com.tuya.smart.apm.health

data class BaseInfo(
    var caseName: String,
    var operator: String,
    val operateTime: Long,
    var uploadTime: Long,
    val os: String,
    val osSystem: String,
    val platform: String,
    val appName: String,
    val appVersion: String
)
