package com.tuya.android.mist.core.internal;

import com.tuya.android.mist.api.Config;
import com.tuya.android.mist.api.Env;
import com.tuya.android.mist.api.MistCore;

import java.util.Map;

/**
 * Reports the engine's template outcomes (download, parse, render, page) to the host's monitor.
 */
public class MonitorUtils {

    static final String CASE_ID = "UC-KB-20160812";

    private static void report(String type, String seedId, Map<String, String> params, String... details) {
        Config config = MistCore.getInstance().getConfig();
        if (config != null && config.getMonitor() != null) {
            config.getMonitor().monitor(type, CASE_ID, seedId, params, details);
        }
    }

    public static void failedDynamicParse(String name, Map<String, String> params, String message) {
        report("error", "dynamic_parse_fail", params, name, message);
    }

    public static void failedDynamicRender(String name, Map<String, String> params, String message) {
        report("error", "dynamic_render_fail", params, name, message);
    }

    public static void failedDynamicTemplate(String name, Map<String, String> params, boolean birdNest, String bizCode) {
        report("error", "dynamic_template_fail", params, name, bizCode, String.valueOf(birdNest));
    }

    public static void failedDynamicTemplateDownload(String name, Map<String, String> params, boolean birdNest, String bizCode) {
        report("error", "dynamic_template_download_fail", params, name, bizCode, String.valueOf(birdNest));
    }

    public static void successDynamicTemplate(String name, boolean downloaded, Map<String, String> params, boolean birdNest, String bizCode) {
        report("click", "dynamic_template_success", params, name, bizCode, String.valueOf(downloaded), String.valueOf(birdNest));
    }

    public static void failedDynamicPage(Env env, String failedTemplateIds) {
        report("error", "dynamic_page_fail", null, env != null ? env.bizCode : null, failedTemplateIds);
    }

    public static void successDynamicPage(Env env) {
        report("click", "dynamic_page_success", null, env != null ? env.bizCode : null);
    }
}
