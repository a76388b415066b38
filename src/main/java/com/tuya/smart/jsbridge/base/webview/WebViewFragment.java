/*
 * Shows a web page in a toolbar layout and connects it to a JsContext bridge. onCreate reads the
 * arguments into a WebViewConfig builder. onCreateView inflates the layout once, wires the toolbar
 * buttons and creates the bridge, which then gets the built config, lifecycle calls and activity
 * results. The fragment also serves the bridge as its permission and activity-launch interceptor,
 * and it holds a permission result until onResume before handing it on. Back steps through the
 * bridge's web history and closes the host activity when no history is left.
 */
package com.tuya.smart.jsbridge.base.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.api.tab.BackPressObserver;
import com.tuya.smart.jsbridge.base.ActivityLaunchInterceptor;
import com.tuya.smart.jsbridge.base.Callback;
import com.tuya.smart.jsbridge.base.PermissionAwareInterceptor;
import com.tuya.smart.jsbridge.base.PermissionListener;
import com.tuya.smart.jsbridge.view.TuyaWebview;
import com.tuya.smart.jsbridge.view.WebErrorView;

import unnamed.R;
import unnamed.JsContext;
import unnamed.WebChromeClientImpl;
import unnamed.WebViewClientImpl;
import unnamed.WebViewConfig;

public class WebViewFragment extends Fragment implements BackPressObserver, ActivityLaunchInterceptor, PermissionAwareInterceptor {
    protected Toolbar toolbar;
    /**
     * Filled in two stages, with arguments in onCreate and views in initWebView, and built only
     * after both are set.
     */
    protected WebViewConfig.Builder config = WebViewConfig.Builder.create();
    private JsContext bridge;
    private View closeButton;
    private TextView leftMenuView;
    /**
     * A one-shot action set when a permission result arrives; it is run and cleared in the next
     * onResume.
     */
    private Callback resumeCallback;
    /**
     * Holds a single pending listener. A newer request replaces an older one, and the listener is
     * cleared after delivery.
     */
    private PermissionListener permissionListener;
    /**
     * Kept across view recreation so the layout and the bridge are built only once.
     */
    View rootView;
    private String transitionType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();

        // Defaults used when there are no arguments. Left area and page loading start disabled
        // here.
        String uri = "";
        String title = "";
        boolean enableResetTitle = true;
        boolean enableRightMenu = true;
        boolean enableToolbar = true;
        boolean enableLeftArea = false;
        boolean enablePageLoading = false;
        boolean loginRequired = true;
        int leftMenuId = -1;
        if (args != null) {
            // Bundle.getString returns null for an absent key, so uri and title may be null even
            // when arguments exist.
            uri = args.getString("Uri");
            title = args.getString("Title");
            enableResetTitle = args.getBoolean("enableResetTitle", true);
            enableRightMenu = args.getBoolean("enableRightMenu", true);
            enableToolbar = args.getBoolean("Toolbar", true);
            enableLeftArea = args.getBoolean("enableLeftArea", false);
            enablePageLoading = args.getBoolean("enablePageLoading", false);
            loginRequired = args.getBoolean("Login", true);
            transitionType = args.getString("transition_type");
            leftMenuId = args.getInt("leftMenuId", -1);
        }

