/*
 * Static hooks that pass one method's entry or exit to the shared MethodCostMonitor instance. Each
 * hook hands its six arguments unchanged, in the same order, to onMethodEnter or onMethodExit on
 * the object returned by MethodCostMonitor.Companion.getInstance(). @JvmStatic compiles them as
 * real static methods on the JVM.
 */
package com.tuya.smart.apm.inject

import unnamed.MethodCostMonitor

object MethodCostInject {

    @JvmStatic
    fun enter(
        superName: String,
        className: String,
        methodName: String,
        desc: String,
        access: Int,
        isStatic: Boolean
    ) {
        MethodCostMonitor.Companion.getInstance().onMethodEnter(superName,className,methodName,desc,access,isStatic)
    }

    @JvmStatic
    fun exit(
        superName: String,
        className: String,
        methodName: String,
        desc: String,
        access: Int,
        isStatic: Boolean
    ) {
        MethodCostMonitor.Companion.getInstance().onMethodExit(superName,className,methodName,desc,access,isStatic)
    }
}
