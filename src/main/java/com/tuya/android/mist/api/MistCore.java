package com.tuya.android.mist.api;

import android.content.Context;

import com.tuya.android.mist.core.internal.TemplateSystem;
import com.tuya.android.mist.flex.MistItem;

import java.util.List;

/**
 * The template engine's entry point.
 */
public class MistCore {

    private static final MistCore INSTANCE = new MistCore();

    private Config config;

    public static MistCore getInstance() {
        return INSTANCE;
    }

    /**
     * Sets what the host app gives the engine; done once at start-up.
     */
    public void init(Config config) {
        this.config = config;
    }

    public Config getConfig() {
        return config;
    }

    public boolean isDebug() {
        return config != null && config.isDebug();
    }

    /**
     * The host app's context, as the client info provider gives it.
     */
    public static Context getApplication() {
        Config config = INSTANCE.config;
        return config != null && config.getClientInfoProvider() != null ? config.getClientInfoProvider().getApplicationContext() : null;
    }

    /**
     * Fetches the templates' state from the resource provider and parses the local copies into the
     * template cache of the context. False when one of them could not be had.
     */
    public boolean downloadTemplate(Context context, Env env, List<TemplateModel> templates) {
        return TemplateSystem.syncDownloadTemplates(context, env, templates);
    }

    /**
     * One template instance of a downloaded model with the given business data.
     */
    public MistItem createMistItem(Context context, TemplateModel model, Env env, Object data) {
        TemplateModel implement = model.getImplement() != null ? model.getImplement()
                : TemplateSystem.getInstance().fetchInitializedModel(model.getName(), model.getInfo());
        return new MistItem(context, env, implement, data);
    }
}
