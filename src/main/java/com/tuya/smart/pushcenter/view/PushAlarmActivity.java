/*
 * Shows one push alarm as a small screen. The intent extras supply a title and a four-row list of
 * labelled values (device, event type, family, time). The close icon finishes the screen, and the
 * jump button passes the device id and link to the presenter. A "more alarms" link opens the
 * message center. Alarms that arrive as PushAlarmGroupBean events while the screen is open are
 * only counted in that link's text. A mask view over the list is hidden once the recycler view
 * reports that its last row has been reached.
 */
package com.tuya.smart.pushcenter.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.dynamic.resource.DynamicResource;
import com.tuya.smart.pushcenter.R;
import com.tuya.smart.pushcenter.bean.PushAlarmGroupBean;
import com.tuya.smart.pushcenter.error.PushErrorCodeEnum;
import com.tuya.smart.pushcenter.error.PushExceptionStatHelper;
import com.tuya.smart.pushcenter.event.IAlarmsReceiveEvent;
import com.tuya.smart.pushcenter.presenter.PushAlarmPresent;
import com.tuya.smart.pushcenter.view.adapter.AlarmItemAdapter;
import com.tuya.smart.pushcenter.view.adapter.AlarmItemRecyclerView;
import com.tuya.smart.pushcenter.view.adapter.OnBottomCallback;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import unnamed.ActivityDismisser;
import unnamed.AppContextHolder;
import unnamed.BaseLifecycleActivity;
import unnamed.DensityUtils;
import unnamed.HomepageUtils;
import unnamed.PushMediaType;
import unnamed.ResourceCompat;
import unnamed.ThemeManager;

public class PushAlarmActivity extends BaseLifecycleActivity implements View.OnClickListener, IAlarmsReceiveEvent, IPushAlarmView {

    private static final String TAG = "PUSH-PushAlarmActivity";
    /**
     * Adds one per bus event and is never reset, so a new intent keeps the old count.
     */
    private int moreAlarmsCount = 0;
    private String deviceName;
    private String eventType;
    private String title;
    private String gName;
    private String link;
    private String time;
    private String deviceId;
    private ImageView imgClose;
    private AlarmItemRecyclerView recyclerItems;
    AlarmItemAdapter adapter;
    private TextView tvMoreAlarms;
    private TextView tvTitle;
    private LinearLayout llRecyclerMask;
    private PushAlarmPresent pushAlarmPresent;
    private Button btnJump;

