/*
 * Applies a template node's attribute map to its MistNode and its Android view. onBindData stores
 * the Env, which getPackageName reads later, and passes the raw map to an optional env listener.
 * It then applies visibility, background, click handling and custom bind data, in that order.
 * Backgrounds come either from a "background" string (a local resource or a color) or from a "bg"
 * map that loads an image asynchronously. Click handling records monitoring data and then routes
 * the "onClick" value to the actor, the env, the client URL handler or a method on the template's
 * dex instance.
 */
package com.tuya.android.mist.core.bind.viewbind;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.tuya.android.mist.api.Env;
import com.tuya.android.mist.api.IMistBind;
import com.tuya.android.mist.api.MistCore;
import com.tuya.android.mist.api.TemplateContext;
import com.tuya.android.mist.api.TemplateModel;
import com.tuya.android.mist.core.Actor;
import com.tuya.android.mist.core.MistNode;
import com.tuya.android.mist.core.TemplateModelImpl;
import com.tuya.android.mist.core.internal.RUtils;
import com.tuya.android.mist.util.ImageLoader;
import com.tuya.android.mist.util.KbdLog;
import com.tuya.android.mist.util.KbdUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ViewAttrBind implements IAttributesBind {
    protected Env mEnv;
    /**
     * Keys that behaviorClick reads by name: "cid" and "sid" identify the event and "p1" to "p3"
     * are positional params. Every other key in a monitor map is forwarded as an extra string
     * entry.
     */
    private static final Set<String> sMonitorKeys = new HashSet<String>() {
        {
            add("cid");
            add("sid");
            add("p1");
            add("p2");
            add("p3");
        }
    };

    /**
     * Falls back to a fixed default package name when no env has been bound yet or its package
     * name is empty.
     */
    public String getPackageName() {
        if (mEnv == null || TextUtils.isEmpty(mEnv.packageName)) {
            return "com.tuya.smart";
        }
        return mEnv.packageName;
    }

    @Override public void onBindData(final Env env, final TemplateContext tplCtx, final MistNode holder, final Map<String, Object> attributeMap, final Actor actor) {
        // The env is stored before the empty-map check, so getPackageName reflects the latest env
        // even when there is nothing to bind.
        this.mEnv = env;

        if (attributeMap == null || attributeMap.isEmpty()) {
            return;
        }
        // The listener sees the untouched attribute map before any attribute is applied to the
        // node.
        if (env.onViewAttrBindListener != null) {
            env.onViewAttrBindListener.onBind(env.packageName, holder.getView(), attributeMap, obtainMonitorParams(tplCtx, actor));
        }
        setVisibility(holder, attributeMap);
        setBackground(env, tplCtx.model, holder, attributeMap, actor);
        setOnClick(env, tplCtx, holder, attributeMap, actor);
        setComponentBindData(tplCtx.model,holder, attributeMap, actor);
    }


    /**
     * True only when the key is present and maps to a non-null value.
     */
    public boolean isValidAttribute(String key, Map<String, Object> attributes) {
        return getAttributeValue(key, attributes) != null;
    }

    public Object getAttributeValue(String key, Map<String, Object> attributes) {
        if (attributes.containsKey(key)) {
            return attributes.get(key);
        }
        return null;
    }

    /**
     * Returns "" for both a missing key and a null value, so callers can test both cases with one
     * TextUtils.isEmpty check.
     */
    public String getStringValue(Context context, String key, Map<String, Object> attributes) {
        if (attributes.containsKey(key)) {
            Object value = attributes.get(key);
            return value == null ? "" : value.toString();
        }
        return "";
    }

    /**
     * Returns null when the key is missing, the value is empty, or Color.parseColor rejects the
     * string; a rejected string is also logged.
     */
    public Integer getColorValue(Context context, String key, Map<String, Object> attributes) {
        String colorStr = getStringValue(context, key, attributes);
        if (!TextUtils.isEmpty(colorStr)) {
            try {
                return Color.parseColor(colorStr);
            } catch (IllegalArgumentException e) {
                KbdLog.e("color parse exception: " + colorStr, e);
                return null;
            }
        }
        return null;
    }

    /**
     * For example, "12dp" is parsed as 12 and converted through dp2Px, and "30" is taken as 30 raw
     * pixels. Values such as "12px" or "1.5dp" throw NumberFormatException, which is an
     * IllegalArgumentException, so they are logged and 0 is returned.
     */
    public int getPixelValue(Context context, String key, Map<String, Object> attributes) {
        int value = 0;
        String pixelStr = getStringValue(context, key, attributes);
        if (!TextUtils.isEmpty(pixelStr)) {
            boolean isDP = pixelStr.endsWith("dp");
            try {
                if (isDP) {
                    value = Integer.parseInt(pixelStr.substring(0, pixelStr.length() - 2));
                    value = KbdUtils.dp2Px(context, value);
                } else {
                    value = Integer.parseInt(pixelStr);
                }
            } catch (IllegalArgumentException e) {
                KbdLog.e("pixel parse exception: " + pixelStr, e);
            }
        }
        return value;
    }

    /**
     * The jump URL and monitor object are read once at bind time and captured by the listener,
     * while the model's loaded state is checked anew on each click.
     */
    private void setOnClick(final Env env, final TemplateContext tplCtx, MistNode holder, final Map<String, Object> attributeMap, final Actor actor) {
        if (attributeMap.containsKey("onClick")) {
            final String jumpUrl = getStringValue(holder.getContext(), "onClick", attributeMap);
            final Object monitorObject = getAttributeValue("monitor", attributeMap);
            holder.setOnClickListener(new MistNode.OnClickListener() {
                @Override public void onClick(MistNode holder) {
                    // A fast repeat click is dropped entirely, including its monitoring and env
                    // callbacks.
                    if (KbdUtils.isFastClick()) {
                        return;
                    }

                    // The dex route further down is possible only when the model is present and
                    // loaded at click time.
                    TemplateModelImpl implement = tplCtx.model != null && tplCtx.model.isLoaded() ? (TemplateModelImpl) tplCtx.model.getImplement() : null;

                    Map<String, String> monitorParams = obtainMonitorParams(tplCtx, actor);

                    behaviorClick(holder, monitorObject, monitorParams);

                    env.onClick(holder, attributeMap, monitorParams);

                    // Monitoring and env.onClick have already run at this point, and an actor then
                    // takes over routing completely, so onExecuteUrl and the default handling are
                    // skipped.
                    if (actor != null) {
                        actor.onClick(env, holder, jumpUrl);
                        return;
                    }

                    // The env consumes the URL by returning true.
                    if (env.onExecuteUrl(holder, jumpUrl, monitorParams)) {
                        return;
                    }

                    if (!TextUtils.isEmpty(jumpUrl)) {
                        // URLs starting with "http", and any click without a loaded dex instance,
                        // go to the client URL handler. Otherwise the value is treated as a method
                        // call.
                        if (jumpUrl.startsWith("http") || implement == null || implement.getDexInstance() == null) {
                            MistCore.getInstance().getConfig().getClientInfoProvider().executeUrl(holder.getContext(), jumpUrl);
                        } else {
                            // For example, "onTap(1,2)" gives index 5 and method "onTap", and
                            // "onTap" gives the whole string. Text inside the parentheses is not
                            // passed on; the method always receives the template context and the
                            // view.
                            int index = jumpUrl.indexOf('(');
                            if (index < 0) {
                                index = jumpUrl.length();
                            }
                            String method = jumpUrl.substring(0, index);
                            implement.getDexInstance().invoke(method, tplCtx, holder.getView());
                        }
                    }
                }
            });
        }

        // This runs whether or not "onClick" is set. It can only disable clicking, when the value
        // is "false" or Boolean.FALSE; any other value leaves the node as it is.
        if (attributeMap.containsKey("clickable")) {
            Object value = attributeMap.get("clickable");
            if ("false".equals(value) || Boolean.FALSE.equals(value)) {
                holder.setClickable(false);
            }
        }
    }

    /**
     * Sends nothing unless the monitor map has a non-empty "cid" and "sid". Empty p-values are
     * skipped rather than kept as gaps, so p1="" and p2="x" give params ["x"].
     */
    private void behaviorClick(MistNode holder, Object monitorObject, Map<String, String> monitorParams) {
        if (monitorObject == null) {
            KbdLog.d("behaviorClick(). monitor is null");
        } else {
            Context context = holder.getContext();
            Map<String, Object> monitor = (Map<String, Object>) monitorObject;
            //behavior click tracker.
            String caseId = getStringValue(context, "cid", monitor);
            String seedId = getStringValue(context, "sid", monitor);
            if (TextUtils.isEmpty(caseId) || TextUtils.isEmpty(seedId)) {
                KbdLog.d("caseId is null or seedId is null");
            } else {
                List<String> paramList = new ArrayList<String>();
                String[] paramsKeys = new String[]{"p1", "p2", "p3"};
                String paramValue;
                for (String paramKey : paramsKeys) {
                    paramValue = getStringValue(context, paramKey, monitor);
                    if (!TextUtils.isEmpty(paramValue)) {
                        paramList.add(paramValue);
                    }
                }

                Map<String, String> monitorMap = null;
                // A copy is used so that removing the known keys leaves the caller's monitor map
                // unchanged.
                Set<String> otherKeys = new HashSet<>(monitor.keySet());
                otherKeys.removeAll(sMonitorKeys);
                if (!otherKeys.isEmpty()) {
                    monitorMap = new HashMap<>();
                    String key;
                    Iterator<String> iterator = otherKeys.iterator();
                    while (iterator.hasNext()) {
                        key = iterator.next();
                        monitorMap.put(key, getStringValue(context, key, monitor));
                    }
                }
                // Because putAll runs last, the template's monitor params override extra keys of
                // the same name. When there are no extra keys, the params map itself is passed on.
                if (monitorParams != null) {
                    if (monitorMap != null) {
                        monitorMap.putAll(monitorParams);
                    } else {
                        monitorMap = monitorParams;
                    }
                }

                String[] params = paramList.toArray(new String[paramList.size()]);
                MistCore.getInstance().getConfig().getMonitor().monitor("click", caseId, seedId, monitorMap, params);
            }
        }
    }

    /**
     * A non-empty "background" string takes precedence over "bg". When neither is usable, the
     * current background is left untouched.
     */
    private void setBackground(Env env, TemplateModel model, MistNode holder, Map<String, Object> attributeMap, Actor actor) {
        String backgroundString = getStringValue(holder.getContext(), "background", attributeMap);
        if (!TextUtils.isEmpty(backgroundString)) {
            loadBackground(env, holder, backgroundString);
        } else if (isValidAttribute("bg", attributeMap)) {
            parseBackground(env, model, holder, attributeMap.get("bg"), actor);
        }
    }

    /**
     * Strings that start with neither "@" nor "#" are ignored without logging.
     */
    private void loadBackground(Env env, MistNode holder, String backgroundString) {
        if (backgroundString.startsWith("@")) {
            setLocalBackground(env, holder, backgroundString);
        } else if (backgroundString.startsWith("#")) {
            int color;
            try {
                color = Color.parseColor(backgroundString);
                holder.setBackgroundColor(color);
            } catch (Throwable e) {
                KbdLog.e("parse color error", e);
            }
        }
    }

    /**
     * Reads "src", "def", "bizId", "width" and "height" from the "bg" map, which must be a Map.
     */
    private void parseBackground(Env env, TemplateModel model, final MistNode holder, Object background, Actor actor) {
        if (background == null) {
            KbdLog.d("bg is null");
            return;
        }
        Context context = holder.getContext();
        Map<String, Object> bg = (Map<String, Object>) background;

        String imageSrc = getStringValue(context, "src", bg);

        // A src containing "@" anywhere is resolved as a local resource and no image load is
        // started.
        if (!TextUtils.isEmpty(imageSrc) && imageSrc.contains("@")) {
            parseLocalBg(env, holder, imageSrc);
            return;
        }

        String defString = getStringValue(context, "def", bg);
        int defRes = 0;
        // The default is resolved as a resource only when it starts with "@", but defString is
        // still passed to the image loader unchanged.
        if (!TextUtils.isEmpty(defString) && defString.startsWith("@")) {
            defRes = RUtils.getResource(env, context, defString);
        }

        // With no source and no resolvable default, the background is cleared instead of keeping
        // an old image.
        if (TextUtils.isEmpty(imageSrc) && defRes == 0) {
            holder.setBackgroundResource(0);
            return;
        }

        // The business id is taken from the map first, then from env.bizCode, then the fixed
        // "MIST".
        String bizId = getStringValue(context, "bizId", bg);
        if (TextUtils.isEmpty(bizId) && env != null) {
            bizId = env.bizCode;
        }
        if (TextUtils.isEmpty(bizId)) {
            bizId = "MIST";
        }

        int width = getPixelValue(context, "width", bg);
        int height = getPixelValue(context, "height", bg);

        // The node is told which path is pending before the load starts, so the callback can hand
        // back the path together with the drawable.
        holder.onStartLoadBackgroundDrawable(imageSrc);
        // The boolean flag is true when either dimension is missing, unparseable or not positive.
        ImageLoader.loadImage(env, holder, imageSrc, defString, width, height, (width <= 0 || height <= 0), null, new ImageLoader.OnImageDisplayCallback() {
            @Override public boolean display(String path, Drawable drawable) {
                holder.onBackgroundDrawableLoaded(path, drawable);
                return true;
            }
        }, bizId);
    }

    private void parseLocalBg(Env env, MistNode holder, String imageSrc) {
        int id = RUtils.getResource(env, holder.getContext(), imageSrc);
        holder.setBackgroundResource(id);
    }

    /**
     * An absent key leaves visibility as it is. A null value, Boolean false, an empty string or
     * "false" give GONE, and any other value, including "0", gives VISIBLE; INVISIBLE is never
     * used.
     */
    private void setVisibility(MistNode holder, Map<String, Object> attributeMap) {
        if (attributeMap.containsKey("visibility")) {
            Object visibility = attributeMap.get("visibility");
            if (visibility == null) {
                holder.setVisibility(View.GONE);
            } else {
                if (visibility instanceof Boolean) {
                    holder.setVisibility(((Boolean) visibility) ? View.VISIBLE : View.GONE);
                } else {
                    String visibilityStr = visibility.toString();
                    if (TextUtils.isEmpty(visibilityStr) || TextUtils.equals("false", visibilityStr)) {
                        holder.setVisibility(View.GONE);
                    } else {
                        holder.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    private void setLocalBackground(Env env, MistNode holder, String backgroundString) {
        Drawable drawable = ImageLoader.loadLocalImage(env, holder, backgroundString, true, false);
        holder.setBackgroundDrawable(drawable);
    }

    /**
     * Applies only to nodes with a custom bind and to "bindData" values that are Maps. The map is
     * changed in place: "_template_json" is set to the model, or to the actor's template when
     * there is no model, before onBind is called.
     */
    private void setComponentBindData(TemplateModel model,MistNode holder, Map<String, Object> attributeMap, Actor actor) {
        IMistBind bindHolder = holder.getCustomBind();
        if (bindHolder != null) {
            Object bindData = getAttributeValue("bindData", attributeMap);
            if (bindData instanceof Map) {
                Map<String, Object> mapData = (Map<String, Object>) bindData;
                if (null != model) {
                    mapData.put("_template_json", model);
                } else if (null != actor) {
                    mapData.put("_template_json", actor.getTemplate());
                }
                bindHolder.onBind(mapData);
            }
        }
    }

    /**
     * A loaded model supplies its own monitor params. Otherwise the actor's params are used, or
     * null when there is no actor.
     */
    protected Map<String, String> obtainMonitorParams(TemplateContext tplCtx, Actor actor) {
        if (tplCtx == null || tplCtx.model == null || !tplCtx.model.isLoaded()) {
            return actor != null ? actor.getMonitorParams() : null;
        }
        return ((TemplateModelImpl) tplCtx.model.getImplement()).obtainMonitorParams();
    }
}
