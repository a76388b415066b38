package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.panel.alarm.activity.AlarmOptionActivity;
import com.tuya.smart.panel.alarm.activity.AlarmSettingActivity;
import com.tuya.smart.panel.alarm.adapter.AlarmListAdapter;
import com.tuya.smart.panel.alarm.view.IAddAlarmView;
import com.tuya.smart.panel.alarm.view.IAlarmListView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaTimer;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.AdaptiveItemView;
import com.tuya.smart.utils.DialogUtil;
import com.tuyasmart.stencil.bean.AlarmDpBean;
import com.tuyasmart.stencil.bean.AlarmTimerWrapperBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The timers of a device (group id 0) or of a group, under a task name, kept by the cloud's timer
 * store. A list screen shows them, turns them on and off, deletes them and opens the timer screen
 * to add or edit one; a timer screen edits one timer and saves it. A saved timer is posted on the
 * SDK's event bus, and the list of its device or group reloads.
 */
public class AlarmPresenter implements AlarmListAdapter.OnModifyTimerListener {

    public static final int REQUEST_REPEAT = 1000;
    public static final int REQUEST_DP = 2000;

    protected final Activity activity;
    protected String devId;
    protected long groupId;
    protected String taskName;
    protected List<AlarmDpBean> dpBeans;

    private IAlarmListView listView;
    private IAddAlarmView addView;
    private AlarmTimerWrapperBean wrapper;
    private AlarmTimerBean timer;

    /** The list of a device's timers. */
    public AlarmPresenter(Activity activity, IAlarmListView view, String gwId, String devId, String taskName, List<AlarmDpBean> dpBeans) {
        this(activity, view, devId, 0, taskName, dpBeans);
    }

    protected AlarmPresenter(Activity activity, IAlarmListView view, String devId, long groupId, String taskName, List<AlarmDpBean> dpBeans) {
        this.activity = activity;
        this.listView = view;
        this.devId = devId;
        this.groupId = Math.max(groupId, 0);
        this.taskName = taskName;
        this.dpBeans = dpBeans;
        TuyaSdk.getEventBus().register(this);
        queryTimers();
    }

    /** One timer being added or edited. */
    public AlarmPresenter(Activity activity, IAddAlarmView view, AlarmTimerWrapperBean wrapper, String taskName) {
        this.activity = activity;
        this.addView = view;
        this.wrapper = wrapper;
        this.timer = wrapper.getAlarmTimerBean();
        this.devId = wrapper.getDevId();
        this.groupId = wrapper.getGroupId();
        this.taskName = taskName;
        this.dpBeans = wrapper.getDpList();
        if (timer.getTime() == null) {
            timer.setTime(new SimpleDateFormat("HH:mm", Locale.US).format(new Date()));
        }
        if (wrapper.getMode() != 0) {
            selectTimerValues();
        }
        view.setTimeMode(TextFormatter.hasMeridiem(activity) ? IAddAlarmView.HourFormat.MODE_12 : IAddAlarmView.HourFormat.MODE_24);
        view.setDpList(dpBeans);
    }

    protected ITuyaTimer timers() {
        return TuyaHomeSdk.getTimerManagerInstance();
    }

    /** The screen that adds or edits one of these timers. */
    protected Class<? extends Activity> settingScreen() {
        return AlarmSettingActivity.class;
    }

    private void showError(String message) {
        ToastUtils.showToast(activity, message);
    }

    // list

