/*
 * React Native view manager for DecryptImageView that shows an image either decrypted with a key
 * or loaded as a plain URI. The encryptPath and encryptKey props arrive as separate calls in no
 * fixed order, so each setter stores its value for that view and then re-evaluates the pair. For
 * example, a path that arrives first loads as a plain URI, and the key's later arrival reloads it
 * as an encrypted image.
 */
package com.tuya.smart.rnplugin.tyrctencryptimagemanager;

import android.text.TextUtils;

import java.util.Map;
import java.util.WeakHashMap;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.tuya.drawee.view.DecryptImageView;

/**
 * <p>
 * ImageView decrypt
 * </p>
 */
public class TYRCTEncryptImageManager extends
        SimpleViewManager<DecryptImageView> implements ITYRCTEncryptImageManagerSpec<DecryptImageView> {
    /**
     * Each view keeps its own path/key pair.
     */
    private final Map<DecryptImageView, String> encryptPaths = new WeakHashMap<>();
    /**
     * Weak keys let an entry disappear once its view is no longer referenced elsewhere.
     */
    private final Map<DecryptImageView, String> encryptKeys = new WeakHashMap<>();

    @ReactProp(name = "encryptPath")
    @Override
    public void setEncryptPath(DecryptImageView view, String value) {
        encryptPaths.put(view, value);
        setImageUri(view);
    }

    @ReactProp(name = "encryptKey")
    @Override
    public void setEncryptKey(DecryptImageView view, String key) {
        encryptKeys.put(view, key);
        setImageUri(view);
    }

    private void setImageUri(DecryptImageView view) {
        String encryptPath = encryptPaths.get(view);
        String encryptKey = encryptKeys.get(view);
        // A missing or empty key or path falls back to a plain URI load, passing the path even
        // when it is null; the key is turned into bytes with the platform default charset.
        if (TextUtils.isEmpty(encryptPath) || TextUtils.isEmpty(encryptKey)) {
            view.setImageURI(encryptPath);
        } else {
            view.setEncryptImage(encryptPath, encryptKey.getBytes());
        }
    }

    @Override
    protected DecryptImageView createViewInstance(ThemedReactContext reactContext) {
        return new DecryptImageView(reactContext);
    }

    @Override
    public String getName() {
        return "TYRCTEncryptImageManager";
    }

}
