/*
 * Settings list adapter for the camera screens. It renders a list of IDisplayableItem rows by
 * registering one view-type delegate per item class with the inherited delegatesManager. Each
 * delegate claims a row by an instanceof test on the item at that position, inflates its own
 * layout and binds the item. Interaction goes back through the one OnItemOperateListener passed
 * in.
 */
package com.tuya.smart.camera.uiview.adapter;

import android.content.Context;

import com.tuya.smart.camera.uiview.adapter.delegate.BottonUpdateDelegate;
import com.tuya.smart.camera.uiview.adapter.delegate.ButtonItemDelegate;
import com.tuya.smart.camera.uiview.adapter.delegate.ButtonMessageDelegate;
import com.tuya.smart.camera.uiview.adapter.delegate.CheckItemDelegate;
import com.tuya.smart.camera.uiview.adapter.delegate.ClickStatusItemDelegate;
import com.tuya.smart.camera.uiview.adapter.delegate.ClickTitleAndTipItemDelegate;
import com.tuya.smart.camera.uiview.adapter.delegate.GridListAdapterDelegate;
import com.tuya.smart.camera.uiview.adapter.delegate.SeekBarItemDelegate;
import com.tuya.smart.camera.uiview.adapter.delegate.SeekBarSubItemDelegate;
import com.tuya.smart.camera.uiview.adapter.delegate.SeekBarWithTitleItemDelegate;
import com.tuya.smart.camera.uiview.adapter.delegate.SpaceItemDelegate;
import com.tuya.smart.camera.uiview.adapter.delegate.SwitchItemDelegate;
import com.tuya.smart.camera.uiview.adapter.delegate.SwitchWithSubTitleItemDelegate;
import com.tuya.smart.camera.uiview.adapter.delegate.TextItemDelegate;
import com.tuya.smart.camera.uiview.adapter.delegate.TitleItemDelegate;
import com.tuya.smart.camera.uiview.adapter.delegate.UpdatingDelegate;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

import unnamed.DelegatingAdapter;

public class CameraSettingCommonRecycleAdapter extends DelegatingAdapter<List<IDisplayableItem>> {

    /**
     * UpdatingDelegate, SpaceItemDelegate and TitleItemDelegate get only the context, so their
     * rows report no clicks or checks. Every other delegate shares the same listener. Adding a new
     * row type means adding its delegate here; an item with no matching delegate has no view type.
     */
    public CameraSettingCommonRecycleAdapter(Context context, OnItemOperateListener listener) {
        delegatesManager.addDelegate(new ClickStatusItemDelegate(context, listener));
        delegatesManager.addDelegate(new CheckItemDelegate(context, listener));
        delegatesManager.addDelegate(new ButtonMessageDelegate(context, listener));
        delegatesManager.addDelegate(new UpdatingDelegate(context));
        delegatesManager.addDelegate(new BottonUpdateDelegate(context,listener));
        delegatesManager.addDelegate(new SpaceItemDelegate(context));
        delegatesManager.addDelegate(new GridListAdapterDelegate(context, listener));
        delegatesManager.addDelegate(new ClickTitleAndTipItemDelegate(context, listener));
        delegatesManager.addDelegate(new SwitchItemDelegate(context, listener));
        delegatesManager.addDelegate(new SwitchWithSubTitleItemDelegate(context, listener));
        delegatesManager.addDelegate(new TitleItemDelegate(context));
        delegatesManager.addDelegate(new ButtonItemDelegate(context, listener));
        delegatesManager.addDelegate(new TextItemDelegate(context,listener));
        delegatesManager.addDelegate(new SeekBarItemDelegate(context,listener));
        delegatesManager.addDelegate(new SeekBarSubItemDelegate(context,listener));
        delegatesManager.addDelegate(new SeekBarWithTitleItemDelegate(context,listener));
    }

    /**
     * Passes straight to DelegatingAdapter, so the list reaches the delegates as given.
     */
    @Override
    public void setItems(List<IDisplayableItem> datas) {
        super.setItems(datas);
    }
}
