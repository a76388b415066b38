/*
 * Loads an optional optimus SDK by reflection on a background task and, once it reports success,
 * logs the identifier and version of each registered SDK as one event. init resolves the SDK
 * class, its static SDK_INFOS map and the info fields. It builds a dynamic proxy for the callback
 * interface and passes it to the SDK's static init. The proxy's onResult handler collects the
 * versions and hands them to sendVersions. Any reflective failure, including the SDK being absent,
 * is caught and ignored, so nothing is reported.
 */
package com.tuya.smart.android.common.utils;

import android.app.Application;
import android.content.Context;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.common.task.TuyaExecutor;
import com.tuya.smart.interior.log.ITuyaLogPlugin;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;

public class OptimusUtil {
    private static final String TAG = "OptimusUtil";

    public static void init(final Application application) {
        TuyaExecutor.getInstance().excutorCallerRunsPolicy(new Runnable() {
            @Override
            public void run() {
                try {
                    // Class.forName throws when the SDK is not on the classpath, and the catch
                    // below then ends the task without effect.
                    Class<?> clazz = Class.forName("com.tuya.smart.optimus.sdk.TuyaOptimusSdk");

                    // Proxy.newProxyInstance needs the callback interface to be visible from this
                    // loader.
                    final ClassLoader loader = application.getClassLoader();
                    final Field field = clazz.getDeclaredField("SDK_INFOS");
                    // SDK_INFOS is later read with field.get(null), which works only because it is
                    // static; setAccessible permits the read even if it is private.
                    field.setAccessible(true);


                    Class<?> cCallback = Class.forName("com.tuya.smart.optimus.sdk.InitCallback");

                    Class<?> cOptimusSdkInfo = Class.forName("com.tuya.smart.optimus.sdk.OptimusSdkInfo");
                    final Field fIdentifier = cOptimusSdkInfo.getField("identifier");
                    final Field fVersion = cOptimusSdkInfo.getField("version");

                    // Every call on the proxy lands here and returns null, but only onResult does
                    // any work.
                    Object proxy = Proxy.newProxyInstance(loader, new Class[]{cCallback}, new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            if ("onResult".equals(method.getName())) {
                                int code = (int) args[0];
                                // A negative code means failure and nothing is read or sent; for
                                // example, onResult(-1) returns at once.
                                if (code >= 0){
                                    HashMap<String, Object> infos = (HashMap<String, Object>) field.get(null);
                                    HashMap<String, Object> versions = new HashMap<>();
                                    if (!infos.isEmpty()){
                                        for (String sdkName : infos.keySet()){
                                            L.d(TAG, "sdkName : " + sdkName);
                                            Object info = infos.get(sdkName);
                                            long identifier = fIdentifier.getLong(info);
                                            String version = (String) fVersion.get(info);
                                            L.d(TAG, "identifier : " + identifier);
                                            L.d(TAG, "version : " + version);
                                            // Keys are the identifier as decimal text, so
                                            // identifier 1001 with version "1.2.0" becomes "1001"
                                            // -> "1.2.0". If two infos share an identifier, the
                                            // one iterated last wins.
                                            versions.put(String.valueOf(identifier), version);
                                        }
                                    }
                                    // Called even with an empty map; sendVersions then skips the
                                    // event.
                                    sendVersions(application, versions);
                                }
                            }
                            return null;
                        }
                    });

                    Method init = clazz.getMethod("init", Context.class, cCallback);
                    init.invoke(null, application, proxy);
                } catch (Throwable e) {

                }
            }
        });

    }

    /**
     * Synchronized, so concurrent callbacks send one at a time. The event goes out only from the
     * main process, only when the log plugin resolves, and only when the map is non-empty;
     * exceptions are caught and dropped.
     */
    private static synchronized void sendVersions(Application application, HashMap<String, Object> versions){
        try {
            if (!TuyaUtil.isMainProgress(application)) {
                L.d(TAG, "not main progress");
                return;
            }
            ITuyaLogPlugin iTuyaLogPlugin = PluginManager.service(ITuyaLogPlugin.class);
            if (iTuyaLogPlugin != null && !versions.isEmpty()) {
                L.d(TAG, "send optimus sdk info: " + versions);
                iTuyaLogPlugin.event("c441fb3db887c6af9987e37386df85a1", versions);
            }
        } catch (Exception e) {
        }
    }
}
