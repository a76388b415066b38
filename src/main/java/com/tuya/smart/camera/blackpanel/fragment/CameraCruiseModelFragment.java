/*
 * Dialog for choosing between full cruise and memory-point cruise for a device. The device id and
 * a saved point count arrive as arguments. convertView looks up the widgets, creates a
 * CruiseModePresenter and binds clicks. Tapping an option records it in cruiseMode and swaps the
 * check icons; confirm sends the choice to the presenter and shows a loading indicator. The
 * presenter answers through the view methods: showCruiseModeOptions marks the current mode,
 * showCruiseModeLoading closes the dialog, and hideCruiseModeLoading shows a failure toast.
 */
package com.tuya.smart.camera.blackpanel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.camera.blackpanel.view.ICameraCruiseModeView;
import com.tuya.smart.camera.uiview.dialog.BaseDialog;
import com.tuya.smart.camera.uiview.dialog.ViewHolder;

import unnamed.CruiseModeEnum;
import unnamed.CruiseModePresenter;
import unnamed.ProgressDialogUtil;
import unnamed.R;
import unnamed.ToastUtils;

public class CameraCruiseModelFragment extends BaseDialog implements ICameraCruiseModeView {

    private RelativeLayout fullCruiseLayout;
    private RelativeLayout memoryCruiseLayout;
    private ImageView fullSelectIcon;
    private ImageView memorySelectIcon;
    /**
     * Null until an option is tapped or showCruiseModeOptions runs; confirm treats null like
     * memory cruise.
     */
    private CruiseModeEnum cruiseMode;
    private String deviceId;
    /**
     * Number of saved memory points passed in by the caller; memory cruise needs at least 2.
     */
    private int pointCount;
    private TextView cancelButton;
    private TextView confirmButton;
    private CruiseModePresenter presenter;


    public static CameraCruiseModelFragment newInstance(String uid, int pointCount) {
        CameraCruiseModelFragment frag = new CameraCruiseModelFragment();
        Bundle args = new Bundle();
        args.putString("deviceId", uid);
        args.putInt("collection_point_count", pointCount);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setLayoutId(R.layout.camera_fragment_cruise_model);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 初始化view
     *
     * @param holder
     * @param activity
     */
    @Override
    public void convertView(ViewHolder holder, BaseDialog activity) {
        activity.getDialog().setCanceledOnTouchOutside(true);
        fullCruiseLayout = holder.getView(R.id.cruise_model_all);
        memoryCruiseLayout = holder.getView(R.id.cruise_model_pre);
        fullSelectIcon = holder.getView(R.id.cruise_model_all_select);
        memorySelectIcon = holder.getView(R.id.cruise_model_pre_select);
        cancelButton = holder.getView(R.id.cancel);
        confirmButton = holder.getView(R.id.confirm);
        // Follows the view lookups: initArgs creates the presenter, whose callbacks such as
        // showCruiseModeOptions use the icons found above.
        initArgs();
        bindClicks();

    }

    private void initArgs() {
        // Without arguments no presenter is created, which is why onDestroy checks it for null.
        if (getArguments() == null) {
            return;
        }
        deviceId = getArguments().getString("deviceId");
        presenter = new CruiseModePresenter(getActivity(), deviceId, this);
        // Defaults to 0 when missing, which makes memory cruise fail the two-point check on
        // confirm.
        pointCount = getArguments().getInt("collection_point_count", 0);
    }


    private void bindClicks() {
        fullCruiseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Only records the choice and updates the icons; nothing is sent until confirm.
                cruiseMode = CruiseModeEnum.FULL_CURISE;
                fullSelectIcon.setVisibility(View.VISIBLE);
                memorySelectIcon.setVisibility(View.GONE);
            }
        });
        memoryCruiseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                cruiseMode = CruiseModeEnum.MEMORY_CURISE;
                fullSelectIcon.setVisibility(View.GONE);
                memorySelectIcon.setVisibility(View.VISIBLE);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Trace: with pointCount 1 and memory cruise chosen, the toast shows and the
                // method returns before any request or loading indicator; with pointCount 2 the
                // request goes out and loading shows.
                if (cruiseMode == CruiseModeEnum.FULL_CURISE) {
                    presenter.setCruiseMode(CruiseModeEnum.FULL_CURISE);
                } else {
                    if (pointCount < 2) {
                        if (getActivity() != null) {
                            ToastUtils.showToast(getActivity(), R.string.ipc_errmsg_cruise_memorypint_limit);
                        }
                        return;
                    }
                    presenter.setCruiseMode(CruiseModeEnum.MEMORY_CURISE);
                }
                // Hidden again by showCruiseModeLoading, which also closes the dialog, or by
                // hideCruiseModeLoading, which shows a failure toast.
                if (getActivity() != null) {
                    ProgressDialogUtil.showLoading(getActivity(), R.string.loading);
                }
            }
        });
    }

    /**
     * Keeps cruiseMode in step with the icons, so confirm sends what is shown; any mode other than
     * full cruise marks the memory option.
     */
    @Override
    public void showCruiseModeOptions(CruiseModeEnum cruiseModeEnum) {
        cruiseMode = cruiseModeEnum;
        if (cruiseModeEnum == CruiseModeEnum.FULL_CURISE) {
            fullSelectIcon.setVisibility(View.VISIBLE);
            memorySelectIcon.setVisibility(View.GONE);
        } else {
            fullSelectIcon.setVisibility(View.GONE);
            memorySelectIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ends the loading state and closes the dialog without a toast.
     */
    @Override
    public void showCruiseModeLoading() {
        if (ProgressDialogUtil.isShowLoading()) {
            ProgressDialogUtil.hideLoading();
        }
        dismiss();
    }

    /**
     * Ends loading but leaves the dialog open, showing a failure toast when still attached, so the
     * user can confirm again.
     */
    @Override
    public void hideCruiseModeLoading() {
        if (ProgressDialogUtil.isShowLoading()) {
            ProgressDialogUtil.hideLoading();
        }
        if (getActivity() != null) {
            ToastUtils.showToast(getActivity(), R.string.fail);
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
