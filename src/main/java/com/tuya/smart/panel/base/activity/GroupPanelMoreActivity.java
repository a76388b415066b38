package com.tuya.smart.panel.base.activity;

import android.content.Context;

import com.tuya.smart.panel.base.presenter.PanelMorePresenter;
import com.tuya.smart.panel.base.view.IPanelMoreView;

import unnamed.GroupPanelMorePresenter;

/**
 * A group's "more" page: its name and room.
 */
public class GroupPanelMoreActivity extends PanelMoreActivity {

    @Override
    public PanelMorePresenter createPresenter(Context context, IPanelMoreView more) {
        return new GroupPanelMorePresenter(context, getIntent(), more);
    }
}
