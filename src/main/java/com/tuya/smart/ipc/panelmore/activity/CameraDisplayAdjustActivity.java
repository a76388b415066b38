/*
 * Display adjustment screen with three slider rows: brightness, contrast and sharpness. Each row
 * is shown only when DisplayPresenter reports it supported. For a shown row the presenter supplies
 * the limits, current value, step and unit. Dragging only updates the row's label, and the second
 * listener callback also passes the value to the presenter's setter. Unsupported rows are set to
 * GONE so they take no layout space.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tuya.smart.camera.base.activity.BaseCameraActivity;
import com.tuya.smart.camera.uiview.view.CameraSeekBarWithTitleLayout;
import com.tuya.smart.ipc.panelmore.view.ICameraLoadView;

import unnamed.DisplayPresenter;
import unnamed.R;

public class CameraDisplayAdjustActivity extends BaseCameraActivity implements ICameraLoadView {

    private CameraSeekBarWithTitleLayout brightnessLayout;
    private CameraSeekBarWithTitleLayout contrastLayout;
    private CameraSeekBarWithTitleLayout sharpnessLayout;
    private DisplayPresenter displayPresenter;

    /**
     * Puts the device id under extra_camera_uuid for the screen being opened.
     */
    public static Intent newIntent(String devId, Context ctx) {
        Intent intent = new Intent(ctx, CameraDisplayAdjustActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    /**
     * The order is required: the layout must be inflated before findViews looks up the rows, and
     * setupSeekBars dereferences those rows.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_display_adjust);
        initToolbar();
        findViews();
        setupSeekBars();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(R.string.ipc_settings_display_adjust_title);
        setDisplayHomeAsUpEnabled(null);
    }

    private void findViews() {
        brightnessLayout = (CameraSeekBarWithTitleLayout) findViewById(R.id.display_bright_Ll);
        contrastLayout = (CameraSeekBarWithTitleLayout) findViewById(R.id.display_contrast_Ll);
        sharpnessLayout = (CameraSeekBarWithTitleLayout) findViewById(R.id.display_sharpness_Ll);
    }

    private void setupSeekBars() {
        // Passes the inherited mDevId and this activity, which implements ICameraLoadView. Every
        // support check and getter below reads from this instance.
        displayPresenter = new DisplayPresenter(this, mDevId, this);
        if (displayPresenter.isBrightnessSupported()) {
            brightnessLayout.setVisibility(View.VISIBLE);
            brightnessLayout.setTitle(getString(R.string.ipc_settings_display_brightness));
            brightnessLayout.setIcon(R.drawable.camera_display_bright_low, R.drawable.camera_display_bright_high);
            // The limits array is read as min at index 0 and max at index 1.
            int[] brightnessLimits = displayPresenter.getBrightnessLimits();
            brightnessLayout.setProgressLimit(brightnessLimits[0], brightnessLimits[1]);
            int brightness = displayPresenter.getBrightness();
            brightnessLayout.setProgress(brightness);
            brightnessLayout.setProgressStep(displayPresenter.getBrightnessStep());
            // The unit falls back to % when the presenter returns null or empty, so brightness 60
            // with no unit shows 60%. It is final so both listener callbacks can capture it.
            final String unit = TextUtils.isEmpty(displayPresenter.getBrightnessUnit()) ? "%" : displayPresenter.getBrightnessUnit();
            brightnessLayout.setShowProgress(brightness + unit);
            // onSeekProgress only refreshes the label. onSeekProgressListener refreshes it and
            // passes the value to setBrightness, so only the second callback reaches the
            // presenter.
            brightnessLayout.setOnSeekProgressListener(new CameraSeekBarWithTitleLayout.SeekProgressListener() {
                @Override
                public void onSeekProgress(View v, int progress) {
                    brightnessLayout.setShowProgress(progress + unit);
                }

                @Override
                public void onSeekProgressListener(View v, int progress) {
                    brightnessLayout.setShowProgress(progress + unit);
                    displayPresenter.setBrightness(progress);
                }
            });
        } else {
            // When hidden, no listener is attached and none of the presenter's brightness getters
            // are read.
            brightnessLayout.setVisibility(View.GONE);
        }

        if (displayPresenter.isContrastSupported()) {
            contrastLayout.setVisibility(View.VISIBLE);
            contrastLayout.setTitle(getString(R.string.ipc_display_contrast));
            contrastLayout.setIcon(R.drawable.camera_display_contrast_low, R.drawable.camera_display_contrast_high);
            // Same pattern as brightness: limits as [min, max], then the current value, the step
            // and a unit defaulting to %.
            int[] contrastLimits = displayPresenter.getContrastLimits();
            contrastLayout.setProgressLimit(contrastLimits[0], contrastLimits[1]);
            int contrast = displayPresenter.getContrast();
            contrastLayout.setProgress(contrast);
            contrastLayout.setProgressStep(displayPresenter.getContrastStep());
            final String unit = TextUtils.isEmpty(displayPresenter.getContrastUnit()) ? "%" : displayPresenter.getContrastUnit();
            contrastLayout.setShowProgress(contrast + unit);
            // Mirrors brightness: a live label on drag, and setContrast only from the second
            // callback.
            contrastLayout.setOnSeekProgressListener(new CameraSeekBarWithTitleLayout.SeekProgressListener() {
                @Override
                public void onSeekProgress(View v, int progress) {
                    contrastLayout.setShowProgress(progress + unit);
                }

                @Override
                public void onSeekProgressListener(View v, int progress) {
                    contrastLayout.setShowProgress(progress + unit);
                    displayPresenter.setContrast(progress);
                }
            });
        } else {
            contrastLayout.setVisibility(View.GONE);
        }
        if (displayPresenter.isSharpnessSupported()) {
            sharpnessLayout.setVisibility(View.VISIBLE);
            sharpnessLayout.setTitle(getString(R.string.ipc_settings_display_sharpness));
            // Sharpness uses the same low and high icons as contrast.
            sharpnessLayout.setIcon(R.drawable.camera_display_contrast_low, R.drawable.camera_display_contrast_high);
            int[] sharpnessLimits = displayPresenter.getSharpnessLimits();
            sharpnessLayout.setProgressLimit(sharpnessLimits[0], sharpnessLimits[1]);
            int sharpness = displayPresenter.getSharpness();
            sharpnessLayout.setProgress(sharpness);
            sharpnessLayout.setProgressStep(displayPresenter.getSharpnessStep());
            final String unit = TextUtils.isEmpty(displayPresenter.getSharpnessUnit()) ? "%" : displayPresenter.getSharpnessUnit();
            sharpnessLayout.setShowProgress(sharpness + unit);
            // Only onSeekProgressListener sends sharpness to the presenter; onSeekProgress touches
            // the label alone.
            sharpnessLayout.setOnSeekProgressListener(new CameraSeekBarWithTitleLayout.SeekProgressListener() {
                @Override
                public void onSeekProgress(View v, int progress) {
                    sharpnessLayout.setShowProgress(progress + unit);
                }

                @Override
                public void onSeekProgressListener(View v, int progress) {
                    sharpnessLayout.setShowProgress(progress + unit);
                    displayPresenter.setSharpness(progress);
                }
            });
        } else {
            sharpnessLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the same string as the toolbar title.
     */
    @Override
    public String getPageName() {
        return getString(R.string.ipc_settings_display_adjust_title);
    }
}