        config.setTitle(title)
                .setUrl(uri)
                .setResetTitle(enableResetTitle)
                .setRightMenuEnabled(enableRightMenu)
                .setLeftAreaEnabled(enableLeftArea)
                .setPageLoadingEnabled(enablePageLoading)
                .setLoginRequired(loginRequired)
                .setToolbarEnabled(enableToolbar)
                .setLeftMenuId(leftMenuId);
    }

    /**
     * Empty before the view is created and after onDestroy releases the bridge. WebViewActivity
     * compares this tag with close events.
     */
    public String getPageTag() {
        if (bridge == null) {
            return "";
        }
        return bridge.getTag();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflated without a parent; the fragment manager attaches the returned view to the
            // container.
            rootView = inflater.inflate(R.layout.tuya_browser_ly, null);
            initViews();
            initWebView();
        }

        return rootView;
    }

    private void initViews() {
        toolbar = rootView.findViewById(R.id.hy_toolbar_top_view);
        closeButton = rootView.findViewById(R.id.hy_toolbar_close);
        leftMenuView = rootView.findViewById(R.id.hy_toolbar_left_menu);
        toolbar.setNavigationContentDescription(getResources().getString(R.string.hy_toolbar_navigation_desc));
        // The navigation icon runs the same logic as the hardware back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                onBackPressed();
            }
        });
        toolbar.inflateMenu(R.menu.hy_menu_config);
        // Menu clicks are consumed with no action, and the commit item is hidden below.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return true;
            }
        });
        toolbar.getMenu().findItem(R.id.action_commit).setVisible(false);

        // The close button and the left menu both close the page outright, skipping any web
        // history.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                finishPage();
            }
        });
        leftMenuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                finishPage();
            }
        });
    }

    public void initWebView() {
        // The bridge is created first because both web clients are built around it.
        bridge = new JsContext(getActivity());
        TuyaWebview webView = rootView.findViewById(R.id.tuya_browser);
        WebViewClientImpl webViewClientImpl = new WebViewClientImpl(bridge);
        webView.setWebViewClient(webViewClientImpl);
        WebChromeClientImpl webChromeClientImpl = new WebChromeClientImpl(bridge);
        webView.setWebChromeClient(webChromeClientImpl);
        webView.clearHistory();

        config.setWebView(webView)
                .setToolbar(toolbar)
                .setCloseButton(closeButton)
                .setErrorView((WebErrorView) rootView.findViewById(R.id.viewError))
                .setSubTitleView((TextView) toolbar.findViewById(R.id.hy_sub_title))
                .setLeftMenuView(leftMenuView);
        // Attached and configured only after all views are in the builder, so the built config
        // includes them.
        bridge.attach(getActivity());
        bridge.setConfig(config.build()); // 设置web配置及样式
        // 设置权限、页面跳转接口
        bridge.setPermissionInterceptor(this);
        bridge.setActivityLaunchInterceptor(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The bridge is null before onCreateView and after onDestroy, hence the check in each
        // lifecycle hook.
        if (bridge != null) {
            bridge.onResume(getActivity());
        }
        // Runs a permission result stored by onRequestPermissionsResult; nulling it means the
        // result is delivered only once.
        if (resumeCallback != null) {
            resumeCallback.invoke();
            resumeCallback = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bridge != null) {
            bridge.onPause(getActivity());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (bridge != null) {
            bridge.onStop(getActivity());
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns true only when the web view stepped back. Closing the page, or a missing or
        // finishing activity, returns false. The bridge must exist here.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (bridge.getNavigator().canGoBack()) { //如果有上一个页面
                //前往上一页
                bridge.getNavigator().getHistoryIndex().set(1);
                bridge.getNavigator().goBack(-1);
                return true;
            } else {
                finishPage(); //直接结束当前Activity
            }
        }

        return false;
    }

    @Override
    public void onDestroy() {
        // Released and nulled so later callbacks and getPageTag see no bridge.
        if (bridge != null) {
            bridge.release();
            bridge = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 结果在onResume中分发给监听者
        resumeCallback = new Callback() {
            @Override
            public void invoke(Object... args) {
                // A result with no waiting listener is dropped, and the listener receives it at
                // most once.
                if (permissionListener != null) {
                    permissionListener.onPermissionResult(requestCode, permissions, grantResults);
                    permissionListener = null;
                }
            }
        };
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Delegates to the Fragment method, so the result comes back to onActivityResult below.
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results go only to the bridge, together with the activity, and super is not called; the
        // bridge must still exist.
        bridge.dispatchActivityResult(getActivity(), requestCode, resultCode, intent);
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        // Uses the Fragment overload, so the answer arrives at onRequestPermissionsResult; the
        // listener is kept for that later delivery.
        requestPermissions(permissions, requestCode);
        permissionListener = listener;
    }

    private void finishPage() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.finish();
        // The exit mirrors how the page was opened: a bottom-to-top entry slides out downward, and
        // any other entry slides out to the right.
        if ("bottom_to_top".equals(transitionType)) {
            activity.overridePendingTransition(R.anim.slide_none_medium_time, R.anim.slide_top_to_bottom);
        } else {
            activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    interface OnFragmentCreated {

    }
}
