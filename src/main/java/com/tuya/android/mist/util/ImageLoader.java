/*
 * Loads images into MistNode holders through the resource provider from MistCore's config, using
 * one lazily created shared instance. The public static entry points all forward to
 * loadImageInternal. It first resolves an optional local default drawable, caching it by package
 * and local name. It then either shows that default when there is no source, or hands everything
 * to obtainRemote as a parameter map. The remote result comes back through a callback, which
 * offers it to the caller's displayer before the holder.
 */
package com.tuya.android.mist.util;

import android.graphics.drawable.Drawable;
import android.os.Debug;
import android.text.TextUtils;

import com.tuya.android.mist.api.Config;
import com.tuya.android.mist.api.Env;
import com.tuya.android.mist.api.MistCore;
import com.tuya.android.mist.core.MistNode;

import unnamed.DrawableCache;

public class ImageLoader {

    private static ImageLoader sInstance;
    private static final Object sLock = new Object();

    private DrawableCache<String, Drawable> mDrawableCache;
    private Config.ResProvider imageProvider;

    public interface OnImageDisplayCallback {
        boolean display(String url, Drawable drawable);
    }

    public interface OnImageDownloadCallback {
        void onSuccess(Drawable drawable, String url, int width, int height);

        void onFailure(String url, Throwable throwable);
    }

    /**
     * Creation and the null check share one lock, so concurrent first calls still produce a single
     * instance.
     */
    public static ImageLoader getInstance() {
        synchronized (sLock) {
            if (sInstance == null) {
                sInstance = new ImageLoader();
            }
        }
        return sInstance;
    }

    private ImageLoader() {
        imageProvider = MistCore.getInstance().getConfig().getResProvider();
        // The cast applies to the heap size before the division, and the result is floored at
        // 1024. For example, a reported 8,000,000 gives a cache capacity of 2,000,000, and 2,000
        // gives 1024.
        int cacheSize = (int) Debug
                .getNativeHeapSize() / 4;
        KbdLog.d("ImageLoader Cache Size:" + Math.max(cacheSize, 1024));
        mDrawableCache = new DrawableCache<>(Math.max(cacheSize, 1024));
    }

    public static int[] getNearestImageSize(int width, int height) {
        return getNearestImageSize(new int[]{width, height});
    }

    /**
     * The provider's suggested CDN size is used only if it has at least two entries and both are
     * non-zero. Otherwise the caller's own array is returned, so a reply of {0, 300} leaves
     * {width, height} unchanged.
     */
    public static int[] getNearestImageSize(int[] size) {
        int[] nearSize = getInstance().imageProvider.obtainCdnSize(size[0], size[1]);
        if (nearSize != null && nearSize.length >= 2 && nearSize[0] != 0 && nearSize[1] != 0)
            return nearSize;
        return size;
    }

    /**
     * 加载原始大小图片
     *
     * @param env            上下文
     * @param holder         为了赋值图片，可能是网络图片，也可以是本地资源
     * @param source         图片url
     * @param local          本地资源id
     * @param width          图片宽
     * @param height         图片高
     * @param callback       图片下载回调
     * @param imgDisplayer   图片显示器
     * @param sourceDirectId 业务id
     */
    public static void loadOriginImage(Env env, MistNode holder, String source,
                                       String local, int width, int height,
                                       ImageLoader.OnImageDownloadCallback callback, ImageLoader.OnImageDisplayCallback imgDisplayer,
                                       String sourceDirectId) {
        ImageLoader.getInstance().loadImageInternal(env, holder, source, local, width, height, true,
                callback, imgDisplayer, sourceDirectId);
    }

    /**
     * @param env            上下文
     * @param holder         为了赋值图片，可能是网络图片，也可以是本地资源
     * @param source         图片url
     * @param local          本地图片
     * @param width          图片宽
     * @param height         图片高
     * @param keepOrigin     是否需要原图
     * @param callback       图片下载回调
     * @param displayer      图片显示器
     * @param sourceDirectId 业务id
     */
    public static void loadImage(Env env, MistNode holder, String source,
                                 String local, int width, int height, boolean keepOrigin,
                                 ImageLoader.OnImageDownloadCallback callback, ImageLoader.OnImageDisplayCallback displayer,
                                 String sourceDirectId) {
        ImageLoader.getInstance().loadImageInternal(env, holder, source, local, width, height, keepOrigin,
                callback, displayer, sourceDirectId);
    }

