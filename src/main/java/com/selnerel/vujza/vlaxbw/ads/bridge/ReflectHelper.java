package com.selnerel.vujza.vlaxbw.ads.bridge;

import android.util.Log;

import com.app.ads.sdk.util.reflect.MethodResolver;

import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Reaches the ad SDK by reflection: static calls by class and method name, and proxies that hand
 * the SDK listener's calls on to the bridge's callbacks. A call that fails is logged and no more.
 */
public class ReflectHelper {
    private static final String TAG = "ReflectHelper";

    /** True when the ad SDK class that the bridge reflects into loads. */
    public static boolean isAvailable() {
        try {
            Class.forName(MethodResolver.resolve("", ""));
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static void invoke(String className, String methodName, Object[] args) {
        invokeForResult(className, methodName, null, args);
    }

    /** The static method's result, or defaultValue when the call fails or returns null. */
    @SuppressWarnings("unchecked")
    public static <T> T invokeForResult(String className, String methodName, T defaultValue, Object[] args) {
        try {
            Object result = find(Class.forName(className), methodName, args).invoke(null, args);
            return result == null ? defaultValue : (T) result;
        } catch (Exception e) {
            Log.w(TAG, className + "." + methodName + " failed: " + e);
            return defaultValue;
        }
    }

    /**
     * A proxy of the interface that hands each call whose method name stands first in a pair
     * to the listener's method named second in it; null for no listener or an interface that does not load.
     */
    public static Object createProxy(Object listener, String interfaceName, String[][] pairs) {
        if (listener == null) return null;
        Class<?> type;
        try {
            type = Class.forName(interfaceName);
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "no listener interface " + interfaceName);
            return null;
        }
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            Object[] values = args == null ? new Object[0] : args;
            for (String[] pair : pairs) {
                if (pair[0].equals(method.getName())) {
                    Method target = find(listener.getClass(), pair[1], values);
                    target.setAccessible(true);
                    return target.invoke(listener, values);
                }
            }
            return method.getDeclaringClass() == Object.class ? method.invoke(listener, values) : null;
        });
    }

    private static Method find(Class<?> type, String name, Object[] args) throws NoSuchMethodException {
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name) && accepts(method.getParameterTypes(), args)) return method;
        }
        throw new NoSuchMethodException(type.getName() + "." + name);
    }

    private static boolean accepts(Class<?>[] types, Object[] args) {
        if (types.length != args.length) return false;
        for (int i = 0; i < types.length; i++) {
            Class<?> boxed = MethodType.methodType(types[i]).wrap().returnType();
            if (args[i] == null ? types[i].isPrimitive() : !boxed.isInstance(args[i])) return false;
        }
        return true;
    }
}
