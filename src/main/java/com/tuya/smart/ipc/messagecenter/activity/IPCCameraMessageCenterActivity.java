/*
 * Shows a camera's motion message list with a date filter, a category filter, paging and
 * multi-select deletion, all driven by CameraMessagePresenter. The activity implements
 * IMoreMotionView, so the presenter loads data and calls back showMessages, showClassifyList,
 * showGroupedMessages, setEditMode and setTitleCount to update the views. The toolbar's choice
 * item steps through the presenter's edit states, and while editing, the filters and
 * pull-to-refresh are disabled. Media pages opened from a row return the message id with result
 * code 0, which removes that row from the adapter.
 */
package com.tuya.smart.ipc.messagecenter.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.camera.base.activity.BaseCameraActivity;
import com.tuya.smart.camera.uiview.calendar.Calendar;
import com.tuya.smart.camera.uiview.calendar.MessageCenterCalendarView;
import com.tuya.smart.camera.uiview.utils.EndlessRecyclerOnScrollListener;
import com.tuya.smart.camera.uiview.utils.ThemeUtils;
import com.tuya.smart.camera.utils.RXClickUtils;
import com.tuya.smart.ipc.messagecenter.adapter.CameraMessageTypeAdapter;
import com.tuya.smart.ipc.messagecenter.adapter.CameraMoreMotionAdapter;
import com.tuya.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.tuya.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;
import com.tuya.smart.ipc.messagecenter.model.IMoreMotionPanelModel;
import com.tuya.smart.ipc.messagecenter.view.IMoreMotionView;
import com.tuya.smart.uispecs.component.SimpleSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.CameraDateUtils;
import unnamed.R;
import unnamed.CameraMessagePresenter;
import unnamed.ResourceCompat;

public class IPCCameraMessageCenterActivity extends BaseCameraActivity implements RXClickUtils.IRxCallback, IMoreMotionView {

    private RecyclerView motionRecyclerView;
    private CameraMoreMotionAdapter motionAdapter;
    private TextView dateSelectorText;
    private TextView classSelectorText;
    private TextView emptyText;
    private Button deleteConfirmButton;
    private SimpleSwipeRefreshLayout refreshLayout;
    private TextView cancelText;
    private MessageCenterCalendarView calendarView;
    private LinearLayout classifyLayout;
    private CameraMessagePresenter presenter;
    /**
     * Same list instance the type adapter holds; it is refilled in place so the adapter keeps
     * seeing the current items.
     */
    private List<CameraMessageClassifyBean> classifyList;
    private CameraMessageTypeAdapter typeAdapter;
    /**
     * Looked up in initToolbar and checked for null before each use, since findItem returns null
     * when the menu lacks the item.
     */
    private MenuItem choiceMenuItem;

