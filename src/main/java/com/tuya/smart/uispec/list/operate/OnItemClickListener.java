/*
 * Generic callback that receives the clicked item, typed by T.
 */
package com.tuya.smart.uispec.list.operate;

public interface OnItemClickListener<T> {
    void onItemClick(T t);
}
