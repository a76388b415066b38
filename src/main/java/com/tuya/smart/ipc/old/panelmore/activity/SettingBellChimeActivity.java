/*
 * Lets the user pick one of three chime types (mechanical, digital, without) and step the chime
 * run time up or down. The state lives in BellChimePresenter, built from mDevId: row taps,
 * checkbox changes and the plus and minus buttons call into it. It calls back through
 * ISettingChimeView to tick the boxes, show or hide the run-time row, print the run time and swap
 * the button icons. Settings reload on every onResume, back navigation goes through the presenter,
 * and hideEmpty finishes the screen.
 */
package com.tuya.smart.ipc.old.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.camera.base.activity.BaseCameraActivity;
import com.tuya.smart.ipc.old.panelmore.view.ISettingChimeView;

import unnamed.R;
import unnamed.BellChimePresenter;
import unnamed.BellType;

public class SettingBellChimeActivity extends BaseCameraActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, ISettingChimeView {
    private AppCompatCheckBox mechanicalCheckBox;
    private AppCompatCheckBox digitalCheckBox;
    private AppCompatCheckBox withoutCheckBox;
    private LinearLayout mechanicalLayout;
    private LinearLayout digitalLayout;
    private LinearLayout withoutLayout;
    private RelativeLayout runTimeLayout;
    private ImageView addTimeButton;
    private ImageView minusTimeButton;
    private TextView runTimeText;
    private BellChimePresenter chimePresenter;

    public static Intent createIntent(String cameraUuid, Context context) {
        Intent intent = new Intent(context, SettingBellChimeActivity.class);
        intent.putExtra("extra_camera_uuid", cameraUuid);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews so findViewById resolves, and the presenter is
        // built before any listener that calls it.
        setContentView(R.layout.activity_setting_bell_chime);
        initPresenter();
        initViews();
        initToolbar();
    }

