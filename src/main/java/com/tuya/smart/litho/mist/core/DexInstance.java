/*
 * Wraps an object so its public methods can be called by name. The constructor indexes every
 * public method not declared by Object into DexMethod wrappers, and invoke looks one up by name
 * and delegates to it. An unknown name or a failure is logged and gives null.
 */
package com.tuya.smart.litho.mist.core;

import com.tuya.smart.litho.mist.util.KbdLog;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class DexInstance {
    /**
     * Method equality includes the declaring class, so only Object's own declarations are skipped;
     * a class's override of toString, for example, is still indexed.
     */
    static HashSet<Method> sObjectClassMethods = new HashSet<>();
    static {
        sObjectClassMethods.addAll(Arrays.asList(Object.class.getMethods()));
    }
    public Object instance;
    public Class clazz;
    Map<String, DexMethod> methods;

    /**
     * 创建一个包装类
     * @param instance 被包装的实例
     */
    public DexInstance(Object instance){
        this.instance = instance;
        this.clazz = instance.getClass();

        Method[] methods = clazz.getMethods();
        if(methods.length > 0){
            this.methods = new HashMap<>();
        }
        for(Method method : methods){
            if(!sObjectClassMethods.contains(method)){
                // Keyed by name only, so among overloads the one getMethods lists last wins.
                this.methods.put(method.getName(), new DexMethod(method));
            }
        }
    }

    /**
     * 调用实例方法
     * @param method 方法名
     */
    public Object invoke(String method, Object ... params){
        if(methods.containsKey(method)){
            DexMethod dexMethod = methods.get(method);
            try {
                return dexMethod.invoke(instance, params);
            }catch(Throwable e){
                KbdLog.e("Error occur while invoke method:"+method, e);
            }
        }else{
            KbdLog.w(String.format("[%s] method dose not support by instance of '%s'",method, clazz.getName()));
        }
        return null;
    }
}
