/*
 * Pairs a BaseInfo header with the DataInfo measurements for one health record.
 */
package com.tuya.smart.apm.health

data class AppHealthInfo(
    val baseInfo: BaseInfo,
    val dataInfo: DataInfo
)
