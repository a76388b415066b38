/*
 * Draws one child drawable inside a fixed layout rectangle, with the image fetched through the
 * MistCore resource provider. init stores the rectangle as {left, top, width, height} and sets
 * this drawable's bounds. loadImage first shows a local placeholder and then asks for the remote
 * image; every result goes through updateDrawable. updateDrawable swaps the child, makes this its
 * callback, and rebuilds child bounds and a DrawableMatrix for the scale type. draw then clips,
 * translates and applies that matrix; init has to run before any image arrives because
 * updateBounds reads layoutParam, vWidth and vHeight.
 */
package com.tuya.android.mist.flex.node.image;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.tuya.android.mist.api.Config;
import com.tuya.android.mist.api.Env;
import com.tuya.android.mist.api.MistCore;
import com.tuya.android.mist.util.ImageLoader;
import com.tuya.android.mist.util.KbdLog;

public class ImageDrawable extends Drawable implements Drawable.Callback {
    //use to reset drawableMatrix
    private int[] layoutParam;
    private int vWidth;
    private int vHeight;

    //相关的配置参数
    private int matrixCode = 0;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;
    Drawable mCurrent;
    boolean mShouldClipRect;
    /**
     * Intrinsic size of mCurrent, or -1 when it is null; draw skips only an exact 0, so -1 still
     * draws.
     */
    private int mDrawableWidth;
    private int mDrawableHeight;
    private DrawableMatrix mDrawMatrix = null;

    public void init(int[] layoutParam, int matrixCode, ImageView.ScaleType scaleType) {
        this.matrixCode = matrixCode;
        this.scaleType = scaleType;
        this.layoutParam = layoutParam;
        // For layoutParam {10, 20, 100, 50} the bounds become (10, 20, 110, 70).
        vWidth = layoutParam[2];
        vHeight = layoutParam[3];
        //初始化
        this.setBounds(new Rect(layoutParam[0], layoutParam[1], layoutParam[0] + vWidth, layoutParam[1] + vHeight));
    }

    interface ImageLoadFinish {
        public void onFinish(boolean success);
    }

    public static class Image {
        public DisplayImageNode.ImageInfo imageInfo;
        public Env env;

        public Image(Env env, DisplayImageNode.ImageInfo imageInfo) {
            this.imageInfo = imageInfo;
            this.env = env;
        }
    }

    public void loadImage(final Env env, final String url, int width, int height,
                          boolean origin, final ImageLoadFinish callback, String bizId,
                          final Image image, final Image errorImage) {
        // The placeholder is requested before the remote call, so something shows while the
        // download runs; a later updateDrawable replaces it.
        if (image.imageInfo != null) {
            loadLocal(image.imageInfo.resName, env);
        }
        Config.ResProvider.ResParam param = new Config.ResProvider.ResParam();
        param.value = url;
        // Sizes are snapped to ImageLoader's nearest size only when at least one is positive and
        // ImageLoader.isNotHttpUrl(url) is true; otherwise the requested size is sent as is.
        if ((width > 0 || height > 0) && ImageLoader.isNotHttpUrl(url)) {
            int[] realSize = ImageLoader.getNearestImageSize(width, height);
            width = realSize[0];
            height = realSize[1];
        }
        ImageLoader.OnImageDownloadCallback callbackOnImage = new ImageLoader.OnImageDownloadCallback() {
            @Override
            public void onSuccess(Drawable drawable, String loadedUrl, int loadedWidth, int loadedHeight) {
                callback.onFinish(true);
            }

            @Override
            public void onFailure(String failedUrl, Throwable t) {
                callback.onFinish(false);
                //下载失败后，若 url 为空则加载 image，否则加载 errorImage
                if (image.imageInfo != null && TextUtils.isEmpty(url)) {
                    loadLocal(image.imageInfo.resName, env);
                } else if (errorImage.imageInfo != null) {
                    loadLocal(errorImage.imageInfo.resName, errorImage.env);
                }
            }
        };
        param.put("width", width);
        param.put("height", height);
        param.put("env", env);
        param.put("origin", origin);
        param.put("bizId", bizId);
        param.put("downloadCallback", callbackOnImage);
        // Only a non-null Drawable result replaces the current child; any other value leaves it
        // unchanged.
        MistCore.getInstance().getConfig().getResProvider().obtainRemote("image", param, new Config.ResProvider.Callback() {
            @Override
            public void onCallback(Config.ResProvider.ResResult result) {
                if (result.value != null && result.value instanceof Drawable) {
                    Drawable drawable = (Drawable) result.value;
                    updateDrawable(drawable);
                }
            }
        }, true);
    }

