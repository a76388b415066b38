/*
 * Immutable-by-construction settings for TuyaApm.init, built through Builder, whose setters return
 * the builder for chaining. Only Builder.build can create an instance, and Default is one built
 * with every default value.
 */
package com.tuya.smart.apm

/**
 * 配置
 */
class TuyaApmConfig private constructor(
    var debug: Boolean,
    var logOn: Boolean,
    var traceFrame: Boolean,
    var traceMemory: Boolean,
    var traceMemoryInterval: Long,
    var traceStartup: Boolean,
) {

    companion object{
        /**
         * Default is a single shared instance whose fields remain mutable, so changing it affects
         * every later init that uses it.
         */
        @JvmStatic
        val Default: TuyaApmConfig = Builder().build()
    }

    /**
     * Copies each builder field one-to-one into the primary constructor.
     */
    private constructor(builder: Builder) : this(
        debug = builder.debug,
        logOn = builder.logOn,
        traceFrame = builder.traceFrame,
        traceMemory = builder.traceMemory,
        traceMemoryInterval = builder.traceMemoryInterval,
        traceStartup = builder.traceStartup
    )

    class Builder{
        // Debug and logging are off by default, while frame, memory and startup tracing are on.
        internal var debug: Boolean = false
        internal var logOn: Boolean = false
        internal var traceFrame: Boolean = true
        internal var traceMemory: Boolean = true
        internal var traceMemoryInterval: Long = 1000
        internal var traceStartup: Boolean = true

        fun debug(debug:Boolean) = apply { this.debug = debug }
        fun logOn(logOn:Boolean) = apply { this.logOn = logOn }
        fun traceFrame(traceFrame:Boolean) = apply { this.traceFrame = traceFrame }
        fun traceMemory(traceMemory:Boolean) = apply { this.traceMemory = traceMemory }
        fun traceMemoryInterval(traceMemoryInterval:Long) = apply { this.traceMemoryInterval = traceMemoryInterval }
        fun traceStartup(traceStartup:Boolean) = apply { this.traceStartup = traceStartup }

        fun build() = TuyaApmConfig(this)
    }

}
