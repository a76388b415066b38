/*
 * Contract for one camera function entry: a title, an icon resource, a visibility flag and the
 * list items it shows. Its handleAction receives an action id, an ActionType, a checked flag and a
 * Handler.
 */
package com.tuya.smart.camera.base.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraFunc {

    void handleAction(String actionId, ActionType type, boolean isChecked, Handler handler);

    String getTitle();

    int getIconResId();

    List<IDisplayableItem> getItems(Context context);

    boolean isVisible();

    enum ActionType {
        CLICK, CHECK, SWITCH, SEEK
    }
}