    /**
     * Built at construction, while the four fields are still null, so every slot starts null.
     * parseIntentData overwrites the slots in place, and the adapter keeps this same array, so
     * onNewIntent only needs notifyDataSetChanged.
     */
    String[] itemContent = new String[]{deviceName, eventType, gName, time};
    /**
     * Row labels in the same order as itemContent; index i of both arrays makes one row.
     */
    private String[] alarmItemTitle = new String[]{AppContextHolder.getAppContext().getString(R.string.push_alarm_device),
            AppContextHolder.getAppContext().getString(R.string.push_alarm_event_type),
            AppContextHolder.getAppContext().getString(R.string.push_alarm_family),
            AppContextHolder.getAppContext().getString(R.string.push_alarm_time)};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_dialog);
        // Must run before initViews, which reads title for the header and hands itemContent to the
        // adapter.
        parseIntentData();
        initViews();
        // The presenter gets this activity as its IPushAlarmView, so the loading, error and finish
        // methods below are what it can call back.
        initPresenter(this, this);
        // Enables onEventMainThread; the matching unregister is in onDestroy.
        TuyaSdk.getEventBus().register(this);
        try {
            // A failure here is only logged and reported with its error code; the screen still
            // opens.
            ActivityDismisser.dismiss(TuyaSdk.getApplication(), true, PushMediaType.to(13));
        } catch (Exception e) {
            L.e(TAG, e.getMessage());
            PushExceptionStatHelper.statException(PushErrorCodeEnum.ERROR_CODE_110008.getErrorCode(),
                    e.getMessage(), null);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Needed first because parseIntentData reads getIntent(), which would otherwise still
        // return the first intent.
        setIntent(intent);
        parseIntentData();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        tvTitle.setText(title);
    }

    @Override
    public void onPause() {
        super.onPause();
        ActivityDismisser.onPause(this);
    }

    @Override
    public void onDestroy() {
        TuyaSdk.getEventBus().unregister(this);
        super.onDestroy();
    }

    private void parseIntentData() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        deviceName = intent.getStringExtra("deviceName");
        deviceName = intent.getStringExtra("deviceName");
        eventType = intent.getStringExtra("eventType");
        gName = intent.getStringExtra("gName");
        link = intent.getStringExtra("link");
        time = intent.getStringExtra("time");
        deviceId = intent.getStringExtra("devId");
        itemContent[0] = deviceName;
        itemContent[1] = eventType;
        itemContent[2] = gName;
        itemContent[3] = time;
    }

    private void initPresenter(Context context, IPushAlarmView pushAlarmView) {
        pushAlarmPresent = new PushAlarmPresent(context, pushAlarmView);
    }

    private void initViews() {
        btnJump = findViewById(R.id.btn_jump);
        btnJump.setOnClickListener(this);
        imgClose = findViewById(R.id.close);
        // setImageTintList exists only from API 21, so older devices keep the icon's own colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imgClose.setImageTintList(ColorStateList.valueOf(ThemeManager.ThemeColors.getTheme().getColors().getIconColor()));
        }
        imgClose.setOnClickListener(this);
        llRecyclerMask = findViewById(R.id.ll_alarm_recycler_mask);
        recyclerItems = findViewById(R.id.id_recycler);
        recyclerItems.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AlarmItemAdapter(alarmItemTitle, itemContent);
        recyclerItems.setAdapter(adapter);
        recyclerItems.setOnBottomCallback(onScrollChangeListener);
        tvMoreAlarms = findViewById(R.id.tv_more_alarms);
        // Stays hidden until the first extra alarm event arrives.
        tvMoreAlarms.setVisibility(View.GONE);
        tvMoreAlarms.setOnClickListener(this);
        Drawable moreIcon = ResourceCompat.getDrawable(this, R.drawable.push_alarm_more);
        if (moreIcon != null) {
            // setCompoundDrawables draws with the bounds already set on the drawable, so they are
            // set first: 6 by 10 dp, converted to pixels.
            moreIcon.setBounds(0, 0, DensityUtils.dp2px(this, 6.0F), DensityUtils.dp2px(this, 10.0F));
            tvMoreAlarms.setCompoundDrawables(null, null, moreIcon, null);
        }
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(title);
    }

    @Override
    public void onClick(View view) {
        ViewTrackerAgent.onClick(view);
        long id = view.getId();
        if(id == R.id.btn_jump) {
            // Passes the id and link read from the intent; any result reaches the screen through
            // the IPushAlarmView methods.
            pushAlarmPresent.getFamilyByDevice(deviceId, link);
        }else if(id == R.id.close){
            finish();
        }else if(id == R.id.tv_more_alarms){
            // Started from the application context rather than this activity, which is why
            // FLAG_ACTIVITY_NEW_TASK is added; setPackage keeps the router action inside this app.
            Intent router = new Intent("com.tuya.smart.action.router");
            router.setPackage(AppContextHolder.getAppContext().getPackageName());
            router.putExtra("url",  "tuyaSmart://messageCenter");
            router.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContextHolder.getAppContext().startActivity(router);
        }
    }

    /**
     * The recycler view calls this on every scroll, so each branch checks the current visibility
     * and only switches it. The mask shows while rows remain below and hides at the bottom.
     */
    OnBottomCallback onScrollChangeListener = new OnBottomCallback() {
        @Override
        public void onBottom() {
            if(llRecyclerMask.getVisibility() == View.VISIBLE){
                llRecyclerMask.setVisibility(View.GONE);
            }
        }

        @Override
        public void onNotBottom() {
            if(llRecyclerMask.getVisibility() == View.GONE){
                llRecyclerMask.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void onEventMainThread(PushAlarmGroupBean data) {
        L.i(TAG, "onEventMainThread");
        // For example, after three events the link shows push_alarm_more formatted with 3, plus a
        // trailing space.
        moreAlarmsCount ++;

        String strMore = String.format(getResources().getString(R.string.push_alarm_more),moreAlarmsCount);
        tvMoreAlarms.setVisibility(View.VISIBLE);
        tvMoreAlarms.setText(strMore + " ");
    }

    @Override
    public void showLoadingDialog() {
        HomepageUtils.showLoading(this);
    }

    @Override
    public void dismissLoadingDialog() {
        HomepageUtils.dismissLoading();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void showErrorDialog(String error) {
        FamilyDialogUtils.showSimpleDialog(this, null, error);
    }

    @Override
    public void attachBaseContext(Context base) {
        // Every resource lookup made through getResources below goes through this
        // DynamicResource-wrapped context.
        super.attachBaseContext(DynamicResource.wrap(base));
    }

    @Override
    public Resources getResources() {
        // Returns the wrapped base context's resources instead of the activity's own, so lookups
        // such as push_alarm_more resolve through DynamicResource.
        return getBaseContext().getResources();
    }

}
