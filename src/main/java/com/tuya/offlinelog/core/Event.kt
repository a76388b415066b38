/*
 * Holds one log record and renders it as JSON with its type, creation time and a nested payload of
 * version and data.
 */
package com.tuya.offlinelog.core

import org.json.JSONException
import org.json.JSONObject

import unnamed.DateFormatUtil

class Event(
    private val type: String,
    private val version: String,
    private val data: Any
) {
    private val time: String = DateFormatUtil.getCurrentTime()
    override fun toString(): String {
        return try {
            JSONObject().apply {
                put("type", type)
                put("time", time)
                JSONObject().apply {
                    put("version", version)
                    put("data", data)
                }.also { put("payload", it) }
            }.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            // On a JSON error, falls back to the default object string, so callers still get text.
            super.toString()
        }

    }
}
