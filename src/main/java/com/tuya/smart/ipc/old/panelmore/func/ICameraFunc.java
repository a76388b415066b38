/*
 * One camera function: it has a name, builds display items from a Context, reports enabled state
 * and a view type, and performs actions by id, operate type and Handler.
 */
package com.tuya.smart.ipc.old.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraFunc {

    String getName();

    List<IDisplayableItem> createItems(Context context);

    void perform(String actionId, ItemOperateType operateType, boolean isChecked, Handler handler);

    boolean isEnabled();

    int getViewType();

    enum ItemOperateType {
        CLICK, CHECK, SWITCH, SEEK
    }
}
