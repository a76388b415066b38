/*
 * Screen for adding or editing one alarm timer for a device or a group, built on a presenter that
 * does the saving and the remark and repeat editing. onCreate reads the timer wrapper and options
 * from the Intent, builds the views and toolbar, then creates the presenter, and that order
 * matters because views read the wrapper and the presenter fills views in. The time pickers work
 * in 24-hour or 12-hour form with an AM/PM picker; getHour and setTime convert between the shown
 * value and a 0–23 hour. A throttled subject turns toolbar save clicks into presenter saves and is
 * disposed in onDestroy.
 */
package com.tuya.smart.panel.alarm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.alarm.view.IAddAlarmView;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.AdaptiveItemView;
import com.tuya.smart.uispecs.component.NumberPicker;
import com.tuya.smart.uispecs.component.SwitchButton;
import com.tuya.smart.uispecs.component.recyclerView.decorator.HorizontalDividerItemDecoration;
import com.tuyasmart.stencil.bean.AlarmDpBean;
import com.tuyasmart.stencil.bean.AlarmTimerWrapperBean;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import unnamed.AlarmDpListAdapter;
import unnamed.AlarmPresenter;
import unnamed.BaseToolbarActivity;
import unnamed.DeviceTimezonePresenter;
import unnamed.R;
import unnamed.TextFormatter;
import unnamed.TimezoneFormatter;
import unnamed.ToastUtils;

public class AlarmSettingActivity extends BaseToolbarActivity implements IAddAlarmView {

    protected AlarmPresenter alarmPresenter;

    private String taskName;
    protected AlarmTimerWrapperBean alarmTimerWrapper;
    private RelativeLayout remarkLayout;
    private NumberPicker hourPicker;
    private NumberPicker minutePicker;
    private NumberPicker meridiemPicker;

    private int repeatMode = 0;
    private int titleBackgroundColor = 0;

    private HourFormat displayMode = HourFormat.MODE_24;
    private RecyclerView alarmList;
    private TextView repeatText;
    private AdaptiveItemView remarkView;
    private SwitchButton appPushSwitch;
    private AlarmDpListAdapter dpAdapter;

    private TextView timezoneTip;
    private RelativeLayout timerSwitchLayout;
    private Disposable throttleDisposable;

    /**
     * Views must exist before initPresenter writes the remark and push state into them, and the
     * listeners set in initViews call alarmPresenter only once it is built here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panel_activity_add_alarm);
        loadIntentExtras();
        initViews();
        initPresenter();
    }

    /**
     * A missing "GWTIMER" extra yields a fresh wrapper in mode 0, which the toolbar title and
     * setTimeMode treat as adding a new timer rather than editing one.
     */
    private void loadIntentExtras() {
        alarmTimerWrapper = getIntent().getParcelableExtra("GWTIMER");
        if (alarmTimerWrapper == null) {
            alarmTimerWrapper = new AlarmTimerWrapperBean();
            alarmTimerWrapper.setMode(0);
        }

        taskName = getIntent().getStringExtra("extro_task_name");
        repeatMode = getIntent().getIntExtra("extra_repeat_mode", 0);
        titleBackgroundColor = getIntent().getIntExtra("extra_title_background_color", 0);
    }

    /**
     * Overrides replace the presenter type; the remark and push values from the presenter
     * overwrite those initViews copied from the timer bean.
     */
    protected void initPresenter() {
        alarmPresenter = new AlarmPresenter(this, this, alarmTimerWrapper, taskName);
        remarkView.setSubtitle(alarmPresenter.getRemark());
        appPushSwitch.setChecked(alarmPresenter.isAppPush());
    }

