/*
 * Adjusts a camera siren through three controls: a row that opens the siren sound picker, a volume
 * slider and a duration slider. onCreate builds the presenter before the views are set up, because
 * each slider's limits, step, starting value and unit come from it. On both sliders,
 * onSeekProgress only rewrites the label, while onSeekProgressListener also writes the value to
 * the presenter. onResume runs updateVisibility every time, which hides any control the presenter
 * marks as not visible. It also refreshes the sound name shown after the user comes back from the
 * picker.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.camera.base.activity.BaseCameraActivity;
import com.tuya.smart.camera.uiview.view.CameraSeekBarWithTitleLayout;
import com.tuya.smart.ipc.panelmore.view.ICameraLoadView;

import unnamed.CameraSirenAdjustPresenter;
import unnamed.R;
import unnamed.SirenSoundUtils;

/**
 * 报警音选择相关
 */
public class CameraSirenAdjustActivity extends BaseCameraActivity implements ICameraLoadView {

    /**
     * The row that opens the sound picker. updateVisibility hides it when the presenter reports no
     * siren sound option.
     */
    private RelativeLayout sirenChooseLayout;
    private TextView sirenTitleView;
    private TextView sirenSubTitleView;
    private CameraSeekBarWithTitleLayout volumeSeekBar;
    private CameraSeekBarWithTitleLayout durationSeekBar;
    private CameraSirenAdjustPresenter presenter;

    public static Intent getStartIntent(String uuid, Context context) {
        Intent intent = new Intent(context, CameraSirenAdjustActivity.class);
        intent.putExtra("extra_camera_uuid", uuid);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_siren_adjust);
        initToolbar();
        // The presenter must exist before setupControls, which reads limits, steps and units from
        // it.
        presenter = new CameraSirenAdjustPresenter(this, mDevId, this);
        initViews();
        setupControls();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVisibility();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(R.string.ipc_settings_siren_adjust_title);
        setDisplayHomeAsUpEnabled(null);
    }

    @Override
    public String getPageName() {
        return getString(R.string.ipc_settings_siren_adjust_title);
    }

    private void initViews() {
        sirenChooseLayout = findViewById(R.id.rl_siren_choose);
        sirenTitleView = findViewById(R.id.tv_siren_title);
        sirenSubTitleView = findViewById(R.id.tv_siren_sub_title);
        volumeSeekBar = findViewById(R.id.display_bright_Ll);
        durationSeekBar = findViewById(R.id.display_contrast_Ll);
    }

    private void setupControls() {
        sirenChooseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // After the picker closes, onResume runs updateVisibility, which shows the newly
                // chosen sound name in the subtitle.
                gotoActivity(CameraSelectSirenSoundActivity.newIntent(mDevId, CameraSirenAdjustActivity.this));
            }
        });

        volumeSeekBar.setTitle(getString(R.string.ipc_settings_siren_volume));
        volumeSeekBar.setIcon(R.drawable.camera_ring_volume_0, R.drawable.camera_ring_volume_100);
        // The returned array is read as {minimum, maximum}.
        int[] volume = presenter.getVolumeLimits();
        volumeSeekBar.setProgressLimit(volume[0], volume[1]);
        volumeSeekBar.setProgressStep(presenter.getVolumeStep());
        // bright holds the current siren volume, which is used for both the slider position and
        // its label.
        final int bright = presenter.getVolume();
        volumeSeekBar.setProgress(bright);
        // Falls back to "%" when the presenter's unit is null or empty, so a volume of 60 shows
        // "60%".
        final String volumeUnit = TextUtils.isEmpty(presenter.getVolumeUnit()) ? "%" : presenter.getVolumeUnit();
        String showvolume = bright + volumeUnit;
        volumeSeekBar.setShowProgress(showvolume);
        volumeSeekBar.setOnSeekProgressListener(new CameraSeekBarWithTitleLayout.SeekProgressListener() {

            @Override
            public void onSeekProgress(View view, int progress) {
                // This callback only updates the label; no value is sent.
                String showProgress = progress + volumeUnit;
                volumeSeekBar.setShowProgress(showProgress);
            }

            @Override
            public void onSeekProgressListener(View view, int progress) {
                String showProgress = progress + volumeUnit;
                volumeSeekBar.setShowProgress(showProgress);
                // Only this callback stores the volume through the presenter.
                presenter.setVolume(progress);
            }

        });

        durationSeekBar.setTitle(getString(R.string.ipc_settings_siren_duration));
        durationSeekBar.setIcon(R.drawable.camera_siren_time_min, R.drawable.camera_siren_time_max);
        int[] duration = presenter.getDurationLimits();
        durationSeekBar.setProgressLimit(duration[0], duration[1]);
        durationSeekBar.setProgressStep(presenter.getDurationStep());
        final int currentTime = presenter.getDuration();
        durationSeekBar.setProgress(currentTime);
        // Falls back to the localized seconds string when the presenter gives no unit, so 30 shows
        // as 30 followed by that string.
        final String durationUnit = TextUtils.isEmpty(presenter.getDurationUnit()) ? getString(R.string.ty_countdown_second) : presenter.getDurationUnit();
        String showDuration = currentTime + durationUnit;
        durationSeekBar.setShowProgress(showDuration);
        durationSeekBar.setOnSeekProgressListener(new CameraSeekBarWithTitleLayout.SeekProgressListener() {

            @Override
            public void onSeekProgress(View view, int progress) {
                String showProgress = progress + durationUnit;
                durationSeekBar.setShowProgress(showProgress);
            }

            @Override
            public void onSeekProgressListener(View view, int progress) {
                String showProgress = progress + durationUnit;
                durationSeekBar.setShowProgress(showProgress);
                // Only this callback stores the duration through the presenter.
                presenter.setDuration(progress);
            }

        });
    }

    private void updateVisibility() {
        if (presenter.isSirenSoundVisible()) {
            sirenChooseLayout.setVisibility(View.VISIBLE);
            sirenTitleView.setText(R.string.ipc_settings_siren_sound);
            // The raw sound name from the presenter passes through SirenSoundUtils to get the text
            // shown in the subtitle.
            sirenSubTitleView.setText(SirenSoundUtils.getDisplayName(this, presenter.getSirenSoundName()));
        } else {
            sirenChooseLayout.setVisibility(View.GONE);
        }

        // Each slider is shown or removed from layout on its own flag, so either can be absent
        // while the other remains.
        volumeSeekBar.setVisibility(presenter.isVolumeVisible() ? View.VISIBLE : View.GONE);
        durationSeekBar.setVisibility(presenter.isDurationVisible() ? View.VISIBLE : View.GONE);
    }

}
