package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.tuya.smart.jsbridge.apm.plugins.APMJSComponent;
import com.tuya.smart.jsbridge.base.ActivityEventListener;
import com.tuya.smart.jsbridge.base.ActivityLaunchInterceptor;
import com.tuya.smart.jsbridge.base.LifecycleEventListener;
import com.tuya.smart.jsbridge.base.PermissionAwareInterceptor;
import com.tuya.smart.jsbridge.base.component.INativeComponent;
import com.tuya.smart.jsbridge.jscomponent.plugin.AppJSComponent;
import com.tuya.smart.jsbridge.jscomponent.plugin.ClipboardJSComponent;
import com.tuya.smart.jsbridge.jscomponent.plugin.ImagePickerJSComponent;
import com.tuya.smart.logupload.LogJSComponent;
import com.tuya.android.tracker.core.webpage.TYHybridTrackPlugin;
import com.tuya.smart.jsbridge.jscomponent.plugin.KVJSComponent;
import com.tuya.smart.jsbridge.jscomponent.plugin.LifecycleJSComponent;
import com.tuya.smart.jsbridge.jscomponent.plugin.MediaPreviewJSComponent;
import com.tuya.smart.jsbridge.jscomponent.plugin.NavJSComponent;
import com.tuya.smart.jsbridge.jscomponent.plugin.NetJSComponent;
import com.tuya.smart.jsbridge.jscomponent.plugin.UIKitJSComponent;
import com.tuya.smart.jsbridge.jscomponent.plugin.UserJSComponent;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * What a web page's JS plug-ins work with: the page's screen while it is attached, its main
 * thread, and the context of the app (resources, receivers).
 */
public class JsContext extends ContextWrapper {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Activity activity;
    private PermissionAwareInterceptor permissionInterceptor;
    private final List<LifecycleEventListener> lifecycleListeners = new ArrayList<>();
    private final String tag = UUID.randomUUID().toString();
    private final List<BaseJsComponent> components = new ArrayList<>();
    private final Navigator navigator = new Navigator();
    private ActivityLaunchInterceptor launchInterceptor;
    private WebViewConfig config;
    private LifecycleState lifecycleState;
    private boolean firstShow = true;
    private final ComponentManager componentManager = new ComponentManager();

    public JsContext(Context base) {
        super(base);
    }

    public void attach(Activity activity) {
        this.activity = activity;
    }

    /**
     * The page's screen, or null before attach and after release.
     */
    public Activity getActivity() {
        return activity;
    }

