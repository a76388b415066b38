package com.tuya.android.mist.flex.node.text;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Typefaces of templates by font name: "fonts/<name>.ttf" (or .otf) from the app's assets, else
 * the system font of that name.
 */
public class MistFontManager {

    private static final MistFontManager INSTANCE = new MistFontManager();

    private final Map<String, Typeface> fonts = new HashMap<>();

    public static MistFontManager getInstance() {
        return INSTANCE;
    }

    public synchronized Typeface getTypeface(String name, int style, AssetManager assets) {
        Typeface base = fonts.get(name);
        if (base == null) {
            for (String ext : new String[]{".ttf", ".otf"}) {
                try {
                    base = Typeface.createFromAsset(assets, "fonts/" + name + ext);
                    break;
                } catch (RuntimeException e) {
                    base = null;
                }
            }
            if (base == null) {
                base = Typeface.create(name, Typeface.NORMAL);
            }
            fonts.put(name, base);
        }
        return Typeface.create(base, style);
    }
}
