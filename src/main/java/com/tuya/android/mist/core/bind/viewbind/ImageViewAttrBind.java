/*
 * Applies image attributes to a MistNode after the base class has bound the common ones. A nested
 * "image" map drives a sized or original-size load with a business id and a default image, while a
 * flat "src" gives a plain original-size load. A source containing "@" is always loaded as a local
 * resource instead.
 */
package com.tuya.android.mist.core.bind.viewbind;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.tuya.android.mist.api.Env;
import com.tuya.android.mist.api.TemplateContext;
import com.tuya.android.mist.core.Actor;
import com.tuya.android.mist.core.MistNode;
import com.tuya.android.mist.util.ImageLoader;
import com.tuya.android.mist.util.KbdLog;

import java.util.Map;

public class ImageViewAttrBind extends ViewAttrBind {

    public ImageViewAttrBind() {
    }

    @Override
    public void onBindData(Env env, TemplateContext context, MistNode root, Map<String, Object> attrMap, Actor actor) {
        super.onBindData(env, context, root, attrMap, actor);

        // Only the exact string "true" turns this on; when on, the image loads only while the
        // node's visibility is 0, otherwise visibility is not checked.
        boolean skipInvisible = attrMap.containsKey("skipInvisible") && "true".equals(attrMap.get("skipInvisible"));

        // 0 表示可见
        if (root != null
                && (!skipInvisible || root.getVisibility() == 0)) {
            setImageView(env, root, actor, attrMap);
        }
    }

    private void setImageView(Env env, MistNode root, Actor actor, Map<String, Object> attrMap) {
        if (attrMap == null) {
            return;
        }

        // A nested "image" map wins over a flat "src"; with neither key nothing is loaded.
        if (attrMap.containsKey("image")) {
            parseImage(env, root, attrMap.get("image"), actor);
        } else if (attrMap.containsKey("src")) {
            loadSrcImage(env, root, attrMap);
        }
    }

   private void loadSrcImage(Env env, MistNode holder, Map<String, Object> attrMap) {
        Context context = holder.getContext();
        String src = getStringValue(context, "src", attrMap);

        // A src with "@" is set straight from a local resource and skips the loader.
        if (!TextUtils.isEmpty(src) && src.contains("@")) {
            loadLocalResource(env, holder, src);
            return;
        }

        holder.onStartLoadImageDrawable(src);
        ImageLoader.loadOriginImage(env, holder, src, null,0 ,0,
                null, null, "O2O_home");
    }

    private void parseImage(Env env, MistNode holder, Object image, Actor actor) {

        // The attribute is expected to be a Map; a null value is logged and ignored.
        Map imageMap = (Map) image;
        if (imageMap == null) {
            KbdLog.d("imageMap is null");
            return;
        }

        Context context = holder.getContext();

        // Falls back from the map's bizId to env.bizCode and then to the literal "MIST".
        String bizId = getStringValue(context, "bizId", imageMap);
        if (TextUtils.isEmpty(bizId) && env != null) {
            bizId = env.bizCode;
        }
        if (TextUtils.isEmpty(bizId)) {
            bizId = "MIST";
        }

        String src = getStringValue(context, "src", imageMap);
        if (!TextUtils.isEmpty(src) && src.contains("@")) {
            loadLocalResource(env, holder, src);
            return;
        }

        String defImage = getStringValue(context, "def", imageMap);
        // With neither src nor def, the image resource is set to 0 and no load starts.
        if (TextUtils.isEmpty(src) && TextUtils.isEmpty(defImage)) {
            holder.setImageResource(0);
            return;
        }

        holder.onStartLoadImageDrawable(src);
        int expectWidth = getPixelValue(context, "width", imageMap);
        int expectHeight = getPixelValue(context, "height", imageMap);

        // 指定宽高，按缩放加载，否则按原图加载
        if (expectWidth > 0 && expectHeight > 0) {
            ImageLoader.loadImage(env, holder, src, defImage, expectWidth, expectHeight, false
                    , null, null, bizId);
        } else {
            ImageLoader.loadOriginImage(env, holder, src, defImage, expectWidth, expectHeight
                    , null, null, bizId);
        }
    }

    private void loadLocalResource(Env env, MistNode holder, String path) {
        Drawable drawable = ImageLoader.loadLocalImage(env, holder, path, false, false);
        holder.setImageDrawable(drawable);
    }

    /**
     * True only when the visibility attribute is exactly "always".
     */
    private boolean isAlwaysShow(Context context, Map<String, Object> attrMap) {
        String visibility = this.getStringValue(context, "visibility", attrMap);
        return "always".equals(visibility);
    }
}
