/*
 * Shows a 16:9 still image above a vertical list of preset point names that
 * CameraPresetPointPresenter delivers through showPresetPoints. onCreate sets camera mode 1 before
 * super.onCreate, then builds the toolbar, views and presenter in that order. The adapter
 * therefore exists before the presenter is created and asked to load data. Tapping a list item
 * opens CameraPresetPointPreviewActivity with this activity's device id and the tapped name as
 * extras.
 */
package com.tuya.smart.ipc.presetpoint.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.camera.base.activity.BaseCameraActivity;
import com.tuya.smart.camera.uiview.utils.ThemeUtils;
import com.tuya.smart.ipc.presetpoint.adapter.CameraPresetPointAdapter;
import com.tuya.smart.ipc.presetpoint.contract.CameraPresetPointContract;

import java.util.List;

import unnamed.CameraConfig;
import unnamed.CameraPresetPointPresenter;
import unnamed.R;
import unnamed.ScreenUtils;

public class CameraPresetPointActivity extends BaseCameraActivity implements CameraPresetPointContract.ICameraPresetPointView {

    // 画面预览
    private ImageView previewImage;

    // 预置点列表
    private RecyclerView presetPointList;

    private CameraPresetPointAdapter presetPointAdapter;

    private CameraPresetPointPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        CameraConfig.setMode(1);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.camera_preset_point_activity);
        initToolbar();
        initViews();
        initPresenter();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setDisplayHomeAsUpEnabled(ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_tool_backimage).resourceId, null);
        // The title comes from getPageName, so this screen and the preview screen share the same
        // base title string.
        setTitle(getPageName());
        int colorRes = ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_tool_title_color).data;
        setToolBarColor(colorRes);
    }

    private void initViews() {
        previewImage = findViewById(R.id.iv_preset_point);
        presetPointList = findViewById(R.id.rv_preset_point_list);
        presetPointAdapter = new CameraPresetPointAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        presetPointList.setLayoutManager(layoutManager);
        presetPointList.setAdapter(presetPointAdapter);
        presetPointAdapter.setOnItemClickListener(new CameraPresetPointAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String name, int position) {
                // The preview activity reads the name back from the "point" extra, puts it into
                // its title and moves the camera to that point; the position argument is not
                // passed on.
                startActivity(new Intent(CameraPresetPointActivity.this, CameraPresetPointPreviewActivity.class)
                        .putExtra("extra_camera_uuid", mDevId)
                        .putExtra("point", name));
            }
        });
        adjustPreviewHeight();
    }

    private void adjustPreviewHeight() {
        int screenWidth = ScreenUtils.getScreenWidth(this);
        // Integer math keeps a 16:9 box. For example, a 1080-pixel-wide screen gives 1080 * 9 / 16
        // = 607, with 607.5 truncated. Multiplying before dividing avoids losing more precision.
        int previewHeight = screenWidth * 9 / 16;
        // The cast requires the image's parent to be a LinearLayout; any other parent type throws
        // ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) previewImage.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = previewHeight;
        layoutParams.topMargin = 0;
        previewImage.setLayoutParams(layoutParams);
        previewImage.requestLayout();
    }

    private void initPresenter() {
        presenter = new CameraPresetPointPresenter(this, this, mDevId);
        presenter.loadData();
    }

    @Override
    public void showPresetPoints(List<String> options) {
        presetPointAdapter.setItems(options);
    }

    @Override
    public String getPageName() {
        return getString(R.string.ipc_settings_preset_point);
    }
}
