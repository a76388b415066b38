/*
 * Scans two per-device folders under external storage for images and mp4 videos and turns each
 * file into a MediaBean. It then sorts them newest first and puts a MediaTimeBean date header
 * before each day's run of items. The flat list goes to the registered AlbumCallback. Scanning and
 * deleting run on RxJava's io scheduler, and results come back on the Android main thread. A
 * callback must be set before a load finishes, or that result is dropped. Batch deletion only logs
 * failures, while single-file deletion reports its outcome through AlbumDeleteCallback.
 */
package com.tuya.smart.ipc.localphotovideo.utils

import android.media.MediaMetadataRetriever
import android.os.Environment
import android.text.TextUtils
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.ipc.localphotovideo.bean.IMediaBean
import com.tuya.smart.ipc.localphotovideo.bean.MediaBean
import com.tuya.smart.ipc.localphotovideo.bean.MediaTimeBean
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Comparator
import java.util.Locale

class AlbumTools {

    interface AlbumCallback {

        fun onLoaded(list: List<IMediaBean?>)

        fun onError(message: String?)
    }

    interface AlbumDeleteCallback {
        fun onResult(success: Boolean)
    }

    /**
     * Single listener for both load success and load error. Setting a new one replaces the old,
     * and it stays null until setAlbumCallback is called.
     */
    private var albumCallback: AlbumCallback? = null

    fun setAlbumCallback(albumCallback: AlbumCallback) {
        this.albumCallback = albumCallback
    }

    /**
     * Expects the input already sorted so that same-day items sit next to each other; otherwise
     * one day would get several headers. For example, items on days A, A, B become header A, item,
     * item, header B, item.
     */
    private fun groupByDate(list: List<MediaBean>): List<IMediaBean?> {
        if (list.isEmpty()) {
            return ArrayList()
        }
        val result: MutableList<IMediaBean?> = ArrayList()
        // Formats in the default time zone and locale, so day boundaries follow the device
        // settings.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        var lastDate = ""
        for (item in list) {
            val currentDate = dateFormat.format(item.createTime)
            if (!TextUtils.equals(lastDate, currentDate)) {
                val timeBean = MediaTimeBean()
                timeBean.title = currentDate
                result.add(timeBean)
                lastDate = currentDate
            }
            result.add(item)
        }
        return result
    }

    /**
     * Images are read from Camera/<devId>/ and videos from Camera/Thumbnail/<devId>/. listFiles
     * gives null for a missing or unreadable folder, and that media type then adds nothing. Any
     * exception thrown while building the list reaches onError. The subscription is not kept, so a
     * load cannot be cancelled.
     */
    fun loadMedia(devId: String) {
        Observable.create(ObservableOnSubscribe { emitter: ObservableEmitter<List<IMediaBean?>> ->
            val imageDir = "${Environment.getExternalStorageDirectory().absolutePath}/Camera/$devId/"
            val videoDir = "${Environment.getExternalStorageDirectory().absolutePath}/Camera/Thumbnail/$devId/"
            val imageList = File(imageDir).listFiles()
            val videoList = File(videoDir).listFiles()
            val list: MutableList<MediaBean> = ArrayList()
            if (imageList != null && imageList.isNotEmpty()) {
                for (file in imageList) {
                    if (hasImageExtension(file.path)) {
                        val mediaBean = MediaBean()
                        mediaBean.dir = imageDir
                        mediaBean.path = file.path
                        mediaBean.id = file.name
                        // Type 1 marks images here and type 2 marks videos below.
                        mediaBean.type = 1
                        mediaBean.createTime = file.lastModified()
                        list.add(mediaBean)
                    }
                }
            }
            if (videoList != null && videoList.isNotEmpty()) {
                for (file in videoList) {
                    if (hasVideoExtension(file.path)) {
                        val mediaBean = MediaBean()
                        mediaBean.dir = videoDir
                        mediaBean.path = file.path
                        // The extension after the last dot becomes "jpg", e.g. ".../a.mp4" becomes
                        // ".../a.jpg".
                        mediaBean.iconPath = file.path.substring(0, file.path.lastIndexOf(".") + 1) + "jpg"
                        mediaBean.id = file.name
                        mediaBean.type = 2
                        // Opens each video file on the io thread to read its length. The result is
                        // empty text when the file can't be read.
                        mediaBean.duration = readDurationText(file.absolutePath)
                        mediaBean.createTime = file.lastModified()
                        list.add(mediaBean)
                    }
                }
            }
            // Sorting is skipped when there are zero or one items.
            if (list.size > 1) {
                list.sortWith(NewestFirstComparator())
            }
            emitter.onNext(
                groupByDate(list)
            )
            emitter.onComplete()
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onAlbumLoaded(it) }) { throwable: Throwable ->
                albumCallback?.onError(
                    throwable.message
                )
            }

    }

    /**
     * Orders by createTime descending, so the most recently modified file comes first.
     */
    private class NewestFirstComparator : Comparator<MediaBean> {
        override fun compare(o1: MediaBean, o2: MediaBean): Int {
            return compareByCreateTimeDesc(o1, o2)
        }

        fun compareByCreateTimeDesc(o1: MediaBean, o2: MediaBean): Int {
            val t1 = o1.createTime
            val t2 = o2.createTime
            // For example, t1 = 1000 and t2 = 2000 gives 1, so o2, the newer one, sorts before o1.
            return if (t2 - t1 > 0L) 1 else if (t2 == t1) 0 else -1
        }
    }

