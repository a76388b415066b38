/*
 * Supplies the Mist runtime with host details and navigation: a class loader taken from this
 * provider's own class, an empty client version, no application context, URLs opened through an
 * ACTION_VIEW intent, and pages opened by packing a data map into extras for
 * MistReactPageActivity.
 */
package com.tuya.smart.litho.mist.config;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tuya.android.mist.api.Config;
import com.tuya.android.mist.api.Env;
import com.tuya.smart.mistbase.MistReactPageActivity;

import java.io.Serializable;
import java.util.Map;

public class DemoClientInfoProvider implements Config.ClientInfoProvider {

    @Override
    public ClassLoader getClassLoader(Env env) {
        return getClass().getClassLoader();
    }

    @Override
    public String getClientVersion() {
        return "";
    }

    @Override
    public Context getApplicationContext() {
        return null;
    }

    @Override
    public boolean executeUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
        return true;
    }

    @Override
    public void openPage(Context context, String path, Map data, Object listener) {
        // The map must hold a String "name", a String "info" and a non-null Boolean "scroll"; a
        // missing "scroll" fails on unboxing with a NullPointerException.
        String title = (String) data.get("name");
        String info = (String) data.get("info");
        boolean type = (Boolean) data.get("scroll");
        Intent intent = new Intent(context, MistReactPageActivity.class)
                .putExtra("_title_", title)
                .putExtra("_template_id_", info)
                .putExtra("_scroll_", type);
        // Only a Serializable listener can travel as an intent extra; any other listener is
        // dropped.
        if (listener instanceof Serializable) {
            intent.putExtra("_template_data_", (Serializable) listener);
        }
        context.startActivity(intent);
    }
}
