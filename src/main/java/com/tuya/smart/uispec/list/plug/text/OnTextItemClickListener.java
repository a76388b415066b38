package com.tuya.smart.uispec.list.plug.text;

import com.tuya.smart.uispec.list.operate.OnItemClickListener;

import unnamed.TextItemBean;

/**
 * Fixes the clicked item type to TextItemBean.
 */
public interface OnTextItemClickListener extends OnItemClickListener<TextItemBean> {
}
