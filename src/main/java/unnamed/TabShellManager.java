package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.api.tab.BaseTabWidget;
import com.tuya.smart.appshell.config.TabConfig;
import com.tuya.smart.appshell.model.TabModule;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The tab shell of a home screen. Its tabs are those of the tab configuration
 * (assets/tab_config.json: each tab's widget class, route path and name, and the default tab): each
 * widget's content fragment goes into the screen's container, and its tab view into a navigation bar
 * added under the container. A tab is chosen by its name or path (the intent's "tab" extra, the
 * path handed in, the configured default). Each widget hears when its tab is on screen or not; the
 * path of the tab on screen when the shell stops is kept in {@link TabPathStore}.
 */
public class TabShellManager {

    private final FragmentActivity activity;
    private final int containerId;
    private final List<TabConfig> configs = new ArrayList<>();
    private final List<BaseTabWidget> widgets = new ArrayList<>();
    private final LinearLayout navBar;
    private final View divider;
    private boolean animationEnabled = true;
    private int current = -1;

    private TabShellManager(FragmentActivity activity, int containerId) {
        this.activity = activity;
        this.containerId = containerId;
        navBar = new LinearLayout(activity);
        divider = new View(activity);
    }

    public static TabShellManager create(FragmentActivity activity, int containerId) {
        return create(activity, null, containerId);
    }

    public static TabShellManager create(FragmentActivity activity, String path, int containerId) {
        TabShellManager shell = new TabShellManager(activity, containerId);
        TabModule module = readConfig(activity);
        shell.load(module);
        int index = shell.indexOf(activity.getIntent() == null ? null : activity.getIntent().getStringExtra("tab"));
        if (index < 0) {
            index = shell.indexOf(path);
        }
        if (index < 0) {
            index = Math.max(shell.indexOf(module.defaultSelect), 0);
        }
        shell.select(index);
        return shell;
    }

    private static TabModule readConfig(FragmentActivity activity) {
        try (InputStream in = activity.getAssets().open("tab_config.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            TabModule module = JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8), TabModule.class);
            return module == null ? new TabModule() : module;
        } catch (IOException e) {
            TraceLog.error("TabShellManager", "no tab configuration", e);
            return new TabModule();
        }
    }

    private void load(TabModule module) {
        List<TabConfig> list = module.tabList == null ? new ArrayList<>() : new ArrayList<>(module.tabList);
        list.sort((a, b) -> Integer.compare(a.index, b.index));
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        for (TabConfig config : list) {
            BaseTabWidget widget;
            try {
                widget = (BaseTabWidget) Class.forName(config.tabGetter).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
                TraceLog.error("TabShellManager", "cannot create tab " + config, e);
                continue;
            }
            Fragment fragment = widget.getContentFragment();
            if (fragment != null) {
                widget.setFragment(fragment);
                transaction.add(containerId, fragment).hide(fragment);
            }
            final int index = widgets.size();
            configs.add(config);
            widgets.add(widget);
            View tab = widget.createView(activity);
            tab.setOnClickListener(v -> {
                if (!widget.handleView(v)) {
                    select(index);
                }
            });
            navBar.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        transaction.commitNowAllowingStateLoss();
        ViewGroup parent = (ViewGroup) activity.findViewById(containerId).getParent();
        parent.addView(divider, ViewGroup.LayoutParams.MATCH_PARENT, 0);
        parent.addView(navBar, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private int indexOf(String nameOrPath) {
        if (!TextUtils.isEmpty(nameOrPath)) {
            for (int i = 0; i < configs.size(); i++) {
                if (nameOrPath.equals(configs.get(i).name) || nameOrPath.equals(configs.get(i).url)) {
                    return i;
                }
            }
        }
        return -1;
    }

    private void select(int index) {
        if (index < 0 || index >= widgets.size() || index == current) {
            return;
        }
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        if (animationEnabled) {
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        }
        if (current >= 0) {
            widgets.get(current).onTabUnselected();
            if (widgets.get(current).getFragment() != null) {
                transaction.hide(widgets.get(current).getFragment());
            }
        }
        current = index;
        if (widgets.get(index).getFragment() != null) {
            transaction.show(widgets.get(index).getFragment());
        }
        transaction.commitNowAllowingStateLoss();
        for (int i = 0; i < navBar.getChildCount(); i++) {
            navBar.getChildAt(i).setSelected(i == index);
        }
        widgets.get(index).onTabSelected();
    }

    public List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        for (BaseTabWidget widget : widgets) {
            if (widget.getFragment() != null) {
                fragments.add(widget.getFragment());
            }
        }
        return fragments;
    }

    /**
     * Sets the shell up for its screen: whether switching tabs animates.
     */
    public void init(boolean animationEnabled) {
        setAnimationEnabled(animationEnabled);
    }

    /**
     * The widget of the tab on screen, or null when there is none.
     */
    public BaseTabWidget getCurrentTab() {
        return current < 0 ? null : widgets.get(current);
    }

    public Fragment getCurrentFragment() {
        return current < 0 ? null : widgets.get(current).getFragment();
    }

    /**
     * The number of tab places the navigation bar is divided into.
     */
    public void setTabCount(int count) {
        navBar.setWeightSum(count);
    }

    public void setAnimationEnabled(boolean enabled) {
        animationEnabled = enabled;
    }

    public void setNavBackground(int color) {
        navBar.setBackgroundColor(color);
    }

    /**
     * The line between the content and the navigation bar.
     */
    public void setDivider(int color, int height) {
        divider.setBackgroundColor(color);
        divider.getLayoutParams().height = height;
        divider.requestLayout();
    }

    public void onResume() {
        if (current >= 0) {
            widgets.get(current).onTabSelected();
        }
    }

    public void onPause() {
        if (current >= 0) {
            widgets.get(current).onTabUnselected();
        }
    }

    public void onStop() {
        if (current >= 0) {
            TabConfig config = configs.get(current);
            TabPathStore.getInstance().setCurrentPath(TextUtils.isEmpty(config.url) ? config.name : config.url);
        }
    }

    /**
     * Coming back from stopped needs nothing beyond the resume that follows.
     */
    public void onRestart() {
    }

    public void onNewIntent(Intent intent) {
        select(indexOf(intent.getStringExtra("tab")));
    }

    public void onDestroy() {
        widgets.clear();
        configs.clear();
        current = -1;
    }
}
