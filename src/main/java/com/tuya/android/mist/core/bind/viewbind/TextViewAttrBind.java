/*
 * Binds text-related attributes to a MistNode after the base class binding: text (plain, resource
 * reference or HTML), text color, compound drawables and the line limit, applied in that order. A
 * null or empty map stops after the base binding. Each step checks its own key and does nothing
 * when that key is missing.
 */
package com.tuya.android.mist.core.bind.viewbind;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.tuya.android.mist.api.Env;
import com.tuya.android.mist.api.TemplateContext;
import com.tuya.android.mist.core.Actor;
import com.tuya.android.mist.core.MistNode;
import com.tuya.android.mist.core.html.HtmlParser;
import com.tuya.android.mist.core.internal.RUtils;
import com.tuya.android.mist.util.ImageLoader;
import com.tuya.android.mist.util.KbdLog;

import java.util.Map;

public class TextViewAttrBind extends ViewAttrBind {

    @Override
    public void onBindData(Env env, TemplateContext context, MistNode root, Map<String, Object> attrMap, Actor actor) {
        super.onBindData(env, context, root, attrMap, actor);

        if (attrMap == null || attrMap.isEmpty()) {
            return;
        }

        setText(env, getPackageName(), root, attrMap);
        setTextColor(root, attrMap);
        setTextDrawable(env, root, attrMap);
        setMaxLine(root, attrMap);
    }

    private void setText(Env env, String packageName, MistNode root, Map<String, Object> attrMap) {
        if (!attrMap.containsKey("text")) {
            return;
        }

        Object textObj = attrMap.get("text");
        String text;
        // A key that is present but null falls back to def_text, then to "".
        if (textObj == null) {
            text = getStringValue(root.getContext(), "def_text", attrMap);
            text = (text == null) ? "" : text;
        } else {
            text = textObj.toString();
        }

        // The "@" text is looked up as a string resource in this package; when no id is found or
        // lookup throws, the raw "@" text itself is shown.
        if (text.startsWith("@")) {
            Resources resources = root.getResources();
            try {
                int id = resources.getIdentifier(text, "string", packageName);
                if (id > 0) {
                    text = resources.getString(id);
                }
            } catch (Throwable t) {
                KbdLog.e("error occur while get string resource : " + text, t);
            }
        } else if (text.contains("<") && (text.contains("</") || text.contains("/>"))) {
            float density = root.getResources().getDisplayMetrics().density;
            try {
                root.setText(HtmlParser.parse(density, new HtmlImageGetter(env, root), text));
            } catch (Throwable t) {
                KbdLog.e("Error occur while show html:" + text, t);
            }
            return;
        }
        root.setText(text);
    }

    private void setTextColor(MistNode root, Map<String, Object> attrMap) {
        if (!attrMap.containsKey("textColor")) {
            return;
        }

        String text = getStringValue(root.getContext(), "textColor", attrMap);

        if (text.startsWith("@")) {
            Resources resources = root.getResources();
            try {
                // The type argument is null, so the resource type has to come from the name
                // itself.
                int id = resources.getIdentifier(text, null, getPackageName());
                if (id > 0) {
                    try {
                        int color = resources.getColor(id);
                        root.setTextColor(color);
                    } catch (Resources.NotFoundException notFoundException) {
                        KbdLog.e("error occur while get color : " + text + " with id=" + id + " then try ColorStateList.", notFoundException);
                        root.setTextColor(resources.getColorStateList(id));
                    }
                }
            } catch (Throwable t) {
                KbdLog.e("error occur while get string resource : " + text, t);
            }
        } else {
            // A textColor that gives no color falls back to def_textColor; if both fail the color
            // stays unchanged.
            Integer color = getColorValue(root.getContext(), "textColor", attrMap);
            if (color != null) {
                root.setTextColor(color);
            } else {
                color = getColorValue(root.getContext(), "def_textColor", attrMap);
                if (color != null) {
                    root.setTextColor(color);
                }
            }
        }
    }

    private void setTextDrawable(Env env, MistNode root, Map<String, Object> attrMap) {
        // Slots 0 to 3 are left, top, right and bottom, the argument order of
        // setCompoundDrawablesWithIntrinsicBounds.
        Map[] dataMaps = new Map[4];
        boolean hasDrawable = false;
        if (attrMap.containsKey("drawableLeft")) {
            Map dataMap = (Map) attrMap.get("drawableLeft");
            dataMaps[0] = dataMap;
            hasDrawable = true;
        }
        if (attrMap.containsKey("drawableTop")) {
            Map dataMap = (Map) attrMap.get("drawableTop");
            dataMaps[1] = dataMap;
            hasDrawable = true;
        }
        if (attrMap.containsKey("drawableRight")) {
            Map dataMap = (Map) attrMap.get("drawableRight");
            dataMaps[2] = dataMap;
            hasDrawable = true;
        }
        if (attrMap.containsKey("drawableBottom")) {
            Map dataMap = (Map) attrMap.get("drawableBottom");
            dataMaps[3] = dataMap;
            hasDrawable = true;
        }

        if (hasDrawable) {
            loadTextDrawable(env, root, dataMaps);
        }

    }

    private void loadTextDrawable(Env env, MistNode root, Map[] dataMaps) {
        Drawable[] drawables = new Drawable[4];
        for (int i = 0; i < dataMaps.length; i++) {
            Map map = dataMaps[i];
            if (map == null) {
                continue;
            }

            String src = getStringValue(root.getContext(), "src", map);
            // Only "@" sources are loaded; any other source leaves its slot null.
            if (src.startsWith("@")) {
                drawables[i] = getLocalDrawable(env, root, src);
            }
        }
        // All four sides are set at once, so a side not given, or not found, is cleared.
        setDrawable(root, drawables);

    }

    private void setDrawable(MistNode root, Drawable[] drawables) {
        if (drawables == null || drawables.length <= 3) {
            return;
        }
        root.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    private Drawable getLocalDrawable(Env env, MistNode root, String res) {
        // An id of 0 means the resource was not found and yields a null drawable.
        int resId = RUtils.getResource(env, root.getContext(), res);
        if (resId == 0) {
            return null;
        }
        return root.getResources().getDrawable(resId);
    }

    private void setMaxLine(MistNode root, Map<String, Object> attrMap) {
        if (!attrMap.containsKey("maxLine")) {
            return;
        }

        Object maxLineValue = attrMap.get("maxLine");
        // Numbers and parsable strings are clamped to at least 1; for example "3" gives three
        // lines, 0 gives 1, and an unparsable "abc" keeps 1, so both end single-line.
        int maxLine = 1;
        if (maxLineValue instanceof Number) {
            maxLine = Math.max(((Number) maxLineValue).intValue(), 1);
        } else {
            try {
                maxLine = Math.max(Integer.parseInt(String.valueOf(maxLineValue)), 1);
            } catch (Throwable ignore) {

            }
        }

        if (maxLine > 1) {
            root.setSingleLine(false);
            root.setMaxLines(maxLine);
        } else {
            root.setSingleLine(true);
        }
    }

    /**
     * Resolves each image source in the HTML through ImageLoader.loadLocalImage with the env and
     * node it was built for.
     */
    class HtmlImageGetter implements Html.ImageGetter {

        Env env;
        MistNode holder;

        HtmlImageGetter(Env env, MistNode holder) {
            this.env = env;
            this.holder = holder;
        }

        @Override
        public Drawable getDrawable(String source) {
            return ImageLoader.loadLocalImage(env, holder, source, false, false);
        }
    }

}
