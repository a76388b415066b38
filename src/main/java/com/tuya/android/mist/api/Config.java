package com.tuya.android.mist.api;

/**
 * Settings of the template engine.
 */
public class Config {

    protected ClientInfoProvider clientInfoProvider;
    protected Monitor monitor;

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
