/*
 * Builds one template item off the main thread with an AsyncTask and hands it to the listener on
 * the main thread. The activity is held through a weak reference: if it is gone when the
 * background step starts, nothing is built, and the failure toast appears only if it is reachable
 * again afterwards. The item is sized to the screen in density-independent units, less the action
 * bar and status bar unless the page scrolls.
 */
package com.tuya.smart.mistbase.tools;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.alibaba.fastjson.JSONObject;
import com.tuya.android.mist.api.Env;
import com.tuya.android.mist.api.MistCore;
import com.tuya.android.mist.api.TemplateModel;
import com.tuya.android.mist.flex.MistItem;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;

import unnamed.ToastUtils;

public class TemplateLoader {
    private AsyncTask<Void, Void, Object> task;
    final WeakReference<Activity> activityRef;
    private OnLoadListener listener;

    public TemplateLoader(Activity activity, OnLoadListener listener) {
        this.listener = listener;
        activityRef = new WeakReference<>(activity);
    }

    public void load(Intent intent, HashMap<String, Object> params, String templateName, boolean needScroll) {
        // The template JSON comes from the activity's intent and is null when the extra is absent.
        String json = intent.getStringExtra("_template_json_");
        intent.getSerializableExtra("_template_data_");
        loadTemplate(templateName, json, new JSONObject(params),needScroll);
    }

    void loadTemplate(final String templateName, final String templateJson, final Object data, boolean needScroll) {
        final Env env = new Env();
        // Read on the calling thread before the task starts, so the activity must still be
        // reachable when loadTemplate is called.
        env.packageName = activityRef.get().getApplication().getPackageName();
        task = new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... params) {
                final TemplateModel tm = new TemplateModel(templateName, templateJson, null);
                final Activity activity = activityRef.get();
                if (activity == null) {
                    return null;
                }
                if (MistCore.getInstance().downloadTemplate(activity, env, Collections.singletonList(tm))) {
                    //build tree
                    DisplayMetrics dm = activity.getResources().getDisplayMetrics();
                    int actionBarHeight = 0;
                    TypedValue tv = new TypedValue();
                    if (activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                        actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, dm);
                    }

                    int statusBarId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
                    int statusBarHeight = 0;
                    if (statusBarId > 0) {
                        statusBarHeight = activity.getResources().getDimensionPixelSize(statusBarId);
                    } else {
                        // Without the system dimension, 25 dp is assumed: at density 3.0 that is
                        // ceil(75.0) = 75 px.
                        statusBarHeight = (int) Math.ceil(25 * dm.density);
                    }

                    // Worked example: 1080x2400 px at density 3.0 with a 168 px action bar and 75
                    // px status bar gives width 1080/3 = 360 and height (2400-168-75)/3 = 719.
                    MistItem instance = MistCore.getInstance().createMistItem(activity, tm, env, data);
                    // a scrolling page gets a practically unbounded height
                    instance.buildDisplayNode(dm.widthPixels * 1.0f / dm.density,
                            needScroll ? 999998f
                                    : (dm.heightPixels - actionBarHeight - statusBarHeight) * 1.0f / dm.density);
                    return instance;

                } else {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Object result) {
                // A null result, from a failed download or a lost activity, leads to the toast; a
                // built item with no listener set is dropped.
                if (result instanceof MistItem) {
                    if (listener != null) {
                        listener.onLoaded((MistItem) result);
                    }
                } else if (activityRef.get() != null) {
                    ToastUtils.showToast(activityRef.get(), "Failure!");
                }
            }
        };
        task.execute();

    }

    public interface OnLoadListener {
        public void onLoaded(MistItem instance);
    }
}
