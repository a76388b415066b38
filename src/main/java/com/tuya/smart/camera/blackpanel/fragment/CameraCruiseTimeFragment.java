/*
 * Dialog for choosing whether a device cruises all day or on a start-to-end schedule. convertView
 * only looks up widgets; onActivityCreated then reads the device id, creates a CruiseTimePresenter
 * and binds clicks. The two options set timeMode and show or hide the time picker, whose changes
 * are copied into startTime and endTime. Confirm sends either the all-day mode or the two times
 * serialized as JSON through CameraCruiseTimeBean, and shows a loading indicator. The presenter
 * answers through the view methods, which mark the current mode, load times into the picker, close
 * the dialog or show a failure toast.
 */
package com.tuya.smart.camera.blackpanel.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.camera.blackpanel.bean.CameraCruiseTimeBean;
import com.tuya.smart.camera.blackpanel.view.ICameraCruiseTimeView;
import com.tuya.smart.camera.uiview.dialog.BaseDialog;
import com.tuya.smart.camera.uiview.dialog.ViewHolder;
import com.tuya.smart.camera.uiview.view.SETimerPicker;
import com.tuya.smart.uispecs.component.timepicker.OnTimePickerChangeListener;

import java.util.Calendar;

import unnamed.CruiseTimeEnum;
import unnamed.CruiseTimePresenter;
import unnamed.ProgressDialogUtil;
import unnamed.R;
import unnamed.TimeZoneUtils;
import unnamed.ToastUtils;

public class CameraCruiseTimeFragment extends BaseDialog implements ICameraCruiseTimeView {

    private RelativeLayout allDayLayout;
    private RelativeLayout scheduleLayout;
    private ImageView allDaySelectIcon;
    private ImageView scheduleSelectIcon;
    private SETimerPicker timePicker;
    /**
     * Null until an option is tapped or showCruiseTimeOptions runs; confirm treats null like
     * schedule.
     */
    private CruiseTimeEnum timeMode;
    private String deviceId;
    private TextView cancelButton;
    private TextView confirmButton;
    /**
     * Filled by the picker's change listener and by showCruiseTimeError; confirm reads them when
     * building the schedule.
     */
    private String startTime;
    private String endTime;

    private CruiseTimePresenter presenter;

    public static CameraCruiseTimeFragment newInstance(String uid) {
        CameraCruiseTimeFragment frag = new CameraCruiseTimeFragment();
        Bundle args = new Bundle();
        args.putString("deviceId", uid);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setLayoutId(R.layout.camera_fragment_cruise_time);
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
        allDayLayout = holder.getView(R.id.cruise_model_all);
        scheduleLayout = holder.getView(R.id.cruise_model_pre);
        allDaySelectIcon = holder.getView(R.id.cruise_model_all_select);
        scheduleSelectIcon = holder.getView(R.id.cruise_model_pre_select);
        timePicker = holder.getView(R.id.timepicker);
        // INVISIBLE rather than GONE keeps the picker's space in the layout, so the dialog keeps
        // its size when the schedule option shows it.
        timePicker.setVisibility(View.INVISIBLE);
        cancelButton = holder.getView(R.id.cancel);
        confirmButton = holder.getView(R.id.confirm);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // bindClicks needs the widgets from convertView to be set by now.
        initArgs();
        bindClicks();
    }


    private void initArgs() {
        // Without arguments no presenter is created.
        if (getArguments() == null) {
            return;
        }
        deviceId = getArguments().getString("deviceId");
        presenter = new CruiseTimePresenter(getActivity(), deviceId, this);
    }

