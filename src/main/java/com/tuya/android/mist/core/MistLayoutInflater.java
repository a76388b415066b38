/*
 * Inflates views from compiled binary layout XML held in memory instead of in app resources. The
 * bytes are wrapped through reflection in the hidden android.content.res.XmlBlock to obtain an
 * XmlResourceParser, which the standard LayoutInflater consumes. During inflation the base
 * context's mResources field is swapped for a Resources subclass that returns a placeholder name
 * for unknown ids. Inflaters are cached per context hash code in a small LRU of weak references,
 * and the reflection handles are static and shared.
 */
package com.tuya.android.mist.core;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.LruCache;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.android.mist.api.TemplateModel;
import com.tuya.android.mist.core.internal.MonitorUtils;
import com.tuya.android.mist.util.KbdLog;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class MistLayoutInflater {

    private static Method newParserMethod;
    private static Constructor<?> xmlBlockConstructor;
    /**
     * Holds at most 8 entries keyed by Context.hashCode(). Values are weak, so a collected
     * inflater is recreated by from().
     */
    private static LruCache<Integer, WeakReference<MistLayoutInflater>> mInfalterCache = new LruCache<>(8);
    private Context mContext;

    public static MistLayoutInflater from(Context context) {
        WeakReference<MistLayoutInflater> infalterRef = mInfalterCache.get(context.hashCode());
        MistLayoutInflater infalter = null;
        if (infalterRef != null) {
            infalter = infalterRef.get();
        } else {
            // Removes the slot only when no reference was stored. A cleared reference is
            // overwritten by the put below.
            mInfalterCache.remove(context.hashCode());
        }
        if (infalter == null) {
            infalter = new MistLayoutInflater(context);
            mInfalterCache.put(context.hashCode(), new WeakReference<>(infalter));
            KbdLog.d("PutiSystem.createInflater, mInfalterCache.size: " + mInfalterCache.size());
        }
        return infalter;
    }

    /**
     * While xmlBlockConstructor stays null, createXmlResourceParser retries this lookup before
     * returning null.
     */
    private static void initReflect() {
        try {
            Class<?> xmlBlockClazz = Class.forName("android.content.res.XmlBlock");
            xmlBlockConstructor = xmlBlockClazz.getConstructor(byte[].class);
            newParserMethod = xmlBlockClazz.getMethod("newParser");
        } catch (Exception e) {
            KbdLog.e("android.content.res.XmlBlock reflect", e);
        }
    }

    MistLayoutInflater(Context context) {
        this.mContext = context;
        // Each new instance repeats the reflective lookup and overwrites the shared static
        // handles.
        initReflect();
    }

    public View inflate(TemplateModel model, ViewGroup root) {
        return inflate(model, root, false);
    }

    public View inflate(TemplateModel model, ViewGroup root, boolean attachToRoot) {
        View view = null;
        if (model != null && model.getImplement() != null) {
            // elapsedRealtime returns milliseconds, which the log below reports as ms.
            long startNano = SystemClock.elapsedRealtime();
            // 此对wrapper的强转可能在别的地方被人重写TemplateModel导致crash。
            byte[] bytes = ((TemplateModelImpl) model.getImplement()).getLayoutBytes();
            try {
                view = inflate(bytes, root, attachToRoot);
            } catch (Throwable t) {
                KbdLog.e("error occur while inflate:" + model.getName(), t);
            }
            if (view != null) {
                long inflateTime = SystemClock.elapsedRealtime() - startNano;
                KbdLog.i(model.getName() + " inflate(1) view used time: " + inflateTime + "ms");
            } else {
                // A null view, whether from null bytes, a null parser or a caught exception, is
                // reported as a failed dynamic render with the template's monitor parameters.
                Map<String, String> monitorParams = ((TemplateModelImpl) model.getImplement()).obtainMonitorParams();
                MonitorUtils.failedDynamicRender(model.getName(), monitorParams, "Mist Inflater XmlBlock Error.");
            }
        }
        return view;
    }

    public View inflate(String resourceBase64, ViewGroup root, boolean attachToRoot) {
        return inflate(resourceBase64, root, attachToRoot, "unknown");
    }

    public View inflate(String resourceBase64, ViewGroup root, boolean attachToRoot, String name) {
        View view = null;
        long startNano = SystemClock.elapsedRealtime();
        try {
            // Invalid Base64 throws IllegalArgumentException, which is logged separately. Any
            // failure leaves view null.
            byte[] bytes = Base64.decode(resourceBase64, Base64.DEFAULT);
            view = inflate(bytes, root, attachToRoot);
        } catch (IllegalArgumentException e) {
            KbdLog.e("getXmlStream() bad base-64", e);
        } catch (Throwable t) {
            KbdLog.e("error occur while inflate:" + name, t);
        }
        if (view != null) {
            long inflateTime = SystemClock.elapsedRealtime() - startNano;
            KbdLog.i(name + " inflate(2) view used time: " + inflateTime + "ms");
        } else {
            // The "unknown" name from the shorter overload is non-empty, so such failures are
            // still reported.
            if (!TextUtils.isEmpty(name)) {
                MonitorUtils.failedDynamicRender(name, null, "Mist Inflater XmlBlock Error. sub template");
            }
        }
        return view;
    }

    /**
     * Shares the original's assets, metrics and configuration, and changes only how missing entry
     * names are handled.
     */
    static class MistInflateResources extends Resources {
        Resources origin;

        public MistInflateResources(Resources res) {
            super(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration());
            origin = res;
        }

        @Override
        public String getResourceEntryName(int resId) throws NotFoundException {
            try {
                return super.getResourceEntryName(resId);
            } catch (Throwable t) {
                KbdLog.d("MistInflateResources >> the resourceId 0x" + Integer.toHexString(resId) + " is not exist.");
            }
            // Returning a placeholder instead of throwing lets inflation continue when the layout
            // refers to an id these Resources cannot resolve.
            return "unknown_resource_name";
        }
    }

    /**
     * Caches the mResources field per base-context class, so the reflective lookup runs once per
     * class.
     */
    static HashMap<Class, Field> sClassFieldHashMap = new HashMap<>();

    public View inflate(byte[] resourceBytes, ViewGroup root, boolean attachToRoot) {
        XmlResourceParser parser = createXmlResourceParser(resourceBytes);
        if (parser == null) {
            return null;
        }
        Resources resources = mContext.getResources();
        try {
            Context context = mContext;
            // A themed wrapper is unwrapped one level, and mResources is swapped on the base of
            // the result. If that context is not a ContextWrapper, it is used as the base itself.
            if (context instanceof ContextThemeWrapper) {
                context = ((ContextWrapper) mContext).getBaseContext();
            }
            Context baseContext = context instanceof ContextWrapper ? ((ContextWrapper) context).getBaseContext() : context;
            Field resourcesField = null;
            Class c = baseContext.getClass();
            try {
                if (sClassFieldHashMap.containsKey(c)) {
                    resourcesField = sClassFieldHashMap.get(c);
                } else {
                    // getDeclaredField searches only the class itself, not its superclasses. A
                    // failed lookup is not cached, is retried on later calls, and leaves inflation
                    // to run without the swap.
                    resourcesField = c.getDeclaredField("mResources");
                    resourcesField.setAccessible(true);
                    sClassFieldHashMap.put(c, resourcesField);
                }
            } catch (Throwable throwable) {
                KbdLog.w("reflection get resource failure.");
            }
            if (resourcesField != null) {
                // 临时替换资源，使缺失的资源名不会导致inflate失败
                resourcesField.set(baseContext, new MistInflateResources(resources));
                try {
                    return LayoutInflater.from(mContext).inflate(parser, root, attachToRoot);
                } finally {
                    // The original Resources is restored in finally, so the context is unchanged
                    // even when inflation throws.
                    resourcesField.set(baseContext, resources);
                }
            } else {
                return LayoutInflater.from(mContext).inflate(parser, root, attachToRoot);
            }
        } catch (Exception e) {
            // Reflection and inflation exceptions are logged and give null. Errors are not caught
            // here and reach the callers' Throwable handlers.
            KbdLog.e("error occur while replace resource.", e);
            return null;
        } finally {
            // Once created, the parser is closed on every path.
            parser.close();
        }
    }

    public static XmlResourceParser createXmlResourceParser(byte[] bytes) {
        if (xmlBlockConstructor == null) {
            initReflect();
        }
        // Null bytes give null, which callers treat as a failed inflate.
        if (xmlBlockConstructor == null || bytes == null) {
            return null;
        }
        try {
            xmlBlockConstructor.setAccessible(true);
            Object xmlBlock = xmlBlockConstructor.newInstance(new Object[]{bytes});
            XmlResourceParser parser = (XmlResourceParser) newParserMethod.invoke(xmlBlock);
            // The XmlBlock is closed right after the parser is made. The parser is returned
            // whether or not close succeeds.
            try {
                Method close = xmlBlock.getClass().getMethod("close");
                close.setAccessible(true);
                close.invoke(xmlBlock);
            } catch (Exception e) {
                KbdLog.w("XmlBlock close failure.");
            }
            return parser;
        } catch (Exception e) {
            KbdLog.e("inflate(), File Parser Error", e);
            return null;
        }
    }
}
