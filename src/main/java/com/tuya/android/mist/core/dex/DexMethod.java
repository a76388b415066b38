/*
 * Wraps one reflected method so it can be called with loosely typed arguments. invoke converts
 * each argument that is not already an instance of its declared parameter type through
 * argumentAdapter, then calls the method by reflection. Failures are logged and give null; for an
 * InvocationTargetException the target's own exception is logged. argumentAdapter parses scalars
 * from their toString form and converts between Lists and arrays.
 */
package com.tuya.android.mist.core.dex;

import com.tuya.android.mist.util.KbdLog;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class DexMethod {
    private Class[] parameterTypes;
    private Method method;

    DexMethod(Method method) {
        this.method = method;
        this.parameterTypes = method.getParameterTypes();
    }

    public Object invoke(Object target, Object... parameters) {
        Object result = null;
        Object[] adaptedParameters;
        try {
        // A null or empty argument list is passed as an empty array.
        if (parameters != null && parameters.length > 0) {
            adaptedParameters = new Object[parameters.length];
            for (int i = 0; i < parameters.length; i++) {
                Object param = parameters[i];
                // isInstance is false for null, and for any value against a primitive type, so an
                // Integer bound for an int parameter is re-parsed by argumentAdapter, for example
                // Integer 5 to "5" to 5.
                if (parameterTypes[i].isInstance(param)) {
                    adaptedParameters[i] = param;
                } else {
                    adaptedParameters[i] = argumentAdapter(parameterTypes[i], param);
                }
            }
        } else {
            adaptedParameters = new Object[0];
        }
            result = method.invoke(target, adaptedParameters);
        } catch (InvocationTargetException e) {
            KbdLog.e("Error occur while invoke method:" + method, e.getCause());
        } catch (Throwable e) {
            KbdLog.e("Error occur while invoke method:" + method, e);
        }
        return result;
    }

    /**
     * A null argument becomes zero, false or (char) 0 for scalar types. A value that does not
     * parse, for example 3.7 for an int, throws NumberFormatException, which invoke catches and
     * logs. Unhandled target types give null.
     */
    public static Object argumentAdapter(Class targetType, Object parameter) {
        if (Object.class.equals(targetType)) {
            return parameter;
        } else if (Integer.class.equals(targetType) || int.class.equals(targetType)) {
            return parameter == null ? 0 : Integer.valueOf(parameter.toString());
        } else if (Short.class.equals(targetType) || short.class.equals(targetType)) {
            return parameter == null ? (Object) (short) 0 : Short.valueOf(parameter.toString());
        } else if (Byte.class.equals(targetType) || byte.class.equals(targetType)) {
            return parameter == null ? (Object) (byte) 0 : Byte.valueOf(parameter.toString());
        } else if (Long.class.equals(targetType) || long.class.equals(targetType)) {
            return parameter == null ? 0l : Long.valueOf(parameter.toString());
        } else if (Float.class.equals(targetType) || float.class.equals(targetType)) {
            return parameter == null ? 0f : Float.valueOf(parameter.toString());
        } else if (Double.class.equals(targetType) || double.class.equals(targetType)) {
            return parameter == null ? 0d : Double.valueOf(parameter.toString());
        } else if (Character.class.equals(targetType) || char.class.equals(targetType)) {
            // Only the first character is used, so "yes" gives 'y'.
            return parameter == null ? (char) 0 : parameter.toString().charAt(0);
        } else if (Boolean.class.equals(targetType) || boolean.class.equals(targetType)) {
            return parameter == null ? false : Boolean.valueOf(parameter.toString());
        } else if (String.class.equals(targetType)) {
            return parameter == null ? null : parameter.toString();
        } else if (targetType.isArray()) {
            if (parameter instanceof List) {
                // A List is converted to an array of the parameter's component type. Any other
                // value for an array parameter becomes null.
                List list = (List) parameter;
                // Array.set unwraps boxed elements for primitive arrays, so a List of Integers can
                // fill an int[].
                Object array = Array.newInstance(targetType.getComponentType(), list.size());
                for (int i = 0; i < list.size(); i++) {
                    Array.set(array, i, list.get(i));
                }
                return array;
            } else {
                return null;
            }
        } else if (List.class.isAssignableFrom(targetType) && targetType.isAssignableFrom(ArrayList.class)) {
            if (parameter != null && parameter.getClass().isArray()) {
                try {
                    int length = Array.getLength(parameter);
                    List list = new ArrayList(length);
                    for (int i = 0; i < length; i++) {
                        list.add(Array.get(parameter, i));
                    }
                    return list;
                } catch (Throwable e) {
                    KbdLog.e("Error occur while cast parameter type:", e);
                    return null;
                }
            } else {
                return null;
            }
        }
        return null;
    }
}
