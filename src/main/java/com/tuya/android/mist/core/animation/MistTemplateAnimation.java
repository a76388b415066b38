/*
 * Builds an animation record from a parsed JSON map and a MistItem. It reads the delay, target
 * view tag, key and optional start and end event maps, and keeps a clone of the item's expression
 * context.
 */
package com.tuya.android.mist.core.animation;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Animation;

import com.tuya.android.mist.core.expression.ExpressionContext;
import com.tuya.android.mist.flex.MistItem;
import com.tuya.android.mist.util.FlexParseUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class MistTemplateAnimation {
    public Animation animation;
    public String key;
    public int viewTag;
    public HashMap startEvent;
    public HashMap endEvent;
    public long delay;
    public MistItem item;
    public ExpressionContext context;


    /**
     * The item must be non-null, since its expression context is read unconditionally.
     */
    public static MistTemplateAnimation animationWithDictAndItem(HashMap json, MistItem item) {
        MistTemplateAnimation ani = new MistTemplateAnimation();
        ani.animation = parseAnimation(json);
        // Delay and tag are passed through String.valueOf, so a missing entry reaches the parser
        // as the text "null".
        ani.delay = FlexParseUtil.parseLong(String.valueOf(json.get("delay")), 0);
        ani.viewTag = FlexParseUtil.parseIntValue(String.valueOf(json.get("tag")), 0);
        // "key" takes precedence over "key-path"; if both are absent, String.valueOf stores the
        // text "null" rather than a null key.
        Object key = json.get("key");
        if (key == null) {
            key = json.get("key-path");
        }

        ani.key = String.valueOf(key);
        ani.item = item;
        // The record keeps a clone rather than the item's own context object.
        ani.context = item.getExpressionContext().clone();
        
        Object startE = json.get("start"), endE = json.get("end");
        // Start or end values that are not maps are ignored, leaving that event field null.
        if (startE instanceof HashMap)
            ani.startEvent = (HashMap) startE;
        if (endE instanceof HashMap)
            ani.endEvent = (HashMap) endE;
        return ani;
    }

    private static Animation parseAnimation(HashMap json) {
        Object data = null;
        if (json.get("key-path") != null) {
            //this is a key frame animation
            data = json.get("key-frames");
            if (data != null) {
                if (!(data instanceof HashMap)) {
                    return null;
                }
                HashMap framesJson = (HashMap) data;
                ArrayList<ValueAnimator> keyFrames = new ArrayList<>(framesJson.size());
                ArrayList<Float> keyFramesTime = new ArrayList<>(framesJson.size());
            } else {
                Object singleAni = json.get("animation");
            }
        } else {
            Object multiAni = json.get("animations");
        }

        return null;
    }

    public void runWithView(View view) {
    }
}
