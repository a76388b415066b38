/*
 * Single-method hook that acts on a view holder; BaseUIDelegate runs it before binding.
 */
package com.tuya.smart.uispec.list.operate;

import androidx.recyclerview.widget.RecyclerView;

public interface IOperator<V extends RecyclerView.ViewHolder> {
    void operate(V holder);
}
