package com.tuya.android.mist.core.dex;

import com.tuya.android.mist.util.KbdLog;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * This instance wrapping a dex object,use reflect to invoke method.
 */
public class DexInstance {
    public Object instance;
    public Class clazz;

    Map<String, DexMethod> methods;
    static HashSet<Method> sObjectClassMethods = new HashSet<>();

    static {
        sObjectClassMethods.addAll(Arrays.asList(Object.class.getMethods()));
    }

    /**
     * Indexes public methods, including inherited ones, by name and leaves out those declared by
     * Object. Overrides such as toString are separate Method objects, so they stay. For overloaded
     * names, whichever method getMethods lists last is kept.
     */
    public DexInstance(Object instance) {
        this.instance = instance;
        this.clazz = instance.getClass();
        Method[] methods = clazz.getMethods();
        if (methods.length > 0) {
            this.methods = new HashMap<String, DexMethod>();
        }
        for (Method method : methods) {
            if (!sObjectClassMethods.contains(method)) {
                this.methods.put(method.getName(), new DexMethod(method));
            }
        }
    }

    /**
     * Find dex instance's method,and invoke it.
     *
     * @param methodName the method name which you gonna invoke.
     * @param parameters the parameters of the method.
     * @return target method result.
     */
    public Object invoke(String methodName, Object... parameters) {
        // null means the method was not found, threw an exception, or returned nothing.
        Object result = null;
        if (methods.containsKey(methodName)) {
            DexMethod method = methods.get(methodName);
            try {
                result = method.invoke(instance, parameters);
            } catch (Throwable e) {
                KbdLog.e("Error occur while invoke method:" + methodName, e);
            }
        } else {
            KbdLog.w(String.format("[%s] method dose not support by instance of '%s'", methodName, clazz.getName()));
        }
        return result;
    }
}
