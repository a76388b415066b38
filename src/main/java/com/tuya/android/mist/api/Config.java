package com.tuya.android.mist.api;

/**
 * Settings of the template engine.
 */
public class Config {

    protected ClientInfoProvider clientInfoProvider;
    protected ResProvider resProvider;
    protected EncryptProvider encryptProvider;
    protected Monitor monitor;
    protected Logger logger;

    public ResProvider getResProvider() {
        return resProvider;
    }

    public ClientInfoProvider getClientInfoProvider() {
        return clientInfoProvider;
    }

    public Monitor getMonitor() {
        return monitor;
    }

    /**
     * In debug mode the checks meant for released templates (such as the signature of a template's
     * code) are skipped.
     */
    public boolean isDebug() {
        return false;
    }

    /**
     * What the engine needs from the host app.
     */
    public interface ClientInfoProvider {
        android.content.Context getApplicationContext();

        /** The loader of template controller classes. */
        default ClassLoader getClassLoader(Env env) {
            return ClientInfoProvider.class.getClassLoader();
        }

        default String getClientVersion() {
            return "";
        }

        /** Opens an action URL of a template; false when nothing handles it. */
        default boolean executeUrl(android.content.Context context, String url) {
            return false;
        }

        default void openPage(android.content.Context context, String path, java.util.Map data, Object listener) {
        }
    }

    /**
     * Gives the engine its resources by type ("template", "image"): the local copy, the remote
     * state, and saving. The answer goes to the callback.
     */
    public interface ResProvider {
        void obtainLocal(String resType, ResParam data, Callback callback, boolean isSync);

        void obtainRemote(String resType, ResParam data, Callback callback, boolean isSync);

        void saveResource(String resType, ResParam data, Callback callback, boolean isSync);

        int[] obtainCdnSize(int width, int height);

        /** The request: its main value plus named extras such as "env". */
        class ResParam extends java.util.HashMap<String, Object> {
            public Object value;
        }

        /** The answer: its main value plus named extras. */
        class ResResult extends java.util.HashMap<String, Object> {
            public Object value;
        }

        interface Callback {
            void onCallback(ResResult result);
        }
    }

    public interface EncryptProvider {
        String encryptToText(String algorithm, String data);
    }

    /**
     * Receives the engine's reports of failures (type, case and seed ids, parameters, details).
     */
    public interface Monitor {
        void monitor(String type, String caseId, String seedId, java.util.Map<String, String> params, String... details);
    }

    /**
     * Receives the engine's log lines (levels of android.util.Log).
     */
    public interface Logger {
        void log(int level, String message, Throwable throwable);
    }
}
