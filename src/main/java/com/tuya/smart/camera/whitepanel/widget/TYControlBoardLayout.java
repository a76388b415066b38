package com.tuya.smart.camera.whitepanel.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tuya.smart.camera.base.adapter.ControlBoardAdapter;
import com.tuya.smart.camera.base.bean.ControlFuncBean;
import com.tuya.smart.camera.whitepanel.view.ITYCameraPanelView;
import com.tuya.smart.uispecs.component.ScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import unnamed.CameraPanelPresenter;
import unnamed.R;

/**
 * The classic panel's control board under the picture: two pages of functions (playback or live,
 * snapshot, record; then talk, PTZ and the chime where the camera has them). A tap runs the function
 * on the panel of the bound device.
 */
public class TYControlBoardLayout extends FrameLayout implements ControlBoardAdapter.OnPanelListener {

    private final ScrollViewPager pager;
    private ControlBoardAdapter adapter;
    private String devId;

    public TYControlBoardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ScrollViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void bind(Activity activity, ITYCameraPanelView view, String devId) {
        this.devId = devId;
        adapter = new ControlBoardAdapter(activity, firstFuncs(), secondFuncs(), this, pager);
        pager.setAdapter(adapter);
    }

    /** Shows the functions as the panel's state now has them. */
    public void refresh() {
        if (adapter != null) {
            adapter.updateFirstFuncs(firstFuncs());
            adapter.updateSecondFuncs(secondFuncs());
        }
    }

    private CameraPanelPresenter presenter() {
        return CameraPanelPresenter.get(devId);
    }

    private List<ControlFuncBean> firstFuncs() {
        CameraPanelPresenter presenter = presenter();
        boolean playback = presenter != null && presenter.isPlayback();
        boolean recording = presenter != null && presenter.isVideoShifting();
        List<ControlFuncBean> funcs = new ArrayList<>();
        funcs.add(new ControlFuncBean("playback", getContext().getString(playback ? R.string.ipc_panel_button_live : R.string.pps_playback),
                R.drawable.camera_func_playback, ControlFuncBean.STATUS.ENABLE));
        funcs.add(new ControlFuncBean("snapshot", getContext().getString(R.string.pps_photo), R.drawable.camera_func_snapshot, ControlFuncBean.STATUS.ENABLE));
        funcs.add(new ControlFuncBean("record", getContext().getString(R.string.pps_record), R.drawable.camera_func_record,
                recording ? ControlFuncBean.STATUS.SELECT : ControlFuncBean.STATUS.UN_SELECT));
        return funcs;
    }

    private List<ControlFuncBean> secondFuncs() {
        CameraPanelPresenter presenter = presenter();
        List<ControlFuncBean> funcs = new ArrayList<>();
        funcs.add(new ControlFuncBean("talk", getContext().getString(R.string.pps_speak), R.drawable.camera_func_talk, ControlFuncBean.STATUS.ENABLE));
        if (presenter != null && presenter.isPtzSupported()) {
            funcs.add(new ControlFuncBean("ptz", getContext().getString(R.string.ipc_panel_button_ptz), R.drawable.camera_func_ptz, ControlFuncBean.STATUS.ENABLE));
        }
        if (presenter != null && presenter.isBellSupported()) {
            funcs.add(new ControlFuncBean("bell", getContext().getString(R.string.ipc_chime_type), R.drawable.camera_func_bell, ControlFuncBean.STATUS.ENABLE));
        }
        return funcs;
    }

    @Override
    public void onPanelItemClick(String itemId) {
        CameraPanelPresenter presenter = presenter();
        if (presenter != null) {
            presenter.onPanelFunc(itemId);
            refresh();
        }
    }
}
