/*
 * Schedules a one-off JobScheduler job that runs this service at least 2,000,000 ms (about 33
 * minutes) after the call. Scheduling happens only when startJobSchedulerService is called;
 * nothing here schedules the next run. When the job runs, onStartJob shows a foreground
 * notification on Android O and above. It then posts a message that calls jobFinished 2 seconds
 * later. onStopJob cancels that message and removes the notification.
 */
package com.tuya.smart.push.keeplive.service

import android.app.Activity
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Message
import com.tuya.smart.android.common.utils.L
import java.util.Date
import java.util.concurrent.TimeUnit
import unnamed.AppContextHolder
import unnamed.NotificationHelper

class KeepAliveJobSchedulerService : JobService() {

    companion object {
        @JvmStatic
        fun startJobSchedulerService(mActivity: Activity) {

            // JobScheduler exists only from API 21, so older devices skip scheduling without any
            // log.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val scheduler = mActivity.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
                try {
                    //2. set job local service
                    val builder = JobInfo.Builder(10001, ComponentName(mActivity.packageName, KeepAliveJobSchedulerService::class.java.name))
                            .setMinimumLatency(2000000)
                            .setOverrideDeadline(2000000 + TimeUnit.MINUTES.toMillis(15))
                            .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                            .setBackoffCriteria(TimeUnit.MINUTES.toMillis(10),
                                    JobInfo.BACKOFF_POLICY_LINEAR) // 设置退避/重试策略
                            .setRequiresCharging(false)
                    //3.build job
                    val jobInfo = builder.build()
                    // Scheduling again with the same id 10001 replaces any pending job with that
                    // id, so repeated calls do not pile up jobs; the deadline works out to
                    // 2,900,000 ms after the call.
                    val  res = scheduler.schedule(jobInfo)
                    // RESULT_FAILURE is 0 and RESULT_SUCCESS is 1, so any non-positive result
                    // counts as failure.
                    if (res <= JobScheduler.RESULT_FAILURE) {
                        // If something goes wrong
                        L.d("KeepAliveJobSchedulerService", "KeepAliveJobSchedulerService If something goes wrong")
                    } else {
                        L.d("KeepAliveJobSchedulerService", "KeepAliveJobSchedulerService start job success")
                    }


                } catch (e: Exception) {
                    // Errors from building or scheduling are only printed, and the caller gets no
                    // sign of them.
                    e.printStackTrace()
                }

            }
        }

    }

    /**
     * The parameters travel inside the delayed message so the handler can later hand them back to
     * jobFinished.
     */
    override fun onStartJob(parameters: JobParameters?): Boolean {
        L.d("KeepAliveJobSchedulerService", "KeepAliveJobSchedulerService onStartJob")
        startForegroundNotification()
        handler.sendMessageDelayed(Message.obtain(handler, 1, parameters), 2000)
        // Returning true keeps the job open until jobFinished runs in the handler about 2000 ms
        // later.
        return true
    }


    override fun onStopJob(parameters: JobParameters?): Boolean {
        // Removing message 1 stops the pending jobFinished call for a job the system has already
        // stopped.
        handler.removeMessages(1)
        stopForegroundNotification()
        // Returning false asks the system not to reschedule the stopped job.
        return false
    }

    private fun startForegroundNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationHelper.init()
            var notification = NotificationHelper.createNotification(AppContextHolder.getContext());
            // Uses notification id 10001, the same id KeepAliverService uses.
            startForeground(10001, notification);
        }
    }

    fun stopForegroundNotification() {
        stopForeground(true);
    }

    /**
     * Handler(Callback) binds to the looper of the thread that builds the service. It does not
     * reschedule the job, so each scheduled job runs once.
     */
    private val handler = Handler(Handler.Callback { message ->
        jobFinished(message.obj as JobParameters, false)
        L.d("KeepAliveJobSchedulerService", "KeepAliveJobSchedulerService execute once: " + Date())
        true
    })

}