    private void loadLocal(String value, final Env env) {
        try {
            Config.ResProvider.ResParam resParam = new Config.ResProvider.ResParam();
            resParam.value = value;
            resParam.put("env", env);
            // Any Throwable raised while making this request is caught below and logged.
            MistCore.getInstance().getConfig().getResProvider().obtainLocal("image", resParam, new Config.ResProvider.Callback() {
                @Override
                public void onCallback(Config.ResProvider.ResResult result) {
                    Drawable drawable = (Drawable) result.value;
                    updateDrawable(drawable);
                }
            }, false);
        } catch (Throwable t) {
            KbdLog.e("Can't get drawable from resource with id=" + value + " in package '" + env.packageName + "'");
        }
    }

    private void updateDrawable(Drawable resDrawable) {
        if (mCurrent != null) {
            // Detaching the old child stops its invalidate and schedule calls from reaching this
            // drawable.
            mCurrent.setCallback(null);
        }
        mCurrent = resDrawable;
        if (mCurrent != null) {
            mCurrent.setCallback(this);
        }
        if (resDrawable != null) {
            mDrawableWidth = resDrawable.getIntrinsicWidth();
            mDrawableHeight = resDrawable.getIntrinsicHeight();
            //update bounds
            updateBounds();
        } else {
            mDrawableHeight = -1;
            mDrawableWidth = -1;
        }
        invalidateSelf();
    }

    /**
     * Requires mCurrent to be non-null; updateDrawable calls it only after a non-null drawable is
     * set.
     */
    private void updateBounds() {
        if (ImageView.ScaleType.MATRIX == scaleType) {
            // In MATRIX mode the child keeps its own size at the origin, and the matrix built from
            // matrixCode places it, with clipping always on.
            mCurrent.setBounds(0, 0, mDrawableWidth, mDrawableHeight);
            mDrawMatrix = DrawableMatrix.create(mCurrent, vWidth, vHeight, matrixCode);
            mShouldClipRect = true;
        } else if (mDrawableWidth <= 0 || mDrawableHeight <= 0 || ImageView.ScaleType.FIT_XY == scaleType) {
            mCurrent.setBounds(getBounds());
            mDrawMatrix = null;
        } else {
            mDrawMatrix = DrawableMatrix.create(mCurrent, scaleType, vWidth, vHeight);
            // With a matrix the child sits at the origin, because draw translates to bounds.left
            // and bounds.top first. Without one it sits at the layout's left and top at its
            // intrinsic size.
            int left = mDrawMatrix != null ? 0 : layoutParam[0];
            int top = mDrawMatrix != null ? 0 : layoutParam[1];
            mCurrent.setBounds(left, top, left + mDrawableWidth, top + mDrawableHeight);
            // Clip when the matrix asks for it or when the child is an InsetDrawable.
            mShouldClipRect = (mDrawMatrix != null && mDrawMatrix.shouldClipRect()) ||
                    (mCurrent instanceof InsetDrawable);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (mCurrent == null) {
            return;
        }

        if (mDrawableWidth == 0 || mDrawableHeight == 0) {
            return;     // nothing to draw
        }
        Rect bounds = getBounds();
        if (mDrawMatrix != null) {
            int saveCount = canvas.save();
            if (mShouldClipRect) {
                canvas.clipRect(bounds);
            }
            // Translating before concat makes the matrix work in coordinates relative to this
            // drawable's top-left corner.
            canvas.translate(bounds.left, bounds.top);
            canvas.concat(mDrawMatrix);
            mCurrent.draw(canvas);
            // Restoring to saveCount undoes the clip, translation and matrix together, so later
            // drawing on the canvas is unaffected.
            canvas.restoreToCount(saveCount);
        } else {
            if (mShouldClipRect) {
                canvas.save();
                canvas.clipRect(bounds);
            }
            mCurrent.draw(canvas);
            if (mShouldClipRect) {
                canvas.restore();
            }
        }
    }

    /**
     * The three callbacks pass the child's invalidation and animation scheduling on to whoever
     * holds this drawable.
     */
    @Override
    public void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }

    @Override
    public int getOpacity() {
        // 0 is PixelFormat.UNKNOWN.
        return 0;
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }
}
