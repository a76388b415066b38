package com.tuya.smart.dynamic.resource;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import unnamed.DynamicResourceConfig;

/**
 * Resources that the app can replace while it runs (downloaded strings and images). A screen
 * wraps its base context with it; with no replacement loaded, the context's own resources stand.
 */
public final class DynamicResource {

    private static volatile DynamicResourceConfig config;

    private DynamicResource() {
    }

    /** Plugs in the replacements: its string repositories, later ones first. */
    public static void init(Context application, DynamicResourceConfig resourceConfig) {
        config = resourceConfig;
    }

    public static DynamicResourceConfig getConfig() {
        return config;
    }

    public static Context wrap(Context base) {
        final DynamicResourceConfig current = config;
        if (current == null) {
            return base;
        }
        final Resources resources = new DynamicStrings(base.getResources(), current);
        return new ContextWrapper(base) {
            @Override
            public Resources getResources() {
                return resources;
            }
        };
    }

    /** The base resources, with the texts a repository holds in place of the app's own. */
    private static final class DynamicStrings extends Resources {
        private final DynamicResourceConfig config;

        @SuppressWarnings("deprecation")
        DynamicStrings(Resources base, DynamicResourceConfig config) {
            super(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration());
            this.config = config;
        }

        @Override
        public CharSequence getText(int id) throws NotFoundException {
            String text = config.getString(getResourceEntryName(id));
            return text != null ? text : super.getText(id);
        }
    }
}
