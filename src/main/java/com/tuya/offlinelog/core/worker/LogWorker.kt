/*
 * Process-wide singleton that runs log writing, uploading and deleting one at a time on a handler
 * bound to TaskExecutor's global looper. Producers reach it through feature, whose WorkerLog posts
 * message 1 for an event and message 2 for an upload request. Two file observers on Track's upload
 * and remove directories receive a handler as well. Track reports upload outcomes to
 * uploadCallback, which records the success time and relays the result to every caller callback
 * that is still reachable.
 */
package com.tuya.offlinelog.core.worker

import android.content.Context
import android.os.FileObserver
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.preference.PreferenceManager

import com.tuya.offlinelog.api.UploadCallback
import com.tuya.offlinelog.core.Event

import java.lang.ref.WeakReference
import java.util.LinkedList

import unnamed.RemoveFileObserver
import unnamed.TaskExecutor
import unnamed.Track
import unnamed.UploadFileObserver

class LogWorker private constructor(private val context: Context) {

    companion object {

        /**
         * Double-checked creation; the first caller's context is kept for the singleton's lifetime
         * and later contexts are ignored.
         */
        fun get(context: Context): LogWorker {
            if (sInstance == null) {
                synchronized(LogWorker::class.java) {
                    if (sInstance == null) {
                        sInstance = LogWorker(context);
                    }
                }
            }
            return sInstance!!;
        }

        private var sInstance: LogWorker? = null;
        /**
         * Preference key for the wall-clock millis of the last successful upload, written in
         * uploadCallback.onSuccess.
         */
        const val lastUploadLogFilesTimeMills = "last_upload_log_files_time_millis"
        /**
         * Appended after each event's JSON so entries in the log are split by a newline and a
         * rule.
         */
        private const val SEPARATOR = "\n=========================="
    }

    private var login: Boolean = false
    /**
     * Weak references let callers be garbage collected; nothing here removes entries, and cleared
     * ones are skipped when notifying.
     */
    private val callbacks: LinkedList<WeakReference<UploadCallback?>> = LinkedList();
    private var log: ILog? = null;
    private val uploadCallback: UploadCallback = object : UploadCallback {
        override fun onSuccess() {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putLong(LogWorker.lastUploadLogFilesTimeMills, System.currentTimeMillis())
                .apply()
            // Iterates a snapshot taken under the lock, so new registrations during notification
            // cannot disturb the loop.
            for (reference in synchronized(callbacks) { callbacks.toList() }) {
                reference.get()?.onSuccess();
            }
        }

        override fun onFailed(code: String, message: String) {
            for (reference in synchronized(callbacks) { callbacks.toList() }) {
                reference.get()?.onFailed(code, message);
            }
        }
    }
    private lateinit var handler: Handler;
    private lateinit var uploadFileObserver: FileObserver;
    private lateinit var removeFileObserver: FileObserver;

    init {
        handler = MessageHandler(TaskExecutor.getGlobalThreadLooper());
        // Upload results from Track arrive here and fan out to registered callers.
        Track.setUploadCallback(uploadCallback);
        uploadFileObserver = UploadFileObserver(Track.getUploadLogDir(), handler)
        removeFileObserver = RemoveFileObserver(Track.getRemoveLogDir(), handler)
        uploadFileObserver.startWatching()
        removeFileObserver.startWatching()
    }

    inner class MessageHandler(looper: Looper) :
        Handler(looper) {
        override fun handleMessage(msg: Message) {
            // Codes: 1 writes an Event, 2 handles an upload request, 3 deletes logs, 4 uploads
            // directly; others go to the default Handler.
            when (msg.what) {
                1 -> {
                    val event = msg.obj
                    // A message 1 whose obj is not an Event is dropped.
                    if (event is Event) {
                        log(event);
                    }
                }

                2 -> {
                    upload()
                }

                3 -> {
                    removeLogs()
                }

                4 -> {
                    doUpload()
                }

                else -> {
                    super.handleMessage(msg)
                }
            }
        }
    }

    private fun doUpload() {
        Track.doUpload(context, login);
    }

    private fun log(event: Event) {
        Track.log(event.toString() + SEPARATOR);
    }

    private fun removeLogs() {
        Track.doDelete();
    }

    private fun upload() {
        // When Track.upload returns false, this falls through to an immediate doUpload, the same
        // as message 4.
        if (!Track.upload()) {
            this.doUpload();
        }
    }

    val feature: ILog get() {
        if (this.log == null) {
            synchronized(this) {
                if (this.log == null) {
                    // Replaces the handler built in init with a new one on the same looper, so the
                    // observers keep the old handler while WorkerLog posts to this one; all
                    // messages still run on one thread.
                    handler = MessageHandler(TaskExecutor.getGlobalThreadLooper())
                    log = WorkerLog()
                }
            }
        }
        return this.log!!;
    }

    inner class WorkerLog : ILog {
        override fun send(event: Event) {
            // The Event rides as obj; the actual write happens later on the looper thread.
            handler.sendMessage(Message.obtain(handler, 1, event));
        }

        override fun upload(callback: UploadCallback?) {
            // A null callback still triggers an upload, just with nobody to notify.
            if (null != callback) {
                synchronized(callbacks) { callbacks.add(WeakReference<UploadCallback?>(callback)) }
            }
            handler.sendMessage(Message.obtain(handler, 2));
        }

        override fun login() {
            // Only read when doUpload runs, so it affects uploads processed after this point.
            this@LogWorker.login = true
        }

        override fun logout() {
            this@LogWorker.login = false
        }
    }

    interface ILog {
        /**
         * 执行发送日志的操作
         */
        fun send(event: Event)

        /**
         * 执行上传日志的操作
         */
        fun upload(callback: UploadCallback?)

        fun login()
        fun logout()
    }
}