    /**
     * Drops the list when no callback is registered.
     */
    private fun onAlbumLoaded(list: List<IMediaBean?>) {
        if (albumCallback != null) {
            albumCallback!!.onLoaded(list)
        }
    }

    /**
     * Paths that don't exist are skipped quietly, and failed deletes are only logged. One value is
     * emitted after all paths are handled, whatever each outcome was.
     */
    private class FileRemoveTask(private val paths: List<String>) :
        ObservableOnSubscribe<Any> {
        override fun subscribe(e: ObservableEmitter<Any>) {
            for (s in paths) {
                val file = File(s)
                if (file.exists()) {
                    val deleted = file.delete()
                    if (!deleted) {
                        L.e("AlbumTools", "removeFiles method delete file fail, file is $s")
                    }
                }
            }
            e.onNext(1)
            e.onComplete()
        }

    }

    /**
     * Fire-and-forget: the caller gets no result or per-file status.
     */
    fun deleteFiles(paths: List<String>) {
        Observable.create(FileRemoveTask(paths))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(NoOpConsumer())
    }

    private class NoOpConsumer : Consumer<Any> {
        @Throws(Exception::class)
        override fun accept(integer: Any) {
            // no op
        }
    }

    /**
     * Emits the Boolean from File.delete, which is false when the file is absent or could not be
     * removed.
     */
    private class FileDeleteTask(private val path: String) :
        ObservableOnSubscribe<Boolean> {
        override fun subscribe(emitter: ObservableEmitter<Boolean>) {
            emitter.onNext(File(path).delete())
            emitter.onComplete()
        }
    }

    /**
     * The callback may be null, and the result is delivered on the main thread.
     */
    fun deleteFile(path: String, callback: AlbumDeleteCallback?) {
        Observable.create(FileDeleteTask(path))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(DeleteResultConsumer(callback))
    }

    private class DeleteResultConsumer(private val callback: AlbumDeleteCallback?) :
        Consumer<Boolean> {
        @Throws(Exception::class)
        override fun accept(deleted: Boolean) {
            onDeleted(deleted)
        }

        fun onDeleted(success: Boolean) {
            callback?.onResult(success)
        }
    }

    /**
     * The extension is the text after the last dot, compared without regard to case, so "A.JPG"
     * matches. With no dot, lastIndexOf gives -1, start becomes 0, and the whole path is compared.
     */
    private fun hasImageExtension(path: String): Boolean {
        val start = path.lastIndexOf(".") + 1
        val ext = path.substring(start)
        val lowerCase = ext.lowercase(Locale.getDefault())
        return "jpeg" == lowerCase || "png" == lowerCase || "jpg" == lowerCase
    }

    /**
     * Same extension rule as hasImageExtension, but only mp4 is accepted.
     */
    private fun hasVideoExtension(path: String): Boolean {
        val start = path.lastIndexOf(".") + 1
        val ext = path.substring(start)
        val lowerCase = ext.lowercase(Locale.getDefault())
        return "mp4" == lowerCase
    }

    /**
     * The retriever is released in finally even when setDataSource throws. A failure or missing
     * metadata leaves duration empty, so the method returns empty text.
     */
    private fun readDurationText(path: String): String {
        var durationText = ""
        val mediaMetadataRetriever = MediaMetadataRetriever()
        var duration = ""
        try {
            mediaMetadataRetriever.setDataSource(path)
            duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            mediaMetadataRetriever.release()
        }
        if (!TextUtils.isEmpty(duration)) {
            durationText = formatDuration(duration.toLong())
        }
        return durationText
    }

    companion object {
        /**
         * Formats milliseconds as [h:]mm:ss, rounding a partial second up.
         */
        fun formatDuration(durationMs: Long): String {
            // min is set in each branch below except the hour carry, where it stays 0.
            var min: Long = 0
            // A zero length returns "00:00" at once.
            if (durationMs == 0L) {
                return "00:00"
            }
            // Splits the total into whole hours, remaining minutes, whole seconds and leftover
            // milliseconds. For 3,725,400 ms that is hour 1, minutes 2, sec 5 and millis 400,
            // giving "1:02:06" once the partial second is rounded up.
            var hour = (durationMs / (60 * 60 * 1000)).toInt()
            val afterHoursMs = durationMs - hour * 60 * 60 * 1000
            val minutes = afterHoursMs / (60 * 1000)
            val afterMinutesMs = afterHoursMs - minutes * 60 * 1000
            val millis = (afterMinutesMs % 1000).toInt()
            var sec = (afterMinutesMs / 1000).toInt()
            var s = 0
            if (millis > 0) {
                // A partial second on top of 59 carries into the next minute with s left at 0. For
                // example, 59,500 ms gives "01:00". If minutes is also 59, the carry goes into the
                // hour and min stays 0, so 3,599,500 ms gives "1:00:00".
                if (sec >= 59) {
                    if (minutes < 59) {
                        min = 1L + minutes
                    } else {
                        hour++
                    }
                } else {
                    sec++
                    s = sec
                    min = minutes
                }
            } else {
                s = sec
                min = minutes
            }
            val builder = StringBuilder()
            // Hours appear only when nonzero. Minutes and seconds are padded to two digits.
            if (hour > 0) {
                builder.append("$hour:")
            }
            if (min >= 10) {
                builder.append("$min:")
            } else {
                builder.append("0${min}:")
            }
            if (s >= 10) {
                builder.append(s)
            } else {
                builder.append("0${s}")
            }
            return builder.toString()
        }
    }
}