    /**
     * Runs on the main thread: now when called there, else as soon as it is free.
     */
    public void runOnUiThread(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            mainHandler.post(action);
        }
    }

    /**
     * Runs on the main thread after what is already queued there.
     */
    public void post(Runnable action) {
        mainHandler.post(action);
    }

    /**
     * The page's permission requests go through the interceptor.
     */
    public void setPermissionInterceptor(PermissionAwareInterceptor interceptor) {
        permissionInterceptor = interceptor;
    }

    /**
     * The listener is told how the page's screen goes, until the page is closed.
     */
    public void addLifecycleListener(LifecycleEventListener listener) {
        if (!lifecycleListeners.contains(listener)) {
            lifecycleListeners.add(listener);
        }
    }

    /** The page's own tag, which a request to close the page names. */
    public String getTag() {
        return tag;
    }

    /**
     * Shows the page as configured: toolbar, title and left menu, the JS plug-ins on its web
     * view, then loads its URL.
     */
    public void setConfig(WebViewConfig config) {
        this.config = config;
        if (config.toolbar != null) {
            config.toolbar.setVisibility(config.toolbarEnabled ? View.VISIBLE : View.GONE);
            config.toolbar.setTitle(config.title);
        }
        if (config.leftMenuView != null) {
            config.leftMenuView.setVisibility(config.leftAreaEnabled && config.leftMenuId > 0 ? View.VISIBLE : View.GONE);
            if (config.leftMenuId > 0) {
                config.leftMenuView.setText(config.leftMenuId);
            }
        }
        showError(false);
        if (config.webView != null) {
            components.clear();
            components.add(new AppJSComponent(this));
            components.add(new ClipboardJSComponent(this));
            components.add(new KVJSComponent(this));
            components.add(new NetJSComponent(this));
            components.add(new APMJSComponent(this));
            components.add(new LifecycleJSComponent(this));
            components.add(new NavJSComponent(this));
            components.add(new UserJSComponent(this));
            components.add(new UIKitJSComponent(this));
            components.add(new MediaPreviewJSComponent(this));
            components.add(new LogJSComponent(this));
            components.add(new ImagePickerJSComponent(this));
            components.add(new TYHybridTrackPlugin(this));
            for (BaseJsComponent component : components) {
                config.webView.addJavascriptObject(component, component.getName());
            }
            if (!TextUtils.isEmpty(config.url)) {
                config.webView.loadUrl(config.url);
            }
        }
    }

    /** The page's title replaces the toolbar's when the page may reset it, or when it has none. */
    void onPageTitle(String title) {
        if (config != null && config.toolbar != null && !TextUtils.isEmpty(title)
                && (config.resetTitle || TextUtils.isEmpty(config.title))) {
            config.toolbar.setTitle(title);
        }
    }

    void showError(boolean show) {
        if (config != null && config.errorView != null) {
            config.errorView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void setActivityLaunchInterceptor(ActivityLaunchInterceptor interceptor) {
        launchInterceptor = interceptor;
    }

    public Navigator getNavigator() {
        return navigator;
    }

    Toolbar toolbar() {
        return config == null ? null : config.toolbar;
    }

    boolean rightMenuEnabled() {
        return config != null && config.rightMenuEnabled;
    }

    /** ON_SHOW while the page's screen is shown, ON_HIDE once it is stopped; null before it is first shown. */
    public LifecycleState getLifecycleState() {
        return lifecycleState;
    }

    public ComponentManager getComponentManager() {
        return componentManager;
    }

    public void onResume(Activity activity) {
        lifecycleState = LifecycleState.ON_SHOW;
        for (LifecycleEventListener listener : new ArrayList<>(lifecycleListeners)) {
            listener.onHostResume();
        }
    }

    public void onPause(Activity activity) {
        for (LifecycleEventListener listener : new ArrayList<>(lifecycleListeners)) {
            listener.onHostPause();
        }
    }

    public void onStop(Activity activity) {
        lifecycleState = LifecycleState.ON_HIDE;
        for (LifecycleEventListener listener : new ArrayList<>(lifecycleListeners)) {
            listener.onHostStop();
        }
    }

    /** A screen the page started has answered: the page's plug-ins that wait for answers get it. */
    public void dispatchActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (BaseJsComponent component : new ArrayList<>(components)) {
            if (component instanceof ActivityEventListener) {
                ((ActivityEventListener) component).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * A native part of the page that its plug-ins call by action id.
     */
    public abstract static class NativeComponent implements INativeComponent {
        public Object invoke(JsContext context, int actionId, Object params) {
            return invokeNative(context, actionId, params);
        }
    }

    /**
     * The page's native parts by id: the navigator (toolbar shown or hidden, right item with
     * badge) and the lifecycle status (whether the page is shown for the first time).
     */
    public class ComponentManager {
        private final NativeComponent navigator = new NativeComponent() {
            @Override
            public int getComponentType() {
                return R.id.navigator_component;
            }

            @Override
            public Object invokeNative(JsContext context, int actionId, Object params) {
                Toolbar toolbar = toolbar();
                if (toolbar == null) {
                    return null;
                }
                if (actionId == R.id.navigator_hide_toolbar_action) {
                    toolbar.setVisibility(View.GONE);
                } else if (actionId == R.id.navigator_show_toolbar_action) {
                    toolbar.setVisibility(View.VISIBLE);
                } else if (actionId == R.id.navigator_set_righturl_notification_clickurl_action) {
                    Object[] args = (Object[]) params;
                    String title = (String) args[0];
                    NavigatorHelper.setRightItem(context, (boolean) args[1] ? title + " \u25CF" : title, (View.OnClickListener) args[2]);
                }
                return null;
            }
        };

        private final NativeComponent lifecycleStatus = new NativeComponent() {
            @Override
            public int getComponentType() {
                return R.id.lifecycle_status_component;
            }

            @Override
            public Object invokeNative(JsContext context, int actionId, Object params) {
                if (actionId == R.id.lifecycle_status_is_first_show_action) {
                    return firstShow;
                }
                if (actionId == R.id.lifecycle_status_first_show_off_action) {
                    firstShow = false;
                }
                return null;
            }
        };

        public NativeComponent getComponent(int componentId) {
            if (componentId == navigator.getComponentType()) {
                return navigator;
            }
            if (componentId == lifecycleStatus.getComponentType()) {
                return lifecycleStatus;
            }
            return null;
        }

        public Object invokeAction(int componentId, int actionId, Object params) {
            NativeComponent component = getComponent(componentId);
            return component == null ? null : component.invoke(JsContext.this, actionId, params);
        }
    }

    /**
     * The page's history; the screen sets historyIndex to 1 before it steps back.
     */
    public class Navigator {
        private final AtomicInteger historyIndex = new AtomicInteger();

        public boolean canGoBack() {
            return config != null && config.webView != null && config.webView.canGoBack();
        }

        public AtomicInteger getHistoryIndex() {
            return historyIndex;
        }

        public void goBack(int steps) {
            if (config != null && config.webView != null) {
                config.webView.goBackOrForward(steps);
            }
        }
    }

    /**
     * The page is closed: its lifecycle listeners are told, its screen is let go and what was
     * posted and has not run yet is dropped.
     */
    public void release() {
        for (LifecycleEventListener listener : new ArrayList<>(lifecycleListeners)) {
            listener.onHostDestroy();
        }
        lifecycleListeners.clear();
        mainHandler.removeCallbacksAndMessages(null);
        activity = null;
        permissionInterceptor = null;
        launchInterceptor = null;
        components.clear();
    }
}