    /**
     * Mode 0 means a new timer, so any other mode gets the edit title.
     */
    private void setupToolbar() {
        if (alarmTimerWrapper.getMode() == 0) {
            setTitle(getString(R.string.add_alarm_timer));
        } else {
            setTitle(getString(R.string.edit_timer));
        }
        final PublishSubject<String> clicks = PublishSubject.create();
        setMenu(R.menu.panel_toolbar_top_add_alarm, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_menu_save) {
                    clicks.onNext("click");
                }
                // Returning false leaves the menu event unconsumed; the save itself runs only
                // through the throttled subscription.
                return false;
            }
        });

        // Ignore repeated save clicks within two seconds
        throttleDisposable = clicks.throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<String>() {
            @Override
            public void accept(String click) throws Exception {
                onSaveClick(click);
            }

            public void onSaveClick(String click) throws Exception {
                alarmPresenter.save();
            }
        });

        // A nonzero extra colour replaces the toolbar background; zero keeps the default.
        setDisplayHomeAsUpEnabled();
        if (titleBackgroundColor != 0) {
            mToolBar.setBackgroundColor(titleBackgroundColor);
        }

        // Runs inside initViews, so any tip it shows is already visible when setTimeMode checks
        // timezoneTip.
        updateTimezone();
    }

    /**
     * A group id of 0 means a single device: the tip shows when the device zone differs from the
     * phone's, and a device with no zone that is not shared gets a zone sync instead. For groups
     * the user account zone is compared; an empty one gets no tip and is replaced by the phone's
     * zone.
     */
    private void updateTimezone() {
        if (alarmTimerWrapper.getGroupId() == 0) {
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(alarmTimerWrapper.getDevId());
            if (deviceBean != null && !TextUtils.isEmpty(deviceBean.getTimezoneId())) {
                if (!TextUtils.equals(TyCommonUtil.getTimeZoneId(), deviceBean.getTimezoneId())) {
                    showTimezoneTip(deviceBean.getTimezoneId());
                }
            } else if (deviceBean != null && !deviceBean.getIsShare()) {
                DeviceTimezonePresenter timezonePresenter = new DeviceTimezonePresenter();
                timezonePresenter.syncTimezone(deviceBean.getDevId());
            }
        } else {

            String timezone = TuyaHomeSdk.getUserInstance().getUser().getTimezoneId();
            if (!TextUtils.equals(timezone, TyCommonUtil.getTimeZoneId())) {
                showTimezoneTip(timezone);
            }
            if (TextUtils.isEmpty(timezone)) {
                TuyaHomeSdk.getUserInstance().updateTimeZone(TyCommonUtil.getTimeZoneId(),null);
            }
        }
    }

    /**
     * Empty zones are skipped so the tip never shows without a zone name.
     */
    private void showTimezoneTip(String timezone) {
        if (TextUtils.isEmpty(timezone)) {
            return;
        }

        setViewVisible(timezoneTip);
        timezoneTip.setText(String.format(getString(R.string.ty_tp_timer_zone_remian), TimezoneFormatter.format(timezone)));
    }

    private void initViews() {
        appPushSwitch = findViewById(R.id.timer_switch);
        remarkView = findViewById(R.id.tv_remark);
        remarkLayout = findViewById(R.id.rl_remark);
        timerSwitchLayout = findViewById(R.id.rl_timer_switch);

        // Groups, and virtual devices, get no timer switch row.
        if (alarmTimerWrapper.getGroupId() > 0L) {
            timerSwitchLayout.setVisibility(View.GONE);
        } else {
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(alarmTimerWrapper.getDevId());
            // When the device is gone the screen shows a toast and closes after 1500 ms, but setup
            // continues meanwhile, so the code below must cope with a missing device.
            if (deviceBean == null) {
                L.e("AddAlarmActivity", "devicebean == null");
                ToastUtils.showToast(this, R.string.device_has_unbinded);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1500);
            } else if (deviceBean.isVirtual()) {
                timerSwitchLayout.setVisibility(View.GONE);
            }
        }

        // Null or empty aliases are normalised to "" so later code can read the alias without a
        // null check.
        if (TextUtils.isEmpty(alarmTimerWrapper.getAlarmTimerBean().getAliasName())) {
            remarkView.setSubtitle("");
            alarmTimerWrapper.getAlarmTimerBean().setAliasName("");
        } else {
            remarkView.setSubtitle(alarmTimerWrapper.getAlarmTimerBean().getAliasName());
        }

        remarkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                alarmPresenter.editRemark(remarkView);
            }
        });
        appPushSwitch.setChecked(alarmTimerWrapper.getAlarmTimerBean().isIsAppPush());
        appPushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                ViewTrackerAgent.onCheckedChanged(compoundButton, isChecked);
                alarmPresenter.setAppPush(isChecked);
            }
        });

        repeatText = findViewById(R.id.tv_add_alarm_repeat_setting);
        // Any nonzero repeat mode hides the repeat row, so the loops cannot be edited from this
        // screen.
        if (repeatMode != 0) {
            findViewById(R.id.rl_add_alarm_repeat_layout).setVisibility(View.GONE);
        }
        alarmList = findViewById(R.id.rv_add_alarm_list);
        findViewById(R.id.rl_add_alarm_repeat_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                alarmPresenter.editRepeat(alarmTimerWrapper.getAlarmTimerBean().getLoops());
            }
        });

        timezoneTip = findViewById(R.id.tv_gcm_tip);

        initToolbar();
        setupToolbar();
        hourPicker = findViewById(R.id.np_hour);
        minutePicker = findViewById(R.id.np_minute);
        meridiemPicker = findViewById(R.id.np_meridiem);
        // The meridiem picker has two values, 0 for AM and 1 for PM, which getHour and setTime
        // rely on.
        meridiemPicker.setMaxValue(1);
        meridiemPicker.setMinValue(0);
        meridiemPicker.setValue(0);
        meridiemPicker.disableWrapSelectorWheel();
        meridiemPicker.setDisplayedValues(new String[] {getString(R.string.timer_am), getString(R.string.timer_pm)});
        // The repeat text is set from the bean's loops string, the same method used when a new
        // repeat choice comes back.
        setAlias(alarmTimerWrapper.getAlarmTimerBean().getLoops());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        alarmList.setLayoutManager(linearLayoutManager);
        alarmList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.line_color))
                .sizeResId(R.dimen.single_pix)
                .build());
        // The list starts empty and is filled later through setDpList.
        dpAdapter = new AlarmDpListAdapter(this, R.layout.panel_list_item_setting, new ArrayList<AlarmDpBean>());
        alarmList.setAdapter(dpAdapter);
    }

    @Override
    public void setAlias(String alias) {
        if ("0111110".equals(alias)) {
            repeatText.setText(R.string.weekday);
        } else if ("1000001".equals(alias)) {
            repeatText.setText(R.string.weekend);
        } else if ("1111111".equals(alias)) {
            repeatText.setText(R.string.everyday);
        } else if ("0000000".equals(alias)) {
            repeatText.setText(R.string.clock_timer_once);
        } else {
            repeatText.setText(TextFormatter.getRepeatText(this, alias));
        }
    }

    @Override
    public void setDpList(List<AlarmDpBean> dpList) {
        // Guards against a call before initViews has created the adapter.
        if (null != dpAdapter) {
            dpAdapter.setData(dpList);
            dpAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getHour() {
        int value = hourPicker.getValue();
        if (displayMode == HourFormat.MODE_12) {
            if (meridiemPicker.getValue() == 1) {
                if (value == 12) {
                    value = 12;
                } else {
                    value = value + 12;
                }
            } else {
                value = value == 12 ? 0 : value;
            }
        }

        return value;
    }

    @Override
    public int getMinute() {
        return minutePicker.getValue();
    }

    @Override
    public void setTimeMode(HourFormat format) {
        displayMode = format;

        if (displayMode == HourFormat.MODE_24) {
            hourPicker.setMaxValue(23);
            hourPicker.setMinValue(0);
        } else {
            hourPicker.setMaxValue(12);
            hourPicker.setMinValue(1);
        }

        // Set default
        hourPicker.setValue(8);
        hourPicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // Locale.US keeps Western digits, so 7 shows as "07".
                return String.format(Locale.US, "%02d", value);
            }
        });

        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        minutePicker.setValue(0);
        minutePicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.US, "%02d", value);
            }
        });

        // A new timer whose device or account zone differs from the phone's starts at the phone's
        // current time; otherwise the bean's stored time is shown.
        if (alarmTimerWrapper.getMode() == 0 && timezoneTip.getVisibility() == View.VISIBLE) {
            setTime(new SimpleDateFormat("HH:mm").format(new Date()));
        } else {
            setTime(alarmTimerWrapper.getAlarmTimerBean().getTime());
        }
    }

    private void setTime(String time) {
        // Expects "HH:mm" text; the 24-hour value is mapped to 12-hour form when needed, so
        // "00:30" shows 12:30 AM and "13:05" shows 01:05 PM, and the AM/PM picker is hidden in
        // 24-hour mode.
        String[] timeSplit = time.split(":");
        minutePicker.setValue(Integer.parseInt(timeSplit[1]));
        int hour = Integer.parseInt(timeSplit[0]);
        if (displayMode == HourFormat.MODE_12) {
            meridiemPicker.setVisibility(View.VISIBLE);
            if (hour >= 12) {
                hour = hour == 12 ? 12 : hour - 12;
                meridiemPicker.setValue(1);
            } else {
                hour = hour == 0 ? 12 : hour;
                meridiemPicker.setValue(0);
            }
        } else {
            meridiemPicker.setVisibility(View.GONE);
        }
        hourPicker.setValue(hour);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the remark and repeat editors are handed to the presenter to process.
        alarmPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getRepeatMode() {
        return titleBackgroundColor;
    }

    @Override
    public void setStatus(boolean status) {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(alarmTimerWrapper.getDevId());
        if (deviceBean != null && !deviceBean.isVirtual() && status) {
            timerSwitchLayout.setVisibility(View.VISIBLE);
        } else {
            timerSwitchLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing the throttled subscription stops save clicks from reaching the presenter after
        // the screen is gone.
        if (throttleDisposable != null && !throttleDisposable.isDisposed()) {
            throttleDisposable.dispose();
            throttleDisposable = null;
        }
    }

    @Override
    public String getPageName() {
        return "AddAlarmActivity";
    }
}
