package com.tuya.smart.api.tab;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * BaseTabWidget returns null for getContentFragment by default; createView stays abstract.
 */
public interface ITabGetter {
    /**
     * Tab 内容页面 Fragment
     */
    Fragment getContentFragment();

    /**
     * 创建 Tab 的 View
     */
    View createView(Context context);
}
