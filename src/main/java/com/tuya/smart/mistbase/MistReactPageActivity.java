/*
 * Activity that renders a Mist template page described by intent extras: template id, optional
 * template JSON, optional data map, title, scroll flag and login flag. onCreate calls
 * renderTemplate, which gathers screen sizes in dp into a data object and hands it to
 * downloadAndRender. That method runs an AsyncTask to download the template and build a MistItem,
 * then shows it in main_content or shows a toast. A local broadcast for this template id, or any
 * options menu item, renders the page again. The receiver is registered in onResume and removed in
 * onStop.
 */
package com.tuya.smart.mistbase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.tuya.android.mist.api.MistCore;
import com.tuya.android.mist.api.TemplateModel;
import com.tuya.android.mist.core.internal.TemplateSystem;
import com.tuya.android.mist.flex.MistItem;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.sdk.TuyaSdk;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;

import unnamed.R;
import unnamed.ActivityType;
import unnamed.TextFormatter;
import unnamed.ToastUtils;
import unnamed.BaseToolbarActionActivity;
import unnamed.LocalBroadcaster;

public class MistReactPageActivity extends BaseToolbarActionActivity {
    /**
     * Used as the log tag and returned as the page name.
     */
    public static final String TAG = MistReactPageActivity.class.getSimpleName();

    private String title;
    private String currentPageName = "";

    /**
     * Only the latest load is kept; a new render cancels the one before it.
     */
    AsyncTask<Void, Void, Object> loadTask;
    String[] options = new String[] { "1", "2" };
    /**
     * Weak reference handed to the Mist calls made from the background task.
     */
    final WeakReference<MistReactPageActivity> activityRef = new WeakReference<>(this);

    protected MistItem mistItem;
    private boolean loginRequired = true;
    /**
     * Keeps onResume from registering the receiver twice; onStop resets it.
     */
    private boolean receiverRegistered = false;

    private BroadcastReceiver templateUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (TextUtils.equals(intent.getAction(), "com.tuya.mist.update")) {
                    String updatedTemplateId = intent.getStringExtra("template_name");
                    L.i(TAG, "UPDATE:" + updatedTemplateId);
                    // TextUtils.equals is null-safe, so a broadcast without a template name also
                    // re-renders a page whose template id is missing.
                    if (TextUtils.equals(updatedTemplateId, getTemplateId())) {
                        renderTemplate();
                    }
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        loginRequired = getIntent().getBooleanExtra("_needlogin_", true); // 必须在onCreate之前获取。
        super.onCreate(savedInstanceState);
        title = getIntent().getStringExtra("_title_");
        // A missing or empty title becomes "", so the "title" entry in the template data is never
        // null.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        } else {
            title = "";
        }
        // The scroll extra defaults to true, so the scroll layout is used unless the intent turns
        // it off.
        setContentView(isScrollLayout() ? R.layout.activity_launcher_scroll : R.layout.activity_launcher);

