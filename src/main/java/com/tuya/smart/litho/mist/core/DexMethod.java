/*
 * Invokes one reflected method with loosely typed arguments. An argument already of the declared
 * parameter type passes through; any other goes through argumentAdapter, which converts it by that
 * type. Any failure, including an exception thrown by the target, is logged and turns into a null
 * result.
 */
package com.tuya.smart.litho.mist.core;

import com.tuya.smart.litho.mist.util.KbdLog;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DexMethod{
    private Method method;
    private Class[] parameterTypes;

    DexMethod(Method method) {
        this.method = method;
        // Read once, then indexed by argument position on each invoke.
        parameterTypes = method.getParameterTypes();
    }

    public Object invoke(Object target, Object... args){
        try {
        // Null or empty args call with no arguments; more args than parameters throws
        // ArrayIndexOutOfBoundsException, and fewer makes method.invoke throw; both are caught
        // below.
        Object[] newArgs = new Object[0];

        if(args != null && args.length > 0){
            newArgs = new Object[args.length];

            for(int i = 0; i < args.length; i++){
                Object value = args[i];
                // isInstance is false for null and for any primitive parameter type, so those
                // always go through argumentAdapter; e.g. Integer 5 for an int parameter becomes
                // Integer.valueOf("5").
                if(parameterTypes[i].isInstance(value)){
                    newArgs[i] = value;
                }else{
                    newArgs[i] = argumentAdapter(parameterTypes[i], value);
                }
            }
        }
            return method.invoke(target, newArgs);
        } catch (InvocationTargetException e) {
            // Logs the target's own exception rather than the reflective wrapper.
            KbdLog.e("Error occur while invoke method:"+method, e.getCause());
        } catch (Throwable e) {
            KbdLog.e("Error occur while invoke method:"+method, e);
        }
        return null;
    }

    /**
     * 适配类型赋值
     */
    public static Object argumentAdapter(Class type, Object value){
        if(Object.class.equals(type)){
            return value;
        }else if(Integer.class.equals(type) || int.class.equals(type)){
            // null maps to zero of the target type; otherwise the text form is parsed, e.g. Double
            // 12.0 for an int becomes "12.0" and throws NumberFormatException, which invoke
            // catches and logs.
            return value == null ? 0 :Integer.valueOf(value.toString());
        }else if(Short.class.equals(type) || short.class.equals(type)){
            return value == null ? 0 : Short.valueOf(value.toString());
        }else if(Byte.class.equals(type) || byte.class.equals(type)){
            return value == null ? 0 :Byte.valueOf(value.toString());
        }else if(Long.class.equals(type) || long.class.equals(type)){
            return value == null ? 0 : Long.valueOf(value.toString());
        }else if(Float.class.equals(type) || float.class.equals(type)){
            return value == null ? 0 :Float.valueOf(value.toString());
        }else if(Double.class.equals(type) || double.class.equals(type)){
            return value == null ? 0 :Double.valueOf(value.toString());
        }else if(Character.class.equals(type) || char.class.equals(type)){
            // An empty string throws StringIndexOutOfBoundsException here.
            return value == null ? 0 :value.toString().charAt(0);
        }else if(Boolean.class.equals(type) || boolean.class.equals(type)){
            // Boolean.valueOf gives true only for "true", ignoring case; any other text gives
            // false.
            return value == null ? false : Boolean.valueOf(value.toString());
        }else if(String.class.equals(type)){
            return value == null ? null : value.toString();
        }else if(type.isArray()){
            // 仅能转换List类型的数组
            if(value instanceof List){
                // The array is created with the component type the parameter declares.
                List list = (List)value;
                // Elements are set one by one, unboxing for primitive component types, so an
                // element of the wrong type throws IllegalArgumentException; a non-List value
                // gives null.
                Object array = Array.newInstance(type.getComponentType(), list.size());
                for(int i = 0; i < list.size(); i++){
                    Array.set(array, i, list.get(i));
                }
                return array;
            }
            return null;
        }else if(List.class.isAssignableFrom(type) && type.isAssignableFrom(ArrayList.class)){
            if(value != null && value.getClass().isArray()){
                try {
                    return new ArrayList(Arrays.asList((Object[]) value));
                }catch(Throwable e){
                    KbdLog.e("Error occur while cast parameter type:" , e);
                }
            }
            return null;
        }else{
            // Any other parameter type yields null whatever the value.
            return null;
        }
    }
}
