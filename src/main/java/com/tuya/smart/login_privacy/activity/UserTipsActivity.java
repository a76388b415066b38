/*
 * Dialog-shaped screen that shows a notice page in a web view and then either acknowledges the
 * notice or routes to DisagreePrivacySecondConfirmActivity. onCreate reads the Intent extras,
 * builds the views, loads the domain white list, and then loads the page. Navigations and resource
 * requests are checked against DomainWhiteList, which is loaded from the "whiteList" preferences
 * under "domainWhiteList": first from storage, then again after a successful network refresh.
 * Notice type 1 shows a confirm and cancel pair; any other type shows one button labelled with the
 * given text. Back presses and outside touches do not close it.
 */
package com.tuya.smart.login_privacy.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.dynamic.resource.DynamicResource;
import com.tuya.smart.jsbridge.view.TuyaWebview;

import java.io.ByteArrayInputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import unnamed.R;
import unnamed.DomainWhiteListBusiness;
import unnamed.DomainWhiteList;
import unnamed.PreferenceStore;
import unnamed.UrlBuilder;
import unnamed.NoticeAcknowledger;
import unnamed.TextFormatter;
import unnamed.ColorUtil;
import unnamed.AppInitHelper;
import unnamed.ActivityNavigator;
import unnamed.BaseLifecycleActivity;

public class UserTipsActivity extends BaseLifecycleActivity {

