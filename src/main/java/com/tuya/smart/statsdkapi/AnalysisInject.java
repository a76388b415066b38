/*
 * Locates the statistics implementations by fully qualified class name at runtime, so this package
 * needs no compile-time reference to them. Each inject method has inject return the instance given
 * by that class's static getInstance. It caches that instance by name in a shared HashMap and
 * returns it only if it implements the expected interface, otherwise null. injectIsStatOpen calls
 * the AnalysisManager class's isStatOpen by reflection on every call and falls back to false.
 */
package com.tuya.smart.statsdkapi;

import com.tuya.smart.statsdkapi.api.EventAnalysis;
import com.tuya.smart.statsdkapi.api.LinkAnalysis;
import com.tuya.smart.statsdkapi.api.TemporaryEventAnalysis;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * @description: 统计依赖注入
 */
public final class AnalysisInject {

    private AnalysisInject() {

    }

    static EventAnalysis injectEventAnalysis(){
        Object object = inject("com.tuya.smart.statsdk.EventAnalysisImpl");
        // A wrong type and a failed load both end as null, which the callers in Analysis treat as
        // nothing to call.
        if (object instanceof EventAnalysis) {
            return (EventAnalysis)object;
        }
        return null;
    }


    static LinkAnalysis injectLinkAnalysis(){
        Object object = inject("com.tuya.smart.statsdk.LinkAnalysisImpl");
        if (object instanceof LinkAnalysis) {
            return (LinkAnalysis)object;
        }
        return null;
    }

    static TemporaryEventAnalysis injectTemporaryEventAnalysis(){
        Object object = inject("com.tuya.smart.statsdk.TemporaryEventImpl");
        if (object instanceof TemporaryEventAnalysis) {
            return (TemporaryEventAnalysis)object;
        }
        return null;
    }

    private static Object inject(String name){
        Object object = null;
        // A cached null counts as a miss, so a getInstance that returned null is invoked again on
        // the next call.
        if (classes.containsKey(name) && classes.get(name) != null) {
            object = classes.get(name);
        }else {
            try {
                Class<?> clazz = Class.forName(name);
                Method getInstance = clazz.getMethod("getInstance");
                getInstance.setAccessible(true);
                object = getInstance.invoke(null);
                // Caching happens only after a successful invoke; a caught failure stores nothing,
                // so the lookup and its printed stack trace repeat on every later call.
                classes.put(name, object);
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException | ClassCastException e) {
                e.printStackTrace();
            }
        }
        return  object;
    }

    private static Map<String,Object> classes = new HashMap<>();

    static boolean injectIsStatOpen(){
        boolean isOpen = false;
        try {
            Class clazz = Class.forName("com.tuya.smart.statsdk.AnalysisManager");
            if (null != clazz){
                Method method = clazz.getMethod("isStatOpen");
                if (null != method){
                    // A null or non-Boolean return throws on the cast or the unboxing and is
                    // caught, which leaves isOpen false.
                    isOpen = (Boolean) method.invoke(null);
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return isOpen;
    }
}
