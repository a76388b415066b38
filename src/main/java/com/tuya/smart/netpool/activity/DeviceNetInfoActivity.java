/*
 * Displays the network a device is currently on and lets the user open its standby networks.
 * onCreate inflates the layout, builds the presenter from the launching intent, styles the
 * instruction text, binds the views and wires the click rows to the presenter. Each onResume asks
 * the presenter to refresh. The presenter answers through showCurrentWifi, which shows the
 * wireless layout with SSID and signal, or updateCurrentWifi, which shows the wired layout. Both
 * switch the same set of views, so the state on screen is whichever of the two ran last. initViews
 * must run before setListeners, because the listeners attach to the views it finds.
 */
package com.tuya.smart.netpool.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.netpool.view.IDeviceNetInfoView;
import com.tuya.smart.sdk.api.wifibackup.api.bean.CurrentWifiInfoBean;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import unnamed.BaseToolbarActionActivity;
import unnamed.DeviceNetInfoPresenter;
import unnamed.InstructionsDialog;
import unnamed.NavIconType;
import unnamed.R;
import unnamed.ThemeManager;

/**
 * 设备当前连接的网络
 */
public class DeviceNetInfoActivity extends BaseToolbarActionActivity implements IDeviceNetInfoView {

    /**
     * Created once in onCreate and used by the click handlers, onResume and onDestroy.
     */
    private DeviceNetInfoPresenter presenter;

    private LinearLayout standbyWrapper;
    private LinearLayout deviceNetWrapper;

    private TextView netNameText;
    private TextView intensityText;
    private LinearLayout intensityWrapper;

    private TextView switchInstructionsText;

    /**
     * Both instruction parts are kept so that the clickable range can be computed from their
     * lengths.
     */
    private String instructions1 = "";
    private String instructions2 = "";

    private ImageView netIcon;

    @Override
    public String getPageName() {
        return DeviceNetInfoActivity.class.getName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.net_pool_activity_deveice_info);

        initToolbar();
        initPresenter();
        initInstructions();
        initViews();
        setListeners();
    }


    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(getString(R.string.ty_net_pool_device_net_info));
        setDisplayHomeAsUpEnabled();
        hideTitleBarLine();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on the first start and again each time the user returns, so the shown network is
        // requested again after leaving the screen.
        presenter.refresh();
    }

    private void initPresenter() {
        // The activity is passed as both of the first two arguments, together with the intent that
        // started it.
        presenter = new DeviceNetInfoPresenter(this, this, getIntent());
    }

    private void initViews() {
        standbyWrapper = (LinearLayout) findViewById(R.id.ll_standby_wrapper);
        deviceNetWrapper = (LinearLayout) findViewById(R.id.ll_device_net_wrapper);

        intensityWrapper = (LinearLayout) findViewById(R.id.ll_device_net_intensity);
        intensityText = (TextView) findViewById(R.id.tv_device_net_intensity);
        netNameText = (TextView) findViewById(R.id.tv_device_net_name);

        netIcon = findViewById(R.id.iv_net);

    }

    private void setListeners() {
        standbyWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                // Taps on the standby row are forwarded to the presenter, which decides what
                // happens next.
                presenter.onStandbyClick();
            }
        });

        deviceNetWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                // Only delivered while the row is enabled; updateCurrentWifi disables it for the
                // wired case.
                presenter.onDeviceNetClick();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards the case where onCreate did not get as far as creating the presenter.
        if (null != presenter) {
            presenter.onDestroy();
        }
    }

    @Override
    public void setDisplayHomeAsUpEnabled() {
        if (-1 == mTitleBarColor) {
            setDisplayHomeAsUpEnabled(NavIconType.BACK_WHITE.getResId(), null);
        } else {
            setDisplayHomeAsUpEnabled(NavIconType.BACK.getResId(), null);
        }
    }


    private void initInstructions() {
        //文案做特殊处理，点击部分文字能触发相应事件
        instructions1 = getString(R.string.ty_net_pool_instructions1);
        instructions2 = getString(R.string.ty_net_pool_instructions2);

        switchInstructionsText = (TextView) findViewById(R.id.tv_wifi_switch_instructions);

        // The visible text is instructions1 followed directly by instructions2. Only the second
        // part is styled and made clickable.
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(instructions1 + instructions2);

        // This is the end of the span. For example, if instructions1 is 10 characters and
        // instructions2 is 4, the span covers indices 10 to 14.
        int len2 = instructions1.length() + instructions2.length();

        // A tap on the second part opens InstructionsDialog. Because updateDrawState does not call
        // super, the default link colour and underline are not applied, so the colour comes only
        // from the ForegroundColorSpan added below.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                InstructionsDialog multiSlotCheckList = new InstructionsDialog(DeviceNetInfoActivity.this);
                multiSlotCheckList.show();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, instructions1.length(), len2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        switchInstructionsText.setText(spannableString);

        // The theme colour is applied to the same range as the clickable span.
        spannableString.setSpan(new ForegroundColorSpan(ThemeManager.ThemeColors.getThemeColor()), instructions1.length(), len2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpan. The
        // text is set again after the colour span has been added.
        switchInstructionsText.setMovementMethod(LinkMovementMethod.getInstance());
        switchInstructionsText.setText(spannableString);
        switchInstructionsText.setHighlightColor(getResources().getColor(android.R.color.transparent));//点击时不显示高亮背景
    }

    /**
     * Wireless case: every view that updateCurrentWifi hides is shown again and the row becomes
     * clickable.
     */
    @Override
    public void showCurrentWifi(CurrentWifiInfoBean bean) {
        netIcon.setVisibility(View.VISIBLE);
        netNameText.setText(bean.ssid);
        deviceNetWrapper.setEnabled(true);

        intensityWrapper.setVisibility(View.VISIBLE);
        switchInstructionsText.setVisibility(View.VISIBLE);
        standbyWrapper.setVisibility(View.VISIBLE);

        // The signal value is shown with a "dbm" suffix. For example, -45 is shown as "-45dbm".
        intensityText.setText(bean.signal + "dbm");
    }

    /**
     * Wired case: the bean is not read. A fixed wired label replaces the SSID, the signal, standby
     * and instruction views are hidden, and the row is disabled.
     */
    @Override
    public void updateCurrentWifi(CurrentWifiInfoBean bean) {
        netIcon.setVisibility(View.GONE);
        intensityWrapper.setVisibility(View.GONE);
        standbyWrapper.setVisibility(View.GONE);
        switchInstructionsText.setVisibility(View.GONE);

        netNameText.setText(getString(R.string.ty_net_pool_wired_net));
        deviceNetWrapper.setEnabled(false);
    }

    @Override
    public void showLoading() {
        // Shows a dialog with an empty title and an empty cancel label. Its confirm button closes
        // this screen, and cancel only dismisses it.
        FamilyDialogUtils.showConfirmAndCancelDialog(this,
                "",
                getString(R.string.ty_net_pool_offine_tip),
                getString(R.string.ty_net_pool_back),
                "",
                false, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object selectData) {
                        finish();
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object selectData) {
                        return true;
                    }
                });
    }
}
