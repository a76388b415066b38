/*
 * Shows a message photo in a zoomable Fresco view and lets the user share it. initImage takes the
 * URL from the intent extras. When that is empty, it falls back to a hex-encoded URL. It then
 * builds a Fresco request in one of three ways: a local file path, a "url@key" form decrypted with
 * AES/CBC, or a plain URI. The share button reuses that request to fetch a decoded bitmap and
 * saves it under a name hashed from the URL. The save and the ready signal run on a lazily created
 * background executor, which onDestroy shuts down if it was ever created.
 */
package com.tuya.smart.ipc.messagecenter.activity

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.interfaces.DraweeController
import com.facebook.imagepipeline.common.RotationOptions
import com.facebook.imagepipeline.core.DefaultExecutorSupplier
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.android.common.utils.HexUtil
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.ipc.messagecenter.utils.ShareUtil
import com.tuya.smart.ipc.messagecenter.view.ICameraPhotoView
import com.tuya.smart.video.weiget.draweeview.ZoomableDraweeView

import java.util.concurrent.ExecutorService

import unnamed.CachePaths
import unnamed.CameraDialogs
import unnamed.DecryptImageRequest
import unnamed.ImageSaver
import unnamed.PasswordHasher
import unnamed.PhotoPresenter
import unnamed.R
import unnamed.TapListener
import unnamed.ViewHelper
import unnamed.ZoomController

class CameraPhotoActivity : BaseCameraMediaActivity(), ICameraPhotoView {

    private var photoPresenter: PhotoPresenter? = null
    /**
     * Set only by initImage. The share button does nothing while this is null, for example when
     * the URL extra is absent or the decrypt setup threw.
     */
    private var imageRequest: ImageRequest? = null
    private var imageUrl: String = ""
    /**
     * Created on first share, with 3 CPU-bound threads; its background executor runs the download
     * callbacks and is shut down in onDestroy.
     */
    private val executorSupplier = lazy { DefaultExecutorSupplier(3) }
    /**
     * Reading this property creates the supplier. onDestroy checks isInitialized first, so it
     * never creates one just to shut it down.
     */
    private val mExecutorSupplier by executorSupplier

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initImage()

        // Despite its name, this builds the PhotoPresenter.
        showLoadingView()

        findViewById<ImageView>(R.id.album_share).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.album_share).setOnClickListener { view ->
            ViewTrackerAgent.onClick(view)
            if (imageRequest != null) {
                if(TextUtils.isEmpty(imageUrl)){
                    L.e(TAG,"ima url is empty")
                }else {
                    val fileName = PasswordHasher.hash(if(imageUrl.contains("?")){imageUrl.substring(0,imageUrl.indexOf('?'))}else{imageUrl}) + ".png"
                    // The lambda performs the download. Its parameter "it" is the callback that
                    // onReady notifies once the file has been written.
                    ShareUtil.prepareAndShare(this, fileName, {
                        CameraDialogs.showLoading(this@CameraPhotoActivity, true)
                        // 下载图片
                        val dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this@CameraPhotoActivity)
                        dataSource.subscribe(object : BaseBitmapDataSubscriber() {
                            // The loading dialog closes on both outcomes. A null bitmap closes it
                            // without calling onReady, so the share does not go ahead.
                            override fun onNewResultImpl(bitmap: Bitmap?) {
                                CameraDialogs.dismissLoading()
                                if (bitmap != null) {
                                    ImageSaver.saveBitmap(bitmap, CachePaths.SHARE_IMAGE_DIR, fileName)
                                    it.onReady()
                                }
                            }

                            override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                                CameraDialogs.dismissLoading()
                            }

                        }, mExecutorSupplier.forBackgroundTasks())
                    }, true)
                }

            }
        }
    }

    private fun showLoadingView() {
        photoPresenter = PhotoPresenter(
                this,
                this
        )
    }

    private fun initImage() {
        var url = intent.getStringExtra("message_media_url")
        val scheme = intent.getStringExtra("message_media_scheme")
        ViewHelper.hide(findViewById<RelativeLayout>(R.id.rv_pic))
        findViewById<ZoomableDraweeView>(R.id.iv_pic).setOnClickListener(null)

        // hexUrl is consulted only when message_media_url is missing or empty. Kotlin's
        // String(ByteArray) decodes the bytes as UTF-8.
        if(TextUtils.isEmpty(url)){
            val hexUrl = intent.getStringExtra("hexUrl")
            if(!TextUtils.isEmpty(hexUrl)){
                val bytes = HexUtil.hexStringToBytes(hexUrl)
                bytes?.apply {
                    url = String(this)
                }
            }
        }

        // If no URL was found, nothing is set up and imageRequest stays null.
        if (url != null) {
            val zoomController = ZoomController.getInstance()!!.apply {
                // Caps zoom at three times the fitted size.
                setMaxScaleFactor(3f)
            }

            var uri: Uri? = null
            var controller: DraweeController? = null
            // With the "file" scheme, the extra is treated as a filesystem path, not a full URI.
            if ("file" == scheme) {
                uri = Uri.Builder().scheme("file").path(url).build()
                imageUrl = url
                val dBuilder = Fresco.newDraweeControllerBuilder().setUri(uri)
                // This keeps the builder's request so sharing fetches the same image that is
                // displayed.
                imageRequest = dBuilder.imageRequest
                controller = dBuilder.build()
            } else if (url.contains("@")) {
                // 地址格式为 url@秘钥，秘钥用于解密图片
                val index = url.indexOf("@")
                try {
                    val key = url.substring(index + 1)
                    val realUrl = url.substring(0, index)
                    imageUrl = realUrl
                    val requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(realUrl))
                            .setRotationOptions(RotationOptions.autoRotateAtRenderTime())
                            .disableDiskCache()
                    val request = DecryptImageRequest(requestBuilder, "AES", "AES/CBC/PKCS5Padding", key.toByteArray())
                    imageRequest = request
                    controller = Fresco.newDraweeControllerBuilder().setImageRequest(request).build()
                } catch (e: Exception) {
                    // On failure, controller stays null and the view gets no image.
                    e.printStackTrace()
                }
            } else {
                try {
                    // If parsing throws, uri stays null but a controller is still built from it.
                    uri = Uri.parse(url)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                imageUrl = url
                val dBuilder = Fresco.newDraweeControllerBuilder().setUri(uri)
                imageRequest = dBuilder.imageRequest
                controller = dBuilder.build()
            }

            // Width-to-height ratio of roughly 16:9.
            findViewById<ZoomableDraweeView>(R.id.iv_pic)?.setAspectRatio(1.77f)
            findViewById<ZoomableDraweeView>(R.id.iv_pic)?.zoomableController = zoomController

            // Assigned only when a controller was built.
            controller?.apply {
                findViewById<ZoomableDraweeView>(R.id.iv_pic)?.controller = this
            }

            findViewById<ZoomableDraweeView>(R.id.iv_pic)?.setTapListener(TapListener(findViewById<ZoomableDraweeView>(R.id.iv_pic)))
            ViewHelper.hide(findViewById<RelativeLayout>(R.id.rv_pic))
        }
    }

    override fun onDestroy() {
        photoPresenter?.onDestroy()
        if (executorSupplier.isInitialized()) {
            (mExecutorSupplier.forBackgroundTasks() as ExecutorService).shutdown()
        }
        super.onDestroy()
    }


    override fun deleteMedia(mediaId: String?) {
        // A null id is ignored, so the presenter only receives non-null ids.
        mediaId?.apply {
            photoPresenter?.deleteMedia(this)
        }
    }

    companion object {
        const val TAG = "CameraPhotoActivity"
    }

}