    @Override
    public boolean isUseCustomTheme() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_newui_more_motion);
        // The presenter is built first because its availability decides whether any view is set
        // up; an unavailable presenter finishes the page before views are bound.
        initPresenter();
        if (presenter.isAvailable()) {
            initToolbar();
            initViews();
            // Runs last because loading can call back into the views bound just before.
            initDefaultState();
        } else {
            finish();
        }
    }

    private void initPresenter() {
        presenter = new CameraMessagePresenter(this, mDevId, this);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        TextView titleView = findViewById(R.id.tb_title_view);
        titleView.setText(getPageName());
        cancelText = findViewById(R.id.tv_title_cancel);
        TypedValue value = ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_tool_backimage);
        int drawRes = value.resourceId;
        setDisplayHomeAsUpEnabled(drawRes, null);
        setMenu(R.menu.camera_motion_menu_toolbar, new Toolbar.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // The title always names what the next tap will do. The default branch, written
                // first but used only when no named case matches, enters selection with nothing
                // chosen and locks the filters; SELECT_NONE and SELECT_ALL swap on each tap, and
                // EDIT is left as it is.
                switch (presenter.getEditState()) {
                    default:
                        setToolbarEditMode(true);
                        setMenuTitle(R.string.ty_ez_select_all);
                        presenter.setEditState(IMoreMotionPanelModel.EditState.SELECT_NONE);
                        //不让改状态
                        setFilterEnabled(false);
                        break;
                    case EDIT:
                        break;
                    case SELECT_ALL:
                        setMenuTitle(R.string.ty_ez_select_all);
                        presenter.setEditState(IMoreMotionPanelModel.EditState.SELECT_NONE);
                        break;
                    case SELECT_NONE:
                        setMenuTitle(R.string.ty_ez_deselect);
                        presenter.setEditState(IMoreMotionPanelModel.EditState.SELECT_ALL);
                        break;

                }
                return true;
            }
        });

        choiceMenuItem = mToolBar.getMenu().findItem(R.id.action_choice);

        // Leaving edit mode restores the back icon, the choose title, UN_EDIT and the filters;
        // hideEmptyView and onBackPressed trigger this same path through performClick.
        cancelText.setOnClickListener(v -> {
            ViewTrackerAgent.onClick(v);
            setToolbarEditMode(false);
            setMenuTitle(R.string.ipc_motion_data_choose_action);
            presenter.setEditState(IMoreMotionPanelModel.EditState.UN_EDIT);
            setFilterEnabled(true);
        });
    }

    private void setToolbarEditMode(boolean isEdit) {
        cancelText.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        // In edit mode the navigation icon is removed so only the cancel text shows; otherwise the
        // back image comes from the theme's camera_tool_backimage attribute.
        mToolBar.setNavigationIcon(isEdit ? null : ResourceCompat.getDrawable(this, ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_tool_backimage).resourceId));
    }

    private void initViews() {
        dateSelectorText = findViewById(R.id.date_selector_tv);
        classSelectorText = findViewById(R.id.class_selector_tv);
        emptyText = findViewById(R.id.empty_tv);
        deleteConfirmButton = findViewById(R.id.camera_message_delete_confirm);
        motionRecyclerView = findViewById(R.id.camera_more_motion_rv);
        initMotionList();
        calendarView = findViewById(R.id.message_center_calendar_layout);
        initCalendar();
        classifyLayout = findViewById(R.id.message_center_classify_layout);
        initTypeList();
        dateSelectorText.setOnClickListener(v -> {
            ViewTrackerAgent.onClick(v);
            // The presenter is told on every tap, whether the calendar is opening or closing.
            presenter.onDateSelectorClicked();
            // selected is the state before the tap: a first tap (false) shows the calendar and
            // disables the choice item, a second hides it and enables the item again. The category
            // panel is always closed so only one panel is open.
            boolean selected = dateSelectorText.isSelected();
            dateSelectorText.setSelected(!selected);
            calendarView.setVisibility(selected ? View.GONE : View.VISIBLE);
            classSelectorText.setSelected(false);
            classifyLayout.setVisibility(View.GONE);
            if (choiceMenuItem != null) {
                choiceMenuItem.setEnabled(selected);
            }
        });
        classSelectorText.setOnClickListener(v -> {
            ViewTrackerAgent.onClick(v);
            // Same toggle as the date selector but for the category panel, and without notifying
            // the presenter.
            boolean selected = classSelectorText.isSelected();
            classSelectorText.setSelected(!selected);
            classifyLayout.setVisibility(selected ? View.GONE : View.VISIBLE);
            dateSelectorText.setSelected(false);
            calendarView.setVisibility(View.GONE);
            if (choiceMenuItem != null) {
                choiceMenuItem.setEnabled(selected);
            }
        });
    }

    private void initDefaultState() {
        dateSelectorText.setText(R.string.ipc_date_of_album_today);
        classSelectorText.setText(R.string.ipc_notifi_center_all);
        // The first load uses the default filters the two labels show: today and all categories.
        presenter.loadMessages();
    }

    private void initMotionList() {
        LinearLayoutManager motionLayoutManager = new LinearLayoutManager(this);
        motionLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        motionRecyclerView.setLayoutManager(motionLayoutManager);
        motionAdapter = new CameraMoreMotionAdapter(this, mDevId, new CameraMoreMotionAdapter.OnItemClickListener() {
            // In edit mode a tap on a row or its picture chooses it or lets it go; else it opens
            // the message's media, as the detail link does.
            @Override
            public void onMessageClick(CameraMessageBean cameraMessageBean) {
                // Selection is read from the bean's isDelete, so a second tap on a chosen row
                // deselects it.
                if (presenter.getEditState() == IMoreMotionPanelModel.EditState.UN_EDIT) {
                    presenter.playMessage(cameraMessageBean);
                } else if (cameraMessageBean.isDelete()) {
                    presenter.deselectMessage(cameraMessageBean);
                } else {
                    presenter.selectMessage(cameraMessageBean);
                }
            }

            @Override
            public void onAudioClick(CameraMessageBean cameraMessageBean) {
                onMessageClick(cameraMessageBean);
            }

            @Override
            public void onDetailClick(CameraMessageBean cameraMessageBean) {
                // Opens the media even while in edit mode.
                presenter.playMessage(cameraMessageBean);
            }
        });

        motionRecyclerView.setAdapter(motionAdapter);

        motionRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Called by the scroll listener when the list nears its end, to fetch the next
                // page.
                presenter.loadMore();
            }
        });
    }

    private void initCalendar() {
        // Calendar days follow the time zone CameraDateUtils gives for mDevId.
        calendarView.setTimeZone(CameraDateUtils.getTimeZone(this, mDevId));
        calendarView.resetSelectCurrentDay();
        calendarView.setOnChooseListener(new Calendar.OnChooseListener() {
            @Override
            public void onSingleChoose(int year, int month, int day, boolean isClick, int mYear, int mMonth) {
                // Only choices with isClick false are applied; the others return without changing
                // the selection or the filter.
                if (isClick) {
                    return;
                }
                calendarView.setCurrentSelectedDay(year, month, day);
                final String chooseDayString = calendarView.getChooseDayDashedString();
                final String todayString = calendarView.getTodayDashedString();
                // The label reads today when the dashed chosen day equals today's dashed day,
                // otherwise it shows the dashed date, while the presenter gets the undashed form
                // from getChooseDayString.
                final String selectText = chooseDayString.equals(todayString) ? getString(R.string.ipc_date_of_album_today) : chooseDayString;
                dateSelectorText.setText(selectText);
                presenter.setDate(calendarView.getChooseDayString());
                calendarView.setVisibility(View.GONE);
                dateSelectorText.setSelected(false);
            }
        });

        calendarView.setOnCalenderShiftListener(new MessageCenterCalendarView.OnCalenderOperateListener() {
            @Override
            public void onPreMonthClick(int mYear, int mMonth) {
                // Changing the shown month asks the presenter for that month's range; the days
                // that have messages come back through showGroupedMessages.
                presenter.selectRange(mYear, mMonth);
            }

            @Override
            public void onNextMonthClick(int mYear, int mMonth) {
                presenter.selectRange(mYear, mMonth);
            }

            @Override
            public void cancel() {

            }
        });
    }

    private void initTypeList() {
        refreshLayout = findViewById(R.id.message_center_refresh_layout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads by setting the currently chosen day again rather than
                // through a separate reload call.
                if (calendarView != null) {
                    presenter.setDate(calendarView.getChooseDayString());
                }
            }
        });
        RecyclerView recyclerView = findViewById(R.id.message_center_type_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // A one-pixel gap under every category row acts as a divider.
                outRect.bottom = 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        classifyList = new ArrayList<>();
        typeAdapter = new CameraMessageTypeAdapter(this, classifyList);
        recyclerView.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener(new CameraMessageTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A null entry at the tapped position is ignored.
                if (classifyList.get(position) == null) {
                    return;
                }
                // Marks only the tapped entry as selected, so one category is chosen at a time,
                // shows its description and passes it to the presenter.
                for (int i = 0; i < classifyList.size(); i++) {
                    classifyList.get(i).setSelected(i == position);
                    if (i == position) {
                        classSelectorText.setText(classifyList.get(i).getDescribe());
                        presenter.selectClassify(classifyList.get(i));
                    }
                }
                typeAdapter.notifyDataSetChanged();
                classifyLayout.setVisibility(View.GONE);
                classSelectorText.setSelected(false);
            }
        });
    }

    private void setFilterEnabled(boolean isEnabled) {
        dateSelectorText.setEnabled(isEnabled);
        // Disabled filters are dimmed to half opacity; pull-to-refresh is switched off too, so the
        // list is not reloaded while rows are being chosen.
        dateSelectorText.setAlpha(isEnabled ? 1.0f : 0.5f);
        classSelectorText.setEnabled(isEnabled);
        classSelectorText.setAlpha(isEnabled ? 1.0f : 0.5f);
        refreshLayout.setEnabled(isEnabled);
    }


    public void setMenuTitle(int resId) {
        if (choiceMenuItem != null) {
            choiceMenuItem.setTitle(resId);
        }
    }

    @Override
    public void showEmptyView() {
        // Asks the presenter for the range of the month the calendar currently shows.
        presenter.selectRange(calendarView.getCurYear(), calendarView.getCurMonth());
    }

    @Override
    public void showGroupedMessages(Map<String, List<String>> groupedMessages) {
        // Marks the days in this map as usable in the calendar.
        calendarView.addUsableDays(groupedMessages);
    }

    @Override
    public void showClassifyList(List<CameraMessageClassifyBean> classifyList) {
        // Cleared and refilled instead of reassigned, because the adapter holds this list.
        this.classifyList.clear();
        this.classifyList.addAll(classifyList);
        typeAdapter.notifyDataSetChanged();
    }

    @Override
    public void hideEmptyView() {
        // Leaves any edit mode first, so the reload starts from UN_EDIT with the filters enabled.
        cancelText.performClick();
        presenter.loadMessages();
    }

    @Override
    public void setEditMode(boolean isEdit) {
        motionAdapter.setSelectMode(isEdit);
        motionAdapter.notifyDataSetChanged();
        if (isEdit) {
            deleteConfirmButton.setVisibility(View.VISIBLE);
            // The delete button gets this activity as its click callback only while editing;
            // leaving edit mode hands RXClickUtils null instead.
            RXClickUtils.clicks(deleteConfirmButton, this);
        } else {
            deleteConfirmButton.setVisibility(View.GONE);
            RXClickUtils.clicks(deleteConfirmButton, null);
        }

    }

    @Override
    public void showMessages(List<CameraMessageBean> messages) {
        // A null or empty list shows the empty text and disables the choice item, since there is
        // nothing to select.
        if (messages != null && messages.size() > 0) {
            emptyText.setVisibility(View.GONE);
            motionRecyclerView.setVisibility(View.VISIBLE);
            motionAdapter.setMessages(messages);
            if (choiceMenuItem != null) {
                choiceMenuItem.setEnabled(true);
            }
        } else {
            emptyText.setVisibility(View.VISIBLE);
            motionRecyclerView.setVisibility(View.GONE);
            if (choiceMenuItem != null) {
                choiceMenuItem.setEnabled(false);
            }
        }

        // Stops the refresh spinner in both cases, once a result has arrived.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void setTitleCount(int count) {
        // With 3 selected, for example, the button reads the confirm_delete text followed by "
        // (3)".
        String text = getString(R.string.confirm_delete) + " (" + count + ")";
        deleteConfirmButton.setText(text);
    }

    @Override
    public void rxOnClick(View view) {
        // Only the delete confirm button is registered here, and its id is checked before the
        // selected messages are deleted.
        if (R.id.camera_message_delete_confirm == view.getId()) {
            presenter.deleteSelected();
        }
    }

    @Override
    public String getPageName() {
        return getString(R.string.ipc_motion_data_title);
    }

    @Override
    public void onBackPressed() {
        // A positive edit state value means selection is active; back then cancels selection
        // instead of leaving the page.
        if (presenter.getEditState().getState() > 0) {
            cancelText.performClick();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // BaseCameraMediaActivity.finishActivity returns code 0 with the message id, which drops
        // that row from the adapter; other result codes leave the list as it is.
        if (resultCode == 0) {
            if (data != null) {
                String id = data.getStringExtra("id");
                motionAdapter.removeMessage(id);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because presenter is set only once onCreate has reached initPresenter.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