    /**
     * @param env               上下文
     * @param holder         为了赋值图片，可能是网络图片，也可以是本地资源
     * @param localImgSource    本地图片
     * @param isBackgroundImage 是否是背景图
     * @param display           是否将图片显示到holder上
     * @return 本地图片，未取到时为 null
     */
    public static Drawable loadLocalImage(final Env env, final MistNode holder, String localImgSource,
                                          final boolean isBackgroundImage, final boolean display) {
        // The drawable is captured through the final res holder. The method can return it only if
        // obtainLocal runs the callback before it returns; otherwise the result is null.
        Config.ResProvider.ResParam resParam = new Config.ResProvider.ResParam();
        resParam.value = localImgSource;
        resParam.put("env", env);
        resParam.put("view", holder.getView());
        final Config.ResProvider.ResResult res = new Config.ResProvider.ResResult();
        Config.ResProvider resProvider = MistCore.getInstance().getConfig().getResProvider();
        resProvider.obtainLocal("image", resParam, new Config.ResProvider.Callback() {
            @Override
            public void onCallback(Config.ResProvider.ResResult result) {
                Drawable drawable = (Drawable) result.value;
                res.value = drawable;
                // With display false, the drawable is only recorded and returned, which is how
                // loadImageInternal fetches defaults without touching the view.
                if (!display || drawable == null) return;
                // Background images, and holders that are not image views, get the drawable as a
                // background; only image views get it as their content.
                if (isBackgroundImage || !holder.isImageView())
                    holder.setBackgroundDrawable(drawable);
                else
                    holder.setImageDrawable(drawable);
            }
        }, false);
        return (Drawable) res.value;
    }

    private void loadImageInternal(Env env, final MistNode holder, final String source,
                                   String local, int width, int height,
                                   boolean keepOrigin, final OnImageDownloadCallback callback,
                                   final OnImageDisplayCallback displayer, String bizId) {
        // Nothing is loaded and no callback fires for a null holder.
        if (holder == null) return;

        Drawable localDefaultImageDrawable = null;
        // Defaults are resolved only for image views with a non-empty local name, keyed as
        // packageName$local so that equal names in different packages do not collide.
        if (holder.isImageView() && !TextUtils.isEmpty(local)) {
            String localImageid = env.packageName + "$" + local;
            localDefaultImageDrawable = mDrawableCache.get(localImageid);
            if (localDefaultImageDrawable == null) {
                // Failures while resolving the local image are logged and swallowed, so the load
                // carries on with a null default. Only non-null drawables are cached, so a miss is
                // retried on the next call.
                try {
                    localDefaultImageDrawable = loadLocalImage(env, holder, local, false, false);
                } catch (Throwable throwable) {
                    KbdLog.e("Can't get drawable from resource with id=" + local + " in package '" + env.packageName + "'");
                }
                if (localDefaultImageDrawable != null)
                    mDrawableCache.put(localImageid, localDefaultImageDrawable);
            }
        }
        // Without a source, the default is applied directly. For holders that are not image views
        // the default is always null at this point, so their background is set to null.
        if (TextUtils.isEmpty(source)) {
            if (holder.isImageView())
                holder.setImageDrawable(localDefaultImageDrawable);
            else
                holder.setBackgroundDrawable(localDefaultImageDrawable);
            return;
        }
        Config.ResProvider.ResParam resParam = new Config.ResProvider.ResParam();
        resParam.value = source;
        // Sizes are snapped to the provider's nearest CDN size only when one dimension is positive
        // and the source does not start with "http". For example, width 100 and height 0 with a
        // non-http source are replaced by the provider's pair, if it accepts them.
        if ((width > 0 || height > 0) && isNotHttpUrl(source)) {
            int[] imageSize = getNearestImageSize(width, height);
            width = imageSize[0];
            height = imageSize[1];
        }
        resParam.put("width", width);
        resParam.put("height", height);
        resParam.put("env", env);
        resParam.put("defaultRes", localDefaultImageDrawable);
        resParam.put("origin", keepOrigin);
        resParam.put("bizId", bizId);
        resParam.put("view", holder.getView());
        resParam.put("downloadCallback", callback);
        imageProvider.obtainRemote("image", resParam, new Config.ResProvider.Callback() {
            @Override
            public void onCallback(Config.ResProvider.ResResult result) {
                // Null or non-Drawable results are ignored. A displayer that returns true consumes
                // the image, and the holder is left untouched.
                if (result.value != null && result.value instanceof Drawable) {
                    Drawable drawable = (Drawable) result.value;
                    if (displayer != null && displayer.display(source, drawable)) return;
                    // Holders that are not image views never receive the remote drawable from this
                    // callback.
                    if (holder.isImageView())
                        holder.onImageDrawableLoaded(source, drawable);
                }
            }
        }, true);
    }

    /**
     * Returns true if the url is empty or doesn't start with "http".
     */
    public static boolean isNotHttpUrl(String url) {
        return TextUtils.isEmpty(url) || !url.startsWith("http");
    }
}
