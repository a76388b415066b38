/*
 * Holds one keep-alive check entry with its display texts and a toggle state; id defaults to a new
 * random UUID per instance, and activated just reads toggle.
 */
package com.tuya.smart.push.keeplive.data

import java.util.UUID

data class CheckItem(
    var title: String = "",
    var operationPath: String = "",
    var toggle: Boolean = false,
    var toggleTxt: String = "",
    var toggleActivatedTxt: String = "",
    val type: Int,
    val id: String = UUID.randomUUID().toString()
) {

    val activated: Boolean
        get() = toggle

    companion object {

        const val TYPE_SELF_STARTING = 0
        const val TYPE_BATTERY_OPTIMIZE = 1

        const val FIELD_TOGGLE = "toggle"
    }
}
