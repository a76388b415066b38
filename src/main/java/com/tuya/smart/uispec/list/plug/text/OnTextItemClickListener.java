/*
 * Narrows the generic click callback to TextItemBean. The default onItemClick forwards to
 * onTextItemClick, so implementers only write onTextItemClick.
 */
package com.tuya.smart.uispec.list.plug.text;

import com.tuya.smart.uispec.list.operate.OnItemClickListener;

import unnamed.TextItemBean;

public interface OnTextItemClickListener extends OnItemClickListener<TextItemBean> {

    void onTextItemClick(TextItemBean clickedBean);

    @Override
    default void onItemClick(TextItemBean clickedBean) {
        onTextItemClick(clickedBean);
    }
}