    private void bindClicks() {

        allDayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                timeMode = CruiseTimeEnum.ALL_DAY;
                allDaySelectIcon.setVisibility(View.VISIBLE);
                scheduleSelectIcon.setVisibility(View.GONE);
                timePicker.setVisibility(View.INVISIBLE);
            }
        });
        scheduleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                timeMode = CruiseTimeEnum.SCHEDULE;
                allDaySelectIcon.setVisibility(View.GONE);
                scheduleSelectIcon.setVisibility(View.VISIBLE);
                timePicker.setVisibility(View.VISIBLE);
            }
        });

        // Copies each change into the fields confirm reads; the parameters shadow those fields,
        // hence the qualified names.
        timePicker.setOnTimePickerChangeListener(new OnTimePickerChangeListener() {
            @Override
            public void onTimeChanged(String startTime, String endTime) {
                CameraCruiseTimeFragment.this.startTime = startTime;
                CameraCruiseTimeFragment.this.endTime = endTime;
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
                // Any mode other than ALL_DAY, including null, sends a schedule: e.g. start
                // "08:00" and end "18:00" go into a CameraCruiseTimeBean that fastjson turns into
                // a JSON object string for setCruiseTimeSchedule.
                if (timeMode == CruiseTimeEnum.ALL_DAY) {
                    presenter.setCruiseTimeMode(CruiseTimeEnum.ALL_DAY);
                } else {
                    CameraCruiseTimeBean bean = new CameraCruiseTimeBean();
                    bean.setTimeStart(startTime);
                    bean.setTimeEnd(endTime);
                    String data = JSON.toJSON(bean).toString();
                    presenter.setCruiseTimeSchedule(data);
                }
                if (getActivity() != null) {
                    ProgressDialogUtil.showLoading(getActivity(), R.string.loading);
                }
            }
        });
    }

    /**
     * Mirrors the option clicks, so timeMode, the icons and the picker's visibility all match the
     * given mode.
     */
    @Override
    public void showCruiseTimeOptions(CruiseTimeEnum cruiseTimeEnum) {
        timeMode = cruiseTimeEnum;
        if (cruiseTimeEnum == CruiseTimeEnum.ALL_DAY) {
            allDaySelectIcon.setVisibility(View.VISIBLE);
            scheduleSelectIcon.setVisibility(View.GONE);
            timePicker.setVisibility(View.INVISIBLE);
        } else {
            allDaySelectIcon.setVisibility(View.GONE);
            scheduleSelectIcon.setVisibility(View.VISIBLE);
            timePicker.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showCruiseTimeError(String msg) {
        // Parses msg as a CameraCruiseTimeBean and loads its times into the picker; malformed JSON
        // is only logged and leaves the picker as it was.
        try {
            if (getActivity() == null) {
                return;
            }
            CameraCruiseTimeBean bean = JSON.parseObject(msg, CameraCruiseTimeBean.class);
            // With no parsed bean the times already held are reused, and if either is empty the
            // current local time fills both.
            if (bean == null) {
                if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
                    Calendar calendar = Calendar.getInstance();
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    int minute = calendar.get(Calendar.MINUTE);
                    // Zero-pads to HH:mm: hour 9 and minute 5 give "09:05", hour 14 and minute 30
                    // give "14:30"; start and end then match.
                    startTime = ((hour < 10) ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute);
                    endTime = startTime;
                }
                // Same picker call as the parsed path below; only the source of the times differs.
                boolean is24 = TimeZoneUtils.is24Hour(getActivity());
                timePicker.setStartEndTime(!is24, startTime, endTime);
                return;
            }
            startTime = bean.getTimeStart();
            endTime = bean.getTimeEnd();
            boolean is24 = TimeZoneUtils.is24Hour(getActivity());
            timePicker.setStartEndTime(!is24, startTime, endTime);
        } catch (JSONException e) {
            L.e("JSONException--", "Json parse error" + e);
        }
    }

    @Override
    public void showCruiseTimeLoading() {
        // Ends the loading state and closes the dialog without a toast.
        if (ProgressDialogUtil.isShowLoading()) {
            ProgressDialogUtil.hideLoading();
        }
        dismiss();
    }

    /**
     * Ends loading but leaves the dialog open with a failure toast when still attached.
     */
    @Override
    public void hideCruiseTimeLoading() {
        if (ProgressDialogUtil.isShowLoading()) {
            ProgressDialogUtil.hideLoading();
        }
        if (getActivity() != null) {
            ToastUtils.showToast(getActivity(), R.string.fail);
        }
    }


    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }
}
