/*
 * An immutable page description with a required name and path, and an optional tag and parent.
 */
package com.tuya.smart.apm.report

data class TargetPage(val name: String, val path: String, val tag: String? = null, val parent: String? = null)