        // setMenuLine(false) hides the line under the title bar.
        renderTemplate();
        setMenuLine(false);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        findViewById(R.id.action_bar_layout).setVisibility(View.VISIBLE);
    }

    /**
     * Reads the extras again on every call, so each re-render uses the same template id, JSON and
     * data.
     */
    void renderTemplate() {
        Intent intent = getIntent();
        String templateJson = intent.getStringExtra("_template_json_");
        Serializable templateData = intent.getSerializableExtra("_template_data_");

        JSONObject data;
        // Only a Map is wrapped into the data object; any other serializable value is dropped and
        // an empty object is used.
        if (templateData != null && templateData instanceof Map) {
            data = new JSONObject((Map) templateData);
        } else {
            data = new JSONObject();
        }

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(outMetrics);
            // Real metrics include the system bars; 2340px at density 3.0 gives 780. Below API 17
            // the key is not set.
            data.put("realHeight", outMetrics.heightPixels / outMetrics.density);// physical
        }
        int statusBarHeight = TextFormatter.getStatusBarHeight(TuyaSdk.getApplication());
        float toolbarHeight = this.getResources().getDimension(R.dimen.toolbar_height);

        data.put("title", title);
        // Pixel heights are sent as dp: a 72px status bar at density 3.0 becomes 24.
        data.put("statusHeight", statusBarHeight / getResources().getDisplayMetrics().density);
        data.put("toolbarHeight", toolbarHeight / getResources().getDisplayMetrics().density);
        currentPageName = getTemplateId();
        L.d(TAG, "current page name:" + currentPageName);
        downloadAndRender(getTemplateId(), templateJson, data);
    }

    @Override
    public boolean needLogin() {
        return loginRequired;
    }

    void downloadAndRender(final String templateId, final String templateJson, final Object data) {
        Rect outRect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        // A task cancelled with cancel(true) does not reach onPostExecute, so an earlier load
        // cannot replace the newer page.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        loadTask = new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... params) {
                TemplateModel model = new TemplateModel(templateId, templateJson, null);
                // A failed download returns null, which onPostExecute turns into the failure
                // toast.
                boolean downloaded = MistCore.getInstance().downloadTemplate(
                        activityRef.get(), ActivityType.getInstance().getConfig(), Collections.singletonList(model));
                if (downloaded) {
                    DisplayMetrics dm = getResources().getDisplayMetrics();
                    TypedValue tv = new TypedValue();
                    int actionBarHeight = 0;
                    // The action bar height stays 0 if the theme does not resolve actionBarSize.
                    if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                        actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, dm);
                    }
                    int statusBarHeightId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                    // Without the system dimension the status bar is taken as 25dp, for example
                    // 75px at density 3.
                    int statusBarHeight = statusBarHeightId > 0 ? getResources().getDimensionPixelSize(statusBarHeightId) : (int) Math.ceil(25f * dm.density);
                    // For a fixed layout at 1080x2200px, density 3, a 168px action bar and a 72px
                    // status bar, the node is 360dp wide and (2200 - 168 - 72) / 3 ≈ 653dp high.
                    MistItem mistItem = MistCore.getInstance().createMistItem(activityRef.get(), model, ActivityType.getInstance().getConfig(), data);
                    // A scrolling layout gets an effectively unbounded viewport height.
                    mistItem.buildDisplayNode(dm.widthPixels * 1f / dm.density,
                            isScrollLayout() ? 999998.0F : (dm.heightPixels - actionBarHeight - statusBarHeight) * 1f / dm.density);
                    return mistItem;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object result) {
                if (result instanceof MistItem) {
                    showItem((MistItem) result);
                } else {
                    ToastUtils.showToast(MistReactPageActivity.this, "Failure!");
                }
            }

        }.execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item re-renders the page, which downloads the template again.
        renderTemplate();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void showItem(MistItem mistItem) {
        // Kept so onDestroy can clear it.
        this.mistItem = mistItem;
        ViewGroup contentFrame = findViewById(R.id.main_content);
        contentFrame.removeAllViews();
        View view = mistItem.render(activityRef.get(), contentFrame);
        // addView throws if the view still has a parent, so the rendered view is detached first.
        if (view.getParent() != null) {
            ((ViewGroup)view.getParent()).removeView(view);
        }
        contentFrame.addView(view);
    }

    @Override
    public void setMenuLine(boolean visible) {
        if (!visible) {
            setViewGone(findViewById(R.id.v_title_down_line));
        } else {
            setViewVisible(findViewById(R.id.v_title_down_line));
        }
    }

    @Override
    public void onDestroy() {
        // Releases the shown item and this activity's template models, then cancels any running
        // load.
        if (mistItem != null) {
            mistItem.clear();
        }
        TemplateSystem.getInstance().clearTemplateModelImpl(this);
        loadTask.cancel(true);
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!receiverRegistered) {
            IntentFilter intentFilter = new IntentFilter("com.tuya.mist.update");
            // Registered with the activity's local broadcaster, so only in-app broadcasts of
            // "com.tuya.mist.update" reach it.
            LocalBroadcaster.getInstance(this).registerReceiver(templateUpdateReceiver, intentFilter);
            receiverRegistered = true;
        }
    }

    @Override
    public void onStop() {
        // Template updates sent while the activity is stopped are not seen; the receiver comes
        // back on the next onResume.
        LocalBroadcaster.getInstance(this).unregisterReceiver(templateUpdateReceiver);
        receiverRegistered = false;
        super.onStop();
    }

    protected String getTemplateId() {
        // Returns null when the extra is absent.
        return getIntent().getStringExtra("_template_id_");
    }

    protected boolean isScrollLayout() {
        return getIntent().getBooleanExtra("_scroll_", true);
    }
}
