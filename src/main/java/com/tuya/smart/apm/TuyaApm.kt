/*
 * Starts the APM tracers and monitors with a given config. All setup runs on the main thread,
 * posting there when called from elsewhere.
 */
package com.tuya.smart.apm

import android.app.Application

import com.tuya.smart.apm.core.ApmMonitor

import kotlin.jvm.JvmStatic

import unnamed.ApmLogger
import unnamed.HandlerUtils
import unnamed.StartupTracer
import unnamed.ThreadUtils
import unnamed.TraceMonitor

/**
 * 对外api
 */
object TuyaApm{

    /**
     * Synchronized only guards the call itself; a posted runnable runs later, so init can return
     * before monitoring starts.
     */
    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun init(application: Application, config: TuyaApmConfig = TuyaApmConfig.Default) {
        val runnable = Runnable {
            ApmLogger.setLogEnabled(config.logOn)

            // The startup tracer is started before the frame, memory and APM monitors.
            if (config.traceStartup){
                StartupTracer.getInstance().startTrace()
            }

            TraceMonitor.getInstance().start(application,config.traceFrame,config.traceMemory,config.traceMemoryInterval)
            ApmMonitor.getInstance().start(application)
        }

        // Run directly on the main thread, otherwise post to it
        if (ThreadUtils.isMainThread()){
            runnable.run()
        }else{
            HandlerUtils.getMainHandler().post(runnable)
        }
    }
}
