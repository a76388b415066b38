/*
 * Shares a cached image or video file through the system share chooser. prepareAndShare first
 * requires storage-write permission and mounted storage, then looks for the named file in the
 * media cache directory. If the file is already there it shares it at once. Otherwise it hands the
 * caller a CacheCallback and shares only after onReady fires. startShareIntent builds the
 * ACTION_SEND intent with the right MIME type and file URI form.
 */
package com.tuya.smart.ipc.messagecenter.utils

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.content.FileProvider
import com.tuya.smart.android.common.utils.L
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File
import unnamed.CachePaths
import unnamed.PermissionHelper
import unnamed.R
import unnamed.ToastUtils

object ShareUtil {

    /**
     * Any failure, such as a path outside the provider's configured directories, is logged rather
     * than thrown.
     */
    private fun startShareIntent(context: Context, filePath: String, isImage: Boolean) {
        try {
            val sendIntent = Intent().apply {
                action = Intent.ACTION_SEND
                `type` = if (isImage) "image/png" else "video/mp4"
                // The read grant lets the receiving app open the content URI.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // From Android N onward a FileProvider content URI is required. Its authority, the
                // package name plus ".provider", must match a provider declared in the manifest.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    val photoURI = FileProvider.getUriForFile(
                            context,
                            context.getPackageName() + ".provider",
                            File(filePath))
                    putExtra(Intent.EXTRA_STREAM, photoURI)
                } else {
                    putExtra(Intent.EXTRA_STREAM, Uri.fromFile(File(filePath)))
                }
            }

            context.startActivity(Intent.createChooser(sendIntent, ""))
        } catch (e: Exception) {
            Log.e("ShareUtil", "share error: $e")
        }
    }

    fun prepareAndShare(context: Context,
                        mediaFileName: String,
                        cache: (callback: CacheCallback) -> Unit,
                        isImage: Boolean) {
        // Without permission the method returns and does not share; a later grant does not resume
        // this call.
        if (!PermissionHelper.checkPermission(context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        10,
                        R.string.pps_open_storage)) {
            return
        }

        if (!PermissionHelper.isStorageMounted()) {
            ToastUtils.show(context, R.string.pps_not_storage)
            return
        }

        // The name is resolved inside CachePaths.mediaDir, and the same path is shared once the
        // cache is ready.
        val mediaFile = File(CachePaths.mediaDir, mediaFileName)
        if (mediaFile.exists()) {
            L.d("ShareUtil", "mediaFile exists")
            startShareIntent(context, mediaFile.absolutePath, isImage)
        } else {
            // Wait until the caller has written the media file, then share it
            Observable.create<Boolean> { emitter ->
                cache.invoke(object : CacheCallback {
                    // Emits a single value and completes. If the caller never calls onReady,
                    // nothing is shared.
                    override fun onReady() {
                        emitter.onNext(true)
                        emitter.onComplete()
                    }
                })
            }
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Sharing runs on the main thread because it starts an activity.
                        startShareIntent(context, mediaFile.absolutePath, isImage)
                    }, { e ->
                        Log.e("ShareUtil", "prepare media error: $e")
                    })
        }
    }

    /**
     * The caller's cache function must call onReady after writing the file to the media directory.
     */
    interface CacheCallback {
        fun onReady()
    }
}
