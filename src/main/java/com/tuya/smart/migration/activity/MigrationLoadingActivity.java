/*
 * Progress screen shown while a gateway migration runs. The presenter, built from the intent, is
 * initialized and started on create and pushes the current transfer status text and the source and
 * target device images back here; it is released in onDestroy.
 */
package com.tuya.smart.migration.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.migration.view.IMigrationLoadingView;

import unnamed.BaseToolbarActionActivity;
import unnamed.MigrationLoadingPresenter;
import unnamed.NavIconType;
import unnamed.R;

public class MigrationLoadingActivity extends BaseToolbarActionActivity implements IMigrationLoadingView {

    private SimpleDraweeView sourceImage;
    private SimpleDraweeView targetImage;
    private TextView stateText;

    private MigrationLoadingPresenter presenter;

    @Override
    public String getPageName() {
        return MigrationLoadingActivity.class.getName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.migration_activity_loading);
        // Views are bound before the presenter is created and started, so callbacks arriving
        // during init or start can write into them.
        initToolbar();
        initViews();
        initPresenter();
        loadData();
    }

    private void initViews() {
        stateText = (TextView) this.findViewById(R.id.tv_migration_state);
        sourceImage = (SimpleDraweeView) this.findViewById(R.id.sd_source);
        targetImage = (SimpleDraweeView) this.findViewById(R.id.sd_target);
    }

    private void initPresenter() {
        this.presenter = new MigrationLoadingPresenter(this, this, this.getIntent());
        this.presenter.init();
    }

    private void loadData() {
        this.presenter.start();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(getString(R.string.ty_migration_toolbar_title));
        setDisplayHomeAsUpEnabled();
        hideTitleBarLine();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            // Lets the presenter release what it holds once the screen is gone.
            presenter.onDestroy();
        }
    }

    @Override
    public void setDisplayHomeAsUpEnabled() {
        // A title bar color of -1 picks the white back icon and any other value the normal one;
        // the null listener leaves the up button at its default behavior.
        if (-1 == mTitleBarColor) {
            setDisplayHomeAsUpEnabled(NavIconType.BACK_WHITE.getResId(), null);
        } else {
            setDisplayHomeAsUpEnabled(NavIconType.BACK.getResId(), null);
        }
    }

    @Override
    public void showState(String transferStatus) {
        // Only the three init statuses that routing sends here have texts; any other status leaves
        // the current text unchanged.
        if (TextUtils.equals(transferStatus, "DEVICE_CONFIG_INIT")) {
            stateText.setText(getResources().getString(R.string.ty_migration_state_device_init));
        } else if (TextUtils.equals(transferStatus, "DEVICE_DATA_INIT")) {
            stateText.setText(getResources().getString(R.string.ty_migration_state_gateway_init));
        } else if (TextUtils.equals(transferStatus, "OS_CONFIG_INIT")) {
            stateText.setText(getResources().getString(R.string.ty_migration_state_os_init));
        }
    }

    @Override
    public void showDeviceImages(String sourceUrl, String targetUrl) {
        // Empty URLs are skipped so the placeholder stays; non-empty ones are percent-decoded
        // before loading.
        if (!TextUtils.isEmpty(sourceUrl)) {
            sourceImage.setImageURI(Uri.decode(sourceUrl));
        }
        if (!TextUtils.isEmpty(targetUrl)) {
            targetImage.setImageURI(Uri.decode(targetUrl));
        }
    }
}