    private void queryTimers() {
        timers().getTimerList(devId, groupId, taskName, new ITuyaResultCallback<ArrayList<AlarmTimerBean>>() {
            @Override
            public void onSuccess(ArrayList<AlarmTimerBean> result) {
                listView.showTimerList(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                showError(errorMessage);
            }
        });
    }

    /** A timer saved for this device or group reloads the list. */
    public void onEventMainThread(AlarmTimerWrapperBean saved) {
        if (listView != null && saved.getGroupId() == groupId && (groupId > 0 || TextUtils.equals(saved.getDevId(), devId))) {
            queryTimers();
        }
    }

    @Override
    public void onTimerModified(final AlarmTimerBean bean, final int isOpen) {
        final int before = bean.getStatus();
        bean.setStatus(isOpen);
        timers().updateTimer(devId, groupId, taskName, bean, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                bean.setStatus(before);
                listView.showTimer(bean);
                showError(error);
            }

            @Override
            public void onSuccess() {
                listView.showTimer(bean);
            }
        });
    }

    public void onTimerClick(AlarmTimerBean bean) {
        openSetting(JSON.parseObject(JSON.toJSONString(bean), AlarmTimerBean.class), 1);
    }

    /** A long press asks whether to delete the timer. */
    public void onTimerLongClick(final AlarmTimerBean bean) {
        DialogUtil.showCancelConfirmDialog(activity, null, activity.getString(R.string.timer_delete_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    deleteTimer(bean);
                }
            }
        });
    }

    private void deleteTimer(final AlarmTimerBean bean) {
        timers().removeTimer(devId, groupId, taskName, bean.getTimerId(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                showError(error);
            }

            @Override
            public void onSuccess() {
                listView.removeTimer(bean);
                queryTimers();
            }
        });
    }

    public void addTimer() {
        openSetting(null, 0);
    }

    private void openSetting(AlarmTimerBean bean, int mode) {
        AlarmTimerWrapperBean timerWrapper = new AlarmTimerWrapperBean();
        timerWrapper.setMode(mode);
        timerWrapper.setDevId(devId);
        timerWrapper.setGroupId(groupId);
        timerWrapper.setDpList(dpBeans);
        if (bean != null) {
            timerWrapper.setAlarmTimerBean(bean);
        }
        Intent intent = new Intent(activity, settingScreen())
                .putExtra("GWTIMER", timerWrapper)
                .putExtra("extro_task_name", taskName)
                .putExtra("extra_repeat_mode", activity.getIntent().getIntExtra("extra_repeat_mode", 0))
                .putExtra("extra_title_background_color", listView.getListSize());
        activity.startActivity(intent);
    }

    public void onDestroy() {
        if (listView != null) {
            TuyaSdk.getEventBus().unregister(this);
        }
    }

    // one timer

    /** Picks, for each data point, the range index of the value the timer sets. */
    private void selectTimerValues() {
        Map<String, Object> values = timer.getValue() == null ? null : JSON.parseObject(timer.getValue());
        if (values == null) {
            return;
        }
        for (AlarmDpBean dp : dpBeans) {
            int index = dp.getRangeKeys().indexOf(values.get(dp.getDpId()));
            if (index >= 0) {
                dp.setSelected(index);
            }
        }
    }

    public String getRemark() {
        return timer.getAliasName();
    }

    public boolean isAppPush() {
        return timer.isIsAppPush();
    }

    public void setAppPush(boolean appPush) {
        timer.setIsAppPush(appPush);
    }

    public void editRemark(final AdaptiveItemView remarkView) {
        DialogUtil.showSimpleInputDialog(activity, activity.getString(R.string.timer_remark), timer.getAliasName(), false,
                new DialogUtil.SimpleInputDialogInterface() {
                    @Override
                    public void onInputConfirmed(DialogInterface dialog, String input) {
                        timer.setAliasName(input.trim());
                        remarkView.setSubtitle(timer.getAliasName());
                        dialog.dismiss();
                    }

                    @Override
                    public void onInputCancelled(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
    }

    public void editRepeat(String loops) {
        Intent intent = new Intent(activity, AlarmOptionActivity.class)
                .putExtra("mode", "mode_choose_day")
                .putExtra(ModeHandler.EXTRA_VALUE, loops)
                .putExtra("extra_title_background_color", addView.getRepeatMode());
        activity.startActivityForResult(intent, REQUEST_REPEAT);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null || data.getStringExtra(ModeHandler.EXTRA_VALUE) == null) {
            return;
        }
        String value = data.getStringExtra(ModeHandler.EXTRA_VALUE);
        if (requestCode == REQUEST_REPEAT) {
            timer.setLoops(value);
            addView.setAlias(value);
        } else if (requestCode >= REQUEST_DP && requestCode < REQUEST_DP + dpBeans.size()) {
            dpBeans.get(requestCode - REQUEST_DP).setSelected(Integer.parseInt(value));
            addView.setDpList(dpBeans);
        }
    }

    /** The push switch shows for a device that is online. */
    public void loadDevice(String devId) {
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        addView.setStatus(device != null && device.getIsOnline());
    }

    /** Saves the time picked and the value picked for each data point, then closes the screen. */
    public void save() {
        timer.setTime(String.format(Locale.US, "%02d:%02d", addView.getHour(), addView.getMinute()));
        Map<String, Object> values = new LinkedHashMap<>();
        for (AlarmDpBean dp : dpBeans) {
            if (dp.getSelected() >= 0 && dp.getSelected() < dp.getRangeKeys().size()) {
                values.put(dp.getDpId(), dp.getRangeKeys().get(dp.getSelected()));
            }
        }
        timer.setValue(JSON.toJSONString(values));
        IResultCallback saved = new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                showError(error);
            }

            @Override
            public void onSuccess() {
                TuyaSdk.getEventBus().post(wrapper);
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        };
        if (wrapper.getMode() == 0) {
            timers().addTimer(devId, groupId, taskName, timer, new ITuyaResultCallback<AlarmTimerBean>() {
                @Override
                public void onSuccess(AlarmTimerBean result) {
                    timer.setTimerId(result.getTimerId());
                    saved.onSuccess();
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    saved.onError(errorCode, errorMessage);
                }
            });
        } else {
            timers().updateTimer(devId, groupId, taskName, timer, saved);
        }
    }
}
