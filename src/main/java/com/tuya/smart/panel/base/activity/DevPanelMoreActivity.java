package com.tuya.smart.panel.base.activity;

import android.content.Context;

import com.tuya.smart.panel.base.presenter.DevPanelMorePresenter;
import com.tuya.smart.panel.base.presenter.PanelMorePresenter;
import com.tuya.smart.panel.base.view.IPanelMoreExtensionView;
import com.tuya.smart.panel.base.view.IPanelMoreView;

/**
 * A device's "more" page: its name, room and information, and what can be done with it.
 */
public class DevPanelMoreActivity extends PanelMoreActivity implements IPanelMoreExtensionView {

    @Override
    public PanelMorePresenter createPresenter(Context context, IPanelMoreView more) {
        return new DevPanelMorePresenter(context, getIntent(), more);
    }
}