    private void initPresenter() {
        chimePresenter = new BellChimePresenter(this, mDevId, this);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(R.string.ipc_panel_setting_chime);
        setDisplayHomeAsUpEnabled(R.drawable.tysmart_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // The toolbar up arrow follows the same presenter path as the back key.
                chimePresenter.handleBack();
            }
        });
    }

    private void initViews() {
        mechanicalCheckBox = (AppCompatCheckBox) findViewById(R.id.cb_mechanical);
        digitalCheckBox = (AppCompatCheckBox) findViewById(R.id.cb_digital);
        withoutCheckBox = (AppCompatCheckBox) findViewById(R.id.cb_without);
        runTimeLayout = (RelativeLayout) findViewById(R.id.rl_chime_run_time);
        addTimeButton = (ImageView) findViewById(R.id.iv_add_time);
        minusTimeButton = (ImageView) findViewById(R.id.iv_minus_time);
        runTimeText = (TextView) findViewById(R.id.tv_run_time);
        mechanicalLayout = (LinearLayout) findViewById(R.id.lv_mechanical);
        digitalLayout = (LinearLayout) findViewById(R.id.lv_digital);
        withoutLayout = (LinearLayout) findViewById(R.id.lv_without);
        // Checkbox changes go to onCheckedChanged, while taps on the row layouts go to onClick.
        mechanicalCheckBox.setOnCheckedChangeListener(this);
        digitalCheckBox.setOnCheckedChangeListener(this);
        withoutCheckBox.setOnCheckedChangeListener(this);
        addTimeButton.setOnClickListener(this);
        minusTimeButton.setOnClickListener(this);
        mechanicalLayout.setOnClickListener(this);
        digitalLayout.setOnClickListener(this);
        withoutLayout.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        // A row tap toggles its type. If the box is unchecked, that type is selected exclusively;
        // if it is already checked, the type becomes BellType.NONE and all boxes are cleared. For
        // example, tapping the digital row while digital is on leaves nothing selected.
        if (R.id.lv_mechanical == v.getId()) {
            if (!mechanicalCheckBox.isChecked()) {
                chimePresenter.setBellType(BellType.MECHIANEL);
                showSetting(BellType.MECHIANEL);
            } else {
                chimePresenter.setBellType(BellType.NONE);
                showEmpty();
            }
        } else if (R.id.lv_digital == v.getId()) {
            if (!digitalCheckBox.isChecked()) {
                chimePresenter.setBellType(BellType.DIGITAL);
                showSetting(BellType.DIGITAL);
            } else {
                chimePresenter.setBellType(BellType.NONE);
                showEmpty();
            }
        } else if (R.id.lv_without == v.getId()) {
            if (!withoutCheckBox.isChecked()) {
                chimePresenter.setBellType(BellType.WITHOUT);
                showSetting(BellType.WITHOUT);
            } else {
                chimePresenter.setBellType(BellType.NONE);
                showEmpty();
            }
        } else if (R.id.iv_minus_time == v.getId()) {
            // The presenter changes the run time; the new value reaches the screen through
            // setVolume.
            chimePresenter.decreaseRunTime();
        } else if (R.id.iv_add_time == v.getId()) {
            chimePresenter.increaseRunTime();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume shows changes made while the screen was in the background.
        chimePresenter.loadChimeSetting();
    }

    @Override
    public void showSetting(BellType type) {
        // The chosen box is checked and colored black_03, and the other two are unchecked and
        // colored text_color8. Each setChecked that changes state also fires onCheckedChanged, so
        // the presenter is told too. Any other type leaves the boxes as they are.
        switch (type) {
            case MECHIANEL:
                mechanicalCheckBox.setChecked(true);
                mechanicalCheckBox.setTextColor(getResources().getColor(R.color.black_03));
                digitalCheckBox.setChecked(false);
                digitalCheckBox.setTextColor(getResources().getColor(R.color.text_color8));
                withoutCheckBox.setChecked(false);
                withoutCheckBox.setTextColor(getResources().getColor(R.color.text_color8));
                break;
            case DIGITAL:
                digitalCheckBox.setChecked(true);
                digitalCheckBox.setTextColor(getResources().getColor(R.color.black_03));
                mechanicalCheckBox.setChecked(false);
                mechanicalCheckBox.setTextColor(getResources().getColor(R.color.text_color8));
                withoutCheckBox.setChecked(false);
                withoutCheckBox.setTextColor(getResources().getColor(R.color.text_color8));
                break;
            case WITHOUT:
                withoutCheckBox.setChecked(true);
                withoutCheckBox.setTextColor(getResources().getColor(R.color.black_03));
                mechanicalCheckBox.setChecked(false);
                mechanicalCheckBox.setTextColor(getResources().getColor(R.color.text_color8));
                digitalCheckBox.setChecked(false);
                digitalCheckBox.setTextColor(getResources().getColor(R.color.text_color8));
                break;
            default:
                break;
        }
    }

    @Override
    public void showEmpty() {
        // Unchecks and greys out all three types.
        digitalCheckBox.setChecked(false);
        mechanicalCheckBox.setChecked(false);
        withoutCheckBox.setChecked(false);
        mechanicalCheckBox.setTextColor(getResources().getColor(R.color.text_color8));
        withoutCheckBox.setTextColor(getResources().getColor(R.color.text_color8));
        digitalCheckBox.setTextColor(getResources().getColor(R.color.text_color8));
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        ViewTrackerAgent.onCheckedChanged(view, isChecked);
        // The presenter decides what a check change means; the view only forwards it.
        chimePresenter.onCheckedChanged(view, isChecked);

    }

    @Override
    public void setEnabled(boolean enable) {
        // The run-time row is visible only while enabled.
        if (enable) {
            runTimeLayout.setVisibility(View.VISIBLE);
        } else {
            runTimeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setVolume(int volume) {
        // The number is inserted as text into the ipc_chime_run_time format string.
        runTimeText.setText(String.format(getResources().getString(R.string.ipc_chime_run_time), volume + ""));
    }

    @Override
    public void setRingEnabled(boolean enable) {
        // Only the add icon changes; the click listener stays attached either way.
        if (enable) {
            addTimeButton.setImageResource(R.drawable.camera_chime_minutes_add);
        } else {
            addTimeButton.setImageResource(R.drawable.camera_chime_add_cannot);
        }
    }

    @Override
    public void setLoading(boolean enable) {
        // Only the minus icon changes; the click listener stays attached either way.
        if (enable) {
            minusTimeButton.setImageResource(R.drawable.camera_chime_minutes_minus);
        } else {
            minusTimeButton.setImageResource(R.drawable.camera_chime_minus_cannot);
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key never closes the screen directly; it closes when
        // hideEmpty calls finish.
        chimePresenter.handleBack();
    }

    @Override
    public void hideEmpty() {
        finish();
    }

    @Override
    public String getPageName() {
        return "BellChimeActivity";
    }
}
