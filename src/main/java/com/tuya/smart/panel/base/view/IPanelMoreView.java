package com.tuya.smart.panel.base.view;

import android.content.Intent;

import com.tuya.smart.uispec.list.bean.IUIItemBean;

import java.util.List;

/**
 * The "more" page as its presenter drives it.
 */
public interface IPanelMoreView {
    /** The first rows of the page, with their delegates. */
    void initItems(List<IUIItemBean> items);

    /** Rows computed again after a change. */
    void updateItems(List<IUIItemBean> items);

    void showItems(List<IUIItemBean> items);

    /** Sets the page's result and closes it. */
    void finishWithResult(int resultCode, Intent intent);

    void showLoading();

    void hideLoading();

    void finishActivity();
}
