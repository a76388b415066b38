package com.tuya.smart.panel.base.adapter;

import com.tuya.smart.panel.base.bean.IMenuBean;

/**
 * The click contract of the device menu lists.
 */
public class DevMenuListAdapter {
    public interface OnItemClickListener {
        void onItemClick(IMenuBean bean);
    }
}