    private String url;
    private TuyaWebview webView;
    private String buttonText;
    private String title;
    private int noticeType;
    private long noticeId;
    /**
     * Kept so onDestroy can call onDestroy on the request it started.
     */
    private DomainWhiteListBusiness whiteListRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_user_tips);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(50, 0, 50, 0);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Order matters. initViews reads title, noticeType and buttonText set by parseIntent, and
        // loadUrl uses the webView assigned in initViews. requestWhiteList runs before loadUrl so
        // the stored list is in place before the first request is checked.
        parseIntent();
        initViews();
        requestWhiteList();
        loadUrl();
        setFinishOnTouchOutside(false);
        AppInitHelper.register(this);
    }

    public void loadUrl() {
        Map<String, String> map = new HashMap<>();
        // The page is requested with the app's language from TyCommonUtil.getLang as the
        // Accept-Language header.
        map.put("Accept-Language", TyCommonUtil.getLang(this));
        webView.loadUrl(url, map);
    }

    protected void requestWhiteList() {
        // The saved list is loaded straight away, so checks made before the network reply use the
        // last stored list.
        refreshWhiteList();
        whiteListRequest = new DomainWhiteListBusiness();
        whiteListRequest.requestWhiteList(new Business.ResultListener() {
            // A failed refresh changes nothing, and the list loaded from preferences stays in
            // effect.
            @Override
            public void onFailure(BusinessResponse businessResponse, Object result, String apiName) {

            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Object result, String apiName) {
                // The cast assumes the business layer delivers a fastjson JSONObject.
                JSONObject json = (JSONObject) result;
                if (json.containsKey("domainWhiteList")) {
                    String list = json.getString("domainWhiteList");
                    // A missing or empty "domainWhiteList" value leaves both the stored and the
                    // loaded list untouched.
                    if (!TextUtils.isEmpty(list)) {
                        // Persist the new white list only when it differs from the stored one
                        PreferenceStore domainStore = new PreferenceStore(UserTipsActivity.this, "whiteList");
                        String listV = domainStore.getString("domainWhiteList", null);
                        if (listV == null) {
                            domainStore.putString("domainWhiteList", list);
                        } else if (!listV.equals(list)) {
                            domainStore.putString("domainWhiteList", list);
                        }
                        // The list is reloaded from preferences after the write, so later checks
                        // in this web view use the new list. It is reloaded even when the stored
                        // copy was already equal.
                        refreshWhiteList();
                    }
                }
            }
        });
    }

    private void refreshWhiteList() {
        DomainWhiteList.loadFromPreferences(this, "whiteList", "domainWhiteList");
    }

    protected void parseIntent() {
        Intent intent = getIntent();
        String intentUri = intent.getStringExtra("Uri");
        // -1 stands for a missing id and is what acknowledge receives in that case.
        noticeId = intent.getLongExtra("notice id", -1L);
        // For example, an absent "Uri" extra or one rejected by TextFormatter.isValidUrl leaves
        // url as "about:blank".
        if (!TextUtils.isEmpty(intentUri) && TextFormatter.isValidUrl(intentUri)) {
            url = intentUri;
        } else {
            url = "about:blank";
        }
        buttonText = intent.getStringExtra("notice button text");
        title = intent.getStringExtra("notice title");
        noticeType = intent.getIntExtra("notice type", -1);
    }

    public void initViews() {
        TextView titleView = findViewById(R.id.tv_title);
        titleView.setText(title);
        TextView textConfirm = findViewById(R.id.text_confirm);
        TextView tvConfirm = findViewById(R.id.tv_confirm);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        // Type 1 uses the confirm and cancel pair. Any other value, including the -1 default, uses
        // the single text button, whose label comes from buttonText.
        if (noticeType == 1) {
            textConfirm.setVisibility(View.GONE);
            tvConfirm.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.VISIBLE);
        } else {
            tvConfirm.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
            textConfirm.setVisibility(View.VISIBLE);
            textConfirm.setText(buttonText);
        }
        webView = findViewById(R.id.tuya_browser);
        webView.setBackgroundColor(ColorUtil.getColor(this, R.color.transparent));
        webView.setBackgroundResource(R.color.white);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String webTitle) {
                super.onReceivedTitle(view, webTitle);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true cancels a navigation whose host DomainWhiteList rejects; allowed
                // hosts fall through to the default handling.
                Uri uri = Uri.parse(url);
                String host = uri.getHost();
                if (!DomainWhiteList.isAllowed(host)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                Uri url = request.getUrl();
                String urlStr = url.toString();
                try {
                    URL parsedUrl = new URL(urlStr);
                    String host = parsedUrl.getHost();
                    if (DomainWhiteList.isAllowed(host)) {
                        return super.shouldInterceptRequest(view, request);
                    }
                } catch (MalformedURLException e) {
                    // A scheme that java.net.URL cannot parse ends up here and is answered with
                    // the empty response below.
                    e.printStackTrace();
                }
                // A host outside the white list, or an address that does not parse, gets an empty answer.
                return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream(new byte[0]));
            }
        });
        textConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                // Both confirm buttons acknowledge the notice id before closing; cancel does not.
                new NoticeAcknowledger().acknowledge(noticeId);
                finish();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                // 23 of 255 leaves the button background almost transparent before the screen
                // finishes.
                tvConfirm.getBackground().setAlpha(23);
                new NoticeAcknowledger().acknowledge(noticeId);
                finish();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                tvCancel.getBackground().setAlpha(23);
                // Cancel leaves this screen open and moves to the second confirmation with the
                // same notice data.
                goToDisagreeConfirm();
            }
        });
    }

    private void goToDisagreeConfirm() {
        // url is already validated or "about:blank", and the keys match those read by
        // DisagreePrivacySecondConfirmActivity.initViews.
        Intent intent = new Intent(this, DisagreePrivacySecondConfirmActivity.class);
        intent.putExtra("notice title", title);
        intent.putExtra("Uri", url);
        intent.putExtra("notice button text", buttonText);
        intent.putExtra("notice id", noticeId);
        intent.putExtra("notice type", noticeType);
        ActivityNavigator.startActivity(this, intent, 3, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // WebView.onResume and onPause resume and pause the page's processing along with the
        // activity. The null check skips a web view released in onDestroy.
        if (null != webView) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != webView) {
            webView.onPause();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key means only the buttons can close this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The web view is detached from browser_layout before destroy() is called on it.
        ViewGroup container = findViewById(R.id.browser_layout);
        container.removeView(webView);
        // whiteListRequest is null only if requestWhiteList never ran.
        if (null != whiteListRequest) {
            whiteListRequest.onDestroy();
        }
        if (null != webView) {
            webView.destroy();
            // Cleared so the null checks in onResume, onPause and onNewIntent skip the destroyed
            // view.
            webView = null;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Only "Uri" is re-read, so title, type, id and button text keep their values from
        // creation. The reload goes through UrlBuilder.buildUrl and, unlike loadUrl, sends no
        // Accept-Language header. An invalid or empty Uri leaves the current page in place.
        if (null != intent) {
            String uri = intent.getStringExtra("Uri");
            if (null != webView && !TextUtils.isEmpty(uri) && TextFormatter.isValidUrl(uri)) {
                webView.loadUrl(UrlBuilder.buildUrl(uri));
            }
        }
        super.onNewIntent(intent);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The wrapped context becomes the base context that getResources reads from.
        newBase = DynamicResource.wrap(newBase);
        super.attachBaseContext(newBase);
    }

    @Override
    public Resources getResources() {
        return getBaseContext().getResources();
    }
}
