/*
 * An abstract activity that renders one Mist template page, named by an intent extra, into a white
 * vertical LinearLayout below an optional toolbar. onCreate builds the layout and calls
 * loadTemplate. loadTemplate reads the intent extras and starts an AsyncTask that downloads the
 * template and builds its display node in the background. The result then goes to reload on the
 * main thread, which swaps in a new LithoView. A local "com.tuya.mist.update" broadcast naming
 * this page's template triggers the same load again; its receiver is registered in onResume and
 * removed in onStop. onDestroy clears template state and cached components and cancels the task.
 * Resources come from a base context wrapped by DynamicResource.
 */
package com.tuya.smart.litho.mist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.fastjson.JSONObject;
import com.facebook.litho.ComponentManager;
import com.facebook.litho.LithoView;
import com.tuya.smart.dynamic.resource.DynamicResource;
import com.tuya.android.mist.api.Env;
import com.tuya.android.mist.api.MistCore;
import com.tuya.android.mist.api.TemplateModel;
import com.tuya.android.mist.core.internal.TemplateSystem;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Collections;

import unnamed.BaseLifecycleActivity;
import unnamed.LocalBroadcaster;

public abstract class MistReactPageActivity extends BaseLifecycleActivity{
    protected LinearLayout root;
    protected AsyncTask<Void, Void, Object> task;
    protected MistComponentItem mMistItem;
    private boolean receiverRegistered = false;
    /**
     * Weak reference to this activity, used wherever a Context or activity is passed out,
     * including from the background task.
     */
    final WeakReference<MistReactPageActivity> mActivity = new WeakReference<>(this);
    /**
     * Intent extra keys; the template id picks the page template and the data extra must be
     * Serializable.
     */
    public final static String TEMPLATE_ID = "_template_id_";
    public final static String TEMPLATE_JSON = "_template_json_";
    public final static String TEMPLATE_DATA = "_template_data_";
    public final static String TITLE = "_title_";
    public final static String NEED_SCROLL = "_scroll_";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        root = new LinearLayout(mActivity.get());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        root.setLayoutParams(params);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        setContentView(root);
        // The toolbar, if any, is added first, so the rendered LithoView is always the last child
        // of root; reload depends on this.
        if (getToolbar() != null) {
            root.addView(getToolbar());
        }
        loadTemplate();
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Matches the broadcast's template_name against this page's id, so updates to other
            // templates are ignored.
            if ((intent != null) && TextUtils.equals(intent.getAction(), "com.tuya.mist.update")) {
                String templateId = intent.getStringExtra("template_name");
                if (TextUtils.equals(templateId, getPageTemplateName())) {
                    loadTemplate();
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter("com.tuya.mist.update");
        // The flag keeps repeated onResume calls without an onStop between them from registering
        // the receiver twice.
        if (!receiverRegistered) {
            LocalBroadcaster.getInstance(mActivity.get()).registerReceiver(mReceiver, filter);
            receiverRegistered = true;
        }
    }

    @Override
    public void onStop() {
        // While stopped, no update broadcasts are received, so a template updated in that time is
        // not reloaded on resume.
        LocalBroadcaster.getInstance(mActivity.get()).unregisterReceiver(mReceiver);
        receiverRegistered = false;
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Asks TemplateSystem to clear template model implementations for this activity before the
        // page item is torn down.
        TemplateSystem.getInstance().clearTemplateModelImpl(mActivity.get());
        if (mMistItem != null) {
            // The item's cached component is released under its uuid before the item itself is
            // destroyed.
            ComponentManager.getInstance().releaseComponent(mMistItem.getUuid());
            mMistItem.destroy();
        }
        task.cancel(true);
        super.onDestroy();
    }

    abstract public Toolbar getToolbar();

    void loadTemplate() {
        Intent i = getIntent();
        String templateJson = i.getStringExtra(TEMPLATE_JSON);
        Serializable templateData = i.getSerializableExtra(TEMPLATE_DATA);
        // Missing template data becomes an empty JSONObject, so the component item always receives
        // a non-null data object.
        downloadAndRender(getPageTemplateName(), templateJson, templateData == null ? new JSONObject() : templateData);
    }

    void downloadAndRender(final String templateId, final String templateJson, final Object mistData) {
        Env env = new Env();
        env.packageName = getPackageName();
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // Cancelling with AsyncTask means a superseded download's onPostExecute does not run, so
        // an older result cannot replace a newer one.
        if (task != null) {
            task.cancel(true);
        }
        task = new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... params) {
                Env env = new Env();
                env.packageName = getPackageName();
                // A fresh model with empty info and no extras; the download call loads into it,
                // and it then feeds the item.
                TemplateModel model = new TemplateModel(templateId, "", null);
                boolean downloaded = MistCore.getInstance().downloadTemplate(mActivity.get(), env, Collections.singletonList(model));
                // A failed download makes doInBackground return null, which onPostExecute reports
                // with a toast.
                if (downloaded) {
                    MistComponentItem item = MistComponentItem.createMistComponentItem(mActivity.get(), model, env, mistData, null);
                    // The display node is built off the main thread, so onPostExecute only has to
                    // render it.
                    item.buildDisplayNode();
                    return item;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object item) {
                // The instanceof check also covers the null returned on failure.
                if (item instanceof MistComponentItem) {
                    reload((MistComponentItem) item);
                } else {
                    Toast.makeText(getApplicationContext(), "Failure!", Toast.LENGTH_LONG).show();
                }
            }
        }.execute();

    }

    private void reload(MistComponentItem item) {
        if (mMistItem != null) {
            ComponentManager.getInstance().releaseComponent(mMistItem.getUuid());
            mMistItem.destroy();
            // Removes the last child, the old LithoView, leaving the toolbar in place.
            root.removeViewAt(root.getChildCount() - 1);
        }
        mMistItem = item;
        // Each reload replaces the previous LithoView in root and replaces mMistItem.
        LithoView lithoView = item.render();
        root.addView(lithoView);
    }

    protected boolean needScroll() {
        Intent i = getIntent();
        // Defaults to true when the extra is absent.
        return i.getBooleanExtra(NEED_SCROLL, true);
    }

    protected String getPageTemplateName() {
        Intent i = getIntent();
        return i.getStringExtra(TEMPLATE_ID);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Every context use by this activity goes through the DynamicResource wrapper.
        super.attachBaseContext(DynamicResource.wrap(newBase));
    }

    @Override
    public Resources getResources() {
        return getBaseContext().getResources();
    }
}
