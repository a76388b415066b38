/*
 * Describes one host to diagnose, with its port and which checks to run, and formats it for
 * display as address:port.
 */
package com.tuya.netdiagnosis.model

import com.tuya.netdiagnosis.NetDiagnosisConfig

data class DomainPort(
        val domain: String,
        val alias: String,
        val port: Int,
        val enablePing: Boolean = true,
        val enableSocket: Boolean = true,
        val enableTraceRoute: Boolean = true) {

    val content: String
        get() {
            // The config chooses the alias or the domain, so alias gw with port 443 shows as
            // gw:443.
            val address = if (NetDiagnosisConfig.getShowAlias()) alias else domain
            return "$address:$port"
        }
}
