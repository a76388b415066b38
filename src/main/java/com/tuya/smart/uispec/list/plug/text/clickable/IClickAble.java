/*
 * Contract for text items that take a text-click listener and expose an IOperator for their view
 * holders.
 */
package com.tuya.smart.uispec.list.plug.text.clickable;

import com.tuya.smart.uispec.list.operate.IOperator;
import com.tuya.smart.uispec.list.plug.text.OnTextItemClickListener;

public interface IClickAble {

    void setOnTextItemClickListener(OnTextItemClickListener listener);

    IOperator getOperator();
}
