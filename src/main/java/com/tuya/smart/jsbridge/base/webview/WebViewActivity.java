/*
 * Hosts a WebViewFragment in the web container and hands it its settings. onCreate copies the
 * launch intent's extras into fragment arguments, filling in defaults, and registers on the SDK
 * event bus; onDestroy unregisters. The back key is passed to the fragment, and a
 * WebPageCloseEventModel closes this screen when its tag matches the fragment's page tag.
 */
package com.tuya.smart.jsbridge.base.webview;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tuya.smart.jsbridge.event.WebPageCloseEventModel;
import com.tuya.smart.sdk.TuyaSdk;

import unnamed.BaseToolbarActionActivity;
import unnamed.R;

public class WebViewActivity extends BaseToolbarActionActivity {

    private WebViewFragment webViewFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must stay paired with the unregister in onDestroy, or the bus keeps a reference to a
        // destroyed activity.
        TuyaSdk.getEventBus().register(this);
        setContentView(R.layout.web_conatainer_ly);
        FragmentManager fragmentManager = getSupportFragmentManager();
        webViewFragment = new WebViewFragment();
        Intent intent = getIntent();
        Bundle data = new Bundle();
        // An intent data URI takes precedence over the "Uri" extra.
        data.putString("Uri", intent.getData() != null ? intent.getData().toString() : intent.getStringExtra("Uri"));
        data.putBoolean("Login", intent.getBooleanExtra("Login", true));
        // A non-empty "_ty_navTitle" wins over "Title".
        data.putString("Title", TextUtils.isEmpty(intent.getStringExtra("_ty_navTitle")) ? intent.getStringExtra("Title") : intent.getStringExtra("_ty_navTitle"));
        data.putBoolean("enableResetTitle", intent.getBooleanExtra("enableResetTitle", true));
        // Flags default to true here. The fragment's own false defaults for left area and page
        // loading therefore apply only when it runs without this activity.
        data.putBoolean("enableRightMenu", intent.getBooleanExtra("enableRightMenu", true));
        data.putBoolean("Toolbar", intent.getBooleanExtra("Toolbar", true));
        data.putBoolean("enableLeftArea", intent.getBooleanExtra("enableLeftArea", true));
        data.putBoolean("enablePageLoading", intent.getBooleanExtra("enablePageLoading", true));
        data.putString("transition_type", intent.getStringExtra("transition_type"));
        // -1 means no left menu id was given.
        data.putInt("leftMenuId", intent.getIntExtra("leftMenuId", -1));
        webViewFragment.setArguments(data);
        FragmentTransaction trans = fragmentManager.beginTransaction();
        trans.add(R.id.web_container, webViewFragment);
        trans.commit();
    }

    @Override
    public boolean needLogin() {
        Intent intent = getIntent();
        // Login is required unless the intent sets "Login" to false.
        boolean login = intent.getBooleanExtra("Login", true);
        return login;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!this.isFinishing() && keyCode == KeyEvent.KEYCODE_BACK) {
            // super is skipped for the back key, so the fragment alone chooses between web history
            // and closing.
            return webViewFragment.onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }

    public void onEvent(WebPageCloseEventModel model) {
        // 当且仅当tag相同时，finish自身
        if (model != null && webViewFragment != null && model.getPageTag().equals(webViewFragment.getPageTag())) {
            finish();
        }
    }

    @Override
    public String getPageName() {
        return "BaseBrowserActivity";
    }
}
