/*
 * Lists the alarm timers of a device or group and lets the user add, open or long-press them.
 * Intent extras supply the ids and the data point list, and the presenter is built from them. The
 * adapter passes item clicks and timer changes to the presenter, which calls showTimerList,
 * showTimer and removeTimer through the view interface to update the screen and switch between the
 * list and the empty tips view.
 */
package com.tuya.smart.panel.alarm.activity;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.panel.alarm.adapter.AlarmListAdapter;
import com.tuya.smart.panel.alarm.view.IAlarmListView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.uispecs.component.recyclerView.OnItemClickListener;
import com.tuya.smart.uispecs.component.recyclerView.OnItemLongClickListener;
import com.tuya.smart.uispecs.component.recyclerView.decorator.HorizontalDividerItemDecoration;
import com.tuya.smart.utils.DialogUtil;
import com.tuyasmart.stencil.bean.AlarmDpBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.AlarmPresenter;
import unnamed.BaseToolbarActivity;
import unnamed.ColorUtil;
import unnamed.DrawableUtil;
import unnamed.R;
import unnamed.TextFormatter;
import unnamed.ThemeManager;

public class AlarmActivity extends BaseToolbarActivity implements IAlarmListView {

    protected String gwId;
    protected String devId;
    protected long groupId;
    protected String taskName;
    /**
     * Data point descriptions parsed from the extra_dp JSON extra, replaced by an empty list when
     * parsing yields null.
     */
    protected List<AlarmDpBean> dpBeans;


    protected RecyclerView timerListView;
    private AlarmListAdapter adapter;
    private TextView timerTipView;
    protected View emptyTipsView;
    private TextView emptyFuncView;
    private TextView addTimeView;
    /**
     * Toolbar colour taken from the intent; 0 keeps the default toolbar colour.
     */
    private int titleBackgroundColor = 0;

    protected AlarmPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panel_activity_alarm);
        // initData runs first because initViews reads titleBackgroundColor and the presenter needs
        // the ids and dpBeans; the presenter is built before initList because the adapter
        // registers it as its timer change listener.
        initData();
        initToolbar();
        initViews();
        initPresenter();
        initList();
    }

    protected void initData() {
        gwId = getIntent().getStringExtra("extra_gwid");
        devId = getIntent().getStringExtra("extra_devid");
        // A missing group id reads as -1.
        groupId = getIntent().getLongExtra("extra_group_id", -1L);
        taskName = getIntent().getStringExtra("extra_task_name");
        dpBeans = JSONObject.parseArray(getIntent().getStringExtra("extra_dp"), AlarmDpBean.class);
        // The empty list keeps the adapter and presenter from receiving null.
        if (dpBeans == null) {
            dpBeans = new ArrayList<>();
        }
        titleBackgroundColor = getIntent().getIntExtra("extra_title_background_color", 0);
    }

    private void initList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        timerListView.setLayoutManager(layoutManager);

        timerListView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(ColorUtil.getColorByAttr(TuyaSdk.getApplication(),R.attr.line_color)).sizeResId(R.dimen.single_pix).build());
        boolean hasMeridiem = TextFormatter.hasMeridiem(getApplicationContext());
        // The adapter starts with an empty timer list, and entries arrive later through
        // showTimerList.
        adapter = new AlarmListAdapter(this, R.layout.panel_list_device_detail_time, new ArrayList<AlarmTimerBean>(), hasMeridiem);
        adapter.setAlarmDpList(dpBeans);
        adapter.setDevId(devId);
        adapter.setGroupId(groupId);
        adapter.setOnModifyTimerListener(presenter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Checks for a null list, a negative position and a null entry before handing the
                // clicked timer to the presenter.
                if (adapter.getTimerList() != null && position >= 0 && adapter.getTimerList().get(position) != null) {
                    presenter.onTimerClick(adapter.getTimerList().get(position));
                }
            }
        });

        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                // Position -1 marks no item, and the size check keeps the get call in range.
                if (position == -1) return;
                if (adapter.getTimerList() != null && adapter.getTimerList().size() > position) {
                    presenter.onTimerLongClick(adapter.getTimerList().get(position));
                }
            }
        });
        timerListView.setAdapter(adapter);
    }

    public void addTimer() {
        presenter.addTimer();
    }

    private void initViews() {
        timerListView = (RecyclerView) findViewById(R.id.rv_lv_clock_time);
        emptyTipsView = findViewById(R.id.rl_list_background_tips);
        addTimeView = (TextView) findViewById(R.id.tv_add_clock_time);
        addTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                // Caps the list at 30 timers: with 30 already listed, a tap shows the limit dialog
                // instead of adding one.
                if (adapter.getTimerList().size() < 30) {
                    addTimer();
                } else {
                    showOutOfLimitDialog();
                }
            }
        });

        emptyFuncView = (TextView) findViewById(R.id.tv_empty_func);
        // The empty-state add button reuses the add button's background, tinted with the theme
        // colour.
        Drawable drawable = DrawableUtil.tint(addTimeView.getBackground(),
                ThemeManager.ThemeColors.toColor(ThemeManager.ThemeColors.getThemeColor()));
        emptyFuncView.setBackground(drawable);
        emptyFuncView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                addTimer();
            }
        });
        timerTipView = (TextView) findViewById(R.id.tv_timer_tip);
        setTitle(getString(R.string.timer));
        setDisplayHomeAsUpEnabled();
        if (titleBackgroundColor != 0) {
            mToolBar.setBackgroundColor(titleBackgroundColor);
        }
    }

    private void showOutOfLimitDialog() {
        // The listener only records the tap for tracking; the dialog itself shows the limit
        // message with a cancel label.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                ViewTrackerAgent.onClick(dialogInterface, which);
            }
        };
        DialogUtil.createThreeButtonDialog(this,
                null,
                getString(R.string.timer_add_out_limited),
                getString(R.string.cancel_tip),
                null,
                null,
                listener).show();
    }

    protected void initPresenter() {
        presenter = new AlarmPresenter(this, this, gwId, devId, taskName, dpBeans);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();

    }


    @Override
    public void showTimerList(ArrayList<AlarmTimerBean> timerList) {
        // A null or empty list shows the empty tips view and hides the list, the tip and the add
        // button, without updating the adapter.
        if (timerList == null || timerList.size() <= 0) {
            emptyTipsView.setVisibility(View.VISIBLE);
            timerListView.setVisibility(View.GONE);
            timerTipView.setVisibility(View.GONE);
            addTimeView.setVisibility(View.GONE);
            return;
        }

        // The presenter exists before initList runs, so this can be reached while adapter is still
        // null.
        if (adapter != null) {
            adapter.setTimerList(timerList);
            adapter.notifyDataSetChanged();
        }

        emptyTipsView.setVisibility(View.GONE);
        timerListView.setVisibility(View.VISIBLE);
        timerTipView.setVisibility(View.VISIBLE);
        addTimeView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTimer(AlarmTimerBean bean) {
        // Unlike removeTimer, this assumes the adapter has already been created.
        adapter.refresh(bean);
    }

    @Override
    public void removeTimer(AlarmTimerBean bean) {
        if (adapter != null) {
            adapter.refresh(bean);
            // When the refreshed adapter holds no items, the screen switches to the empty tips
            // view, and the add button's visibility is left unchanged.
            if (adapter.getItemCount() < 1) {
                emptyTipsView.setVisibility(View.VISIBLE);
                timerListView.setVisibility(View.GONE);
                timerTipView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getListSize() {
        return titleBackgroundColor;
    }

    @Override
    public String getPageName() {
        return "AlarmActivity";
    }
}
