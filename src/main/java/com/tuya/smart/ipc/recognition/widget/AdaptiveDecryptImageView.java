/*
 * Loads an image through Fresco with a DecryptImageRequest that wraps a normal image request. The
 * wrapped request skips the disk cache and rotates at render time. The one listener field gets the
 * ImageInfo each time the final image is set.
 */
package com.tuya.smart.ipc.recognition.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tuya.drawee.view.DecryptImageView;

import unnamed.DecryptImageRequest;

/**
 * Loads an AES-encrypted image and reports the final image info to a listener.
 */

public class AdaptiveDecryptImageView extends DecryptImageView {

    /**
     * Read when the final-image callback fires, so a listener set after a load starts still
     * receives that load's result; null means no one is notified.
     */
    private OnFinalImageSetListener finalImageSetListener;

    public AdaptiveDecryptImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public AdaptiveDecryptImageView(Context context) {
        super(context);
    }

    public AdaptiveDecryptImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdaptiveDecryptImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AdaptiveDecryptImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void loadDecryptImage(String url, byte[] secretKey) {
        try {
            // Disk cache is disabled for the wrapped request; rotation is applied at render time.
            ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                    .setRotationOptions(RotationOptions.autoRotateAtRenderTime())
                    .disableDiskCache();
            // The algorithm and transformation strings and the key are passed to
            // DecryptImageRequest as given; this view does not check the key length or format.
            DecryptImageRequest decryptImageRequest = new DecryptImageRequest(requestBuilder, "AES", "AES/CBC/PKCS5Padding", secretKey);
            // Passing the current controller as the old controller lets Fresco reuse it rather
            // than build a fresh one for each load.
            PipelineDraweeControllerBuilder controllerBuilder = (PipelineDraweeControllerBuilder) ((PipelineDraweeControllerBuilder)Fresco.newDraweeControllerBuilder().setImageRequest(decryptImageRequest).setOldController(this.getController()));
            this.setController((PipelineDraweeController)controllerBuilder.setControllerListener(new ControllerListener() {
                public void onSubmit(String id, Object callerContext) {
                }

                // Inside the anonymous listener, this is the listener itself, so the call reaches
                // notifyFinalImageSet below and not a method of the view.
                public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                    this.notifyFinalImageSet(id, (ImageInfo)imageInfo, animatable);
                }

                public void onIntermediateImageSet(String id, Object imageInfo) {
                    this.notifyIntermediateImageSet(id, (ImageInfo)imageInfo);
                }

                public void onIntermediateImageFailed(String id, Throwable throwable) {
                }

                // Failure callbacks are empty, so a failed load never reaches
                // finalImageSetListener.
                public void onFailure(String id, Throwable throwable) {
                }

                public void onRelease(String id) {
                }

                public void notifyFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                    if(finalImageSetListener!=null){
                        finalImageSetListener.onFinalImageSet(imageInfo);
                    }
                }

                public void notifyIntermediateImageSet(String id, ImageInfo imageInfo) {
                }
            }).build());
        } catch (Exception e) {
            // Any exception while building the request or controller is printed, and the previous
            // controller stays in place.
            e.printStackTrace();
        }
    }

    public void setOnFinalImageSetListener(OnFinalImageSetListener listener) {
        this.finalImageSetListener = listener;
    }

    /**
     * Receives only the ImageInfo of the final image; ids and intermediate images are not
     * forwarded.
     */
    public interface OnFinalImageSetListener {
        void onFinalImageSet(ImageInfo imageInfo);
    }
}
