/*
 * Renders the firmware-update screen behind IOtaUpdateView, so a caller can drive it through view
 * methods such as showProgress, showStatus and setDownloadProgress. onCreate fixes the order: the
 * night or day UI mode is applied, the layout is set, device info picks the linear or circular
 * progress bar and the auto-update footer, then the toolbar and views are bound and the initData
 * hook runs. The value last passed to setDownloadProgress is kept in otaState and drives back
 * press, onStop and the result intent. Subclasses supply isUpgradeFinished and
 * isUpgradeCancellable and fill the empty hooks.
 */
package com.tuya.smart.panel.newota.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.PushCenterService;
import com.tuya.smart.api.bean.NotificationBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.newota.view.DynamicProgressBar;
import com.tuya.smart.panel.newota.view.IOtaUpdateView;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.SwitchButton;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import unnamed.ActivityRouter;
import unnamed.BaseToolbarActionActivity;
import unnamed.R;
import unnamed.ResourceCompat;
import unnamed.ServiceManager;
import unnamed.ViewClickHelper;
import unnamed.ToastUtils;

public abstract class BaseOtaUpdateActivity extends BaseToolbarActionActivity implements View.OnClickListener, IOtaUpdateView {
    /**
     * Read from the "devId" intent extra; when null or empty, device-specific checks are skipped.
     */
    protected String deviceId;

    private DynamicProgressBar progressBar;
    private TextView subTitleView;
    private TextView descriptionView;
    private TextView operationView;
    /**
     * Set only by setDownloadProgress; isUpgrading treats 1 as upgrading, and the whole value is
     * returned as "ota_upgrade_state" on back.
     */
    protected int otaState = 0;
    /**
     * The same id is used to post the notification in sendUpgradeNotification and to cancel it in
     * onDestroy.
     */
    protected int notificationId = 100011;
    private TextView progressLeftText, progressRightText;
    private TextView bottomMessageView;
    private ImageView loadingImageView;
    private RelativeLayout updatePanel;
    private LinearLayout latestVersionBox;
    private TextView latestVersionTitleView;
    private TextView latestVersionInfoView;
    private SwitchButton autoUpdateSwitch;
    private RelativeLayout autoUpdateSwitchBox;
    private LinearLayout updateFooter;

    /**
     * Starts true, so the first checked-change event is swallowed; afterwards showLoading sets it
     * before changing the switch itself.
     */
    private boolean ignoreSwitchEvent = true;

    private ProgressBar circularProgressBar;

    /**
     * True selects the linear progress bar and false the circular one in showRetry,
     * showUpgradeSuccess and showProgress.
     */
    protected boolean canUpgradeDirectly = true;
    protected boolean nightModeEnabled;
    /**
     * Set only from the device bean and must be known before bindViews, which uses it for the
     * footer visibility.
     */
    protected boolean supportAutoUpgrade = false;

    private void setIgnoreSwitchEvent(boolean flag) {
        this.ignoreSwitchEvent = flag;
    }

    public boolean canUpgradeDirectly() {
        return canUpgradeDirectly;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Night mode comes from the "isNight" intent extra; the UI mode is forced before
        // setContentView so the layout and colours loaded afterwards resolve against it.
        if (isNightMode()) {
            applyUiMode(android.content.res.Configuration.UI_MODE_NIGHT_YES);
        } else {
            applyUiMode(android.content.res.Configuration.UI_MODE_NIGHT_NO);
        }
        setContentView(R.layout.ota_activity_update_ota);
        // loadDeviceInfo must run before bindViews, which reads supportAutoUpgrade.
        loadDeviceInfo();
        initToolbar();
        bindViews();
        initData();
    }

    /**
     * Works on a copy of the configuration: 16 | 32 equals UI_MODE_NIGHT_MASK, so both night bits
     * are cleared before the requested one is set. Example: uiMode 0x11 with UI_MODE_NIGHT_YES
     * (0x20) becomes 0x21.
     */
    private void applyUiMode(int newUiMode) {
        Configuration config = new Configuration(getResources().getConfiguration());
        config.uiMode &= ~(16 | 32);
        config.uiMode |= newUiMode;
        getResources().updateConfiguration(config, null);
    }

    @Override
    public void initSystemBarColor() {
        // In night mode the status bar gets its colour through applyStatusBarColor instead of the
        // base class.
        if (isNightMode()) {
            int color = getResources().getColor(R.color.ota_update_status_bar_night_mode_color);
            applyStatusBarColor(this, color);
        } else {
            super.initSystemBarColor();
        }
    }

    @Override
    public boolean isUseCustomTheme() {
        return isNightMode();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(getString(R.string.check_firmware_update));
        setDisplayHomeAsUpEnabled(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                onBackPressed();
            }
        });
        hideTitleBarLine();
        // Night mode recolours toolbar views looked up inside the action bar layout, so this must
        // run after setContentView.
        if (isNightMode()) {
            View rootView = findViewById(R.id.action_bar_layout);
            rootView.setBackgroundColor(getResources().getColor(R.color.ota_ipc_backgroud_white));
            TextView titleView = (TextView) rootView.findViewById(R.id.toolbar_title);
            titleView.setTextColor(getResources().getColor(R.color.white));
            Toolbar toolbarTopView = (Toolbar) rootView.findViewById(R.id.toolbar_top_view);
            toolbarTopView.setNavigationIcon(R.drawable.tysmart_back_white);
        }

    }

    protected void loadDeviceInfo() {
        deviceId = getIntent().getStringExtra("devId");
        if (!TextUtils.isEmpty(deviceId)) {
            DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceId);
            // Devices with isBleMesh true and isSigMeshWifi false, or with ability 5, switch to
            // the circular bar; onStop uses the same test. A missing id or uncached bean keeps the
            // defaults, direct upgrade true and auto-upgrade false.
            if (bean != null && ((bean.isBleMesh() && !bean.isSigMeshWifi()) || bean.getAbility() == 5)) {
                canUpgradeDirectly = false;
            }
            if (bean != null) {
                supportAutoUpgrade = bean.isSupportAutoUpgrade();
            }
        }
    }

    protected void initData() {
    }

    private void bindViews() {
        subTitleView = findViewById(R.id.tv_sub_title);
        descriptionView = findViewById(R.id.tv_description);
        operationView = findViewById(R.id.tv_operation);
        progressLeftText = findViewById(R.id.tv_progress_left_text);
        progressRightText = findViewById(R.id.tv_progress_right_text);
        progressBar = findViewById(R.id.pb_progress);
        bottomMessageView = findViewById(R.id.tv_bottom_message);
        loadingImageView = findViewById(R.id.iv_loading);
        circularProgressBar = findViewById(R.id.pb_progress_);
        latestVersionBox = findViewById(R.id.ll_latest_version);
        latestVersionInfoView = findViewById(R.id.ota_tv_latest_version_info);
        latestVersionTitleView = findViewById(R.id.ota_tv_latest_version_title);
        updateFooter = findViewById(R.id.ll_update_footer);
        autoUpdateSwitchBox = findViewById(R.id.ota_switch_box);
        autoUpdateSwitch = findViewById(R.id.ota_sb_auto_update);
        updatePanel = findViewById(R.id.rl_ota_update);
        LinearLayout rootBox = findViewById(R.id.ota_upgrade_page_container);
        LinearLayout showBox = findViewById(R.id.ota_upgrade_content_box);
        TextView autoSwitchDescText = findViewById(R.id.ota_switch_desc);
        TextView switchDescText = findViewById(R.id.ota_switch_title);
        // Only the operation button uses this activity as click listener; onClick checks its id.
        operationView.setOnClickListener(this);
        // Night mode changes only colours and drawables, not layout or visibility.
        if (isNightMode()) {
            rootBox.setBackgroundColor(getResources().getColor(R.color.ota_ipc_bg_color));
            showBox.setBackgroundColor(getResources().getColor(R.color.ota_ipc_bg_color));
            operationView.setBackgroundResource(R.drawable.ota_dark_blue_color);
            operationView.setTextColor(Color.WHITE);
            updatePanel.setBackgroundColor(getResources().getColor(R.color.ota_update_firmware_item_bg));
            subTitleView.setTextColor(getResources().getColor(R.color.ota_update_firmware_text_color1));
            descriptionView.setTextColor(getResources().getColor(R.color.ota_update_firmware_text_color1));
            progressLeftText.setTextColor(getResources().getColor(R.color.ota_update_firmware_text_color1));
            progressRightText.setTextColor(getResources().getColor(R.color.ota_update_firmware_text_color2));
            bottomMessageView.setTextColor(getResources().getColor(R.color.ota_update_firmware_text_color2));
            latestVersionBox.setBackgroundColor(getResources().getColor(R.color.ota_update_firmware_item_bg));
            autoUpdateSwitchBox.setBackgroundColor(getResources().getColor(R.color.ota_update_firmware_item_bg));
            latestVersionTitleView.setTextColor(Color.WHITE);
            latestVersionInfoView.setTextColor(getResources().getColor(R.color.ota_update_firmware_text_color2));
            autoUpdateSwitch.setBackDrawable(ResourceCompat.getDrawable(this, R.drawable.ota_dark_switch_bg));
            autoSwitchDescText.setTextColor(getResources().getColor(R.color.ota_update_firmware_text_color2));
            switchDescText.setTextColor(getResources().getColor(R.color.ota_update_firmware_text_color1));
        }

        autoUpdateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ViewTrackerAgent.onCheckedChanged(buttonView, isChecked);
                // A flagged change is dropped once and the flag cleared, so switch changes made by
                // showLoading do not reach onAutoUpdateChanged.
                if (ignoreSwitchEvent) {
                    setIgnoreSwitchEvent(false);
                    return;
                }

                onAutoUpdateChanged(isChecked);
            }
        });
        // The footer with the auto-update switch appears only when the device bean reported
        // auto-upgrade support.
        updateFooter.setVisibility(supportAutoUpgrade ? View.VISIBLE : View.GONE);
    }

    /**
     * Receives switch changes that got past the ignore flag; empty here.
     */
    protected void onAutoUpdateChanged(boolean isChecked) {

    }

    @Override
    public void showToast(String showStr) {
        // Writes into the bottom text view rather than a toast; showNotice is the method that
        // shows a real toast.
        bottomMessageView.setText(showStr);

    }

    @Override
    public void setSubTitle(String subTitle) {
        subTitleView.setText(subTitle);
    }

    @Override
    public void showError(String message) {
        descriptionView.setText(message);
    }

    /**
     * hideLoading and dismissDialog only toggle the update panel, VISIBLE here and GONE in
     * dismissDialog.
     */
    @Override
    public void hideLoading() {
        updatePanel.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissDialog() {
        updatePanel.setVisibility(View.GONE);
    }

    @Override
    public void showStatus(String status) {
        latestVersionBox.setVisibility(View.VISIBLE);
        // Null and empty both clear the text, since TextUtils.isEmpty accepts both; the box is
        // shown either way.
        if (TextUtils.isEmpty(status)) {
            latestVersionInfoView.setText("");
        } else {
            latestVersionInfoView.setText(status);
        }
    }

    @Override
    public void showNoNetwork() {
        latestVersionBox.setVisibility(View.GONE);
    }

    @Override
    public void showLoading(boolean showFlag) {
        // The flag is set exactly when the requested state differs from the current one. Example:
        // switch off and showLoading(true) sets the flag, so the resulting event is swallowed;
        // switch already on leaves it false.
        setIgnoreSwitchEvent(autoUpdateSwitch.isChecked() != showFlag);
        autoUpdateSwitch.setChecked(showFlag);
    }

    @Override
    public void showRetry() {
        // Each of these bar methods picks the bar by canUpgradeDirectly, so they act on the bar
        // the current device uses.
        if (canUpgradeDirectly()) {
            ViewClickHelper.show(progressBar);
        } else {
            ViewClickHelper.show(circularProgressBar);
        }
    }

    @Override
    public void showUpgradeSuccess() {
        if (canUpgradeDirectly()) {
            ViewClickHelper.hide(progressBar);
        } else {
            ViewClickHelper.hide(circularProgressBar);
        }
    }

    @Override
    public void showProgress(int showProgressint) {
        if (canUpgradeDirectly()) {
            progressBar.setCurrentProgress(showProgressint);
        } else {

            circularProgressBar.setProgress(showProgressint);
        }

    }

    /**
     * With false the text is hidden but still updated, so a later call with true shows the newest
     * value.
     */
    @Override
    public void showUpdateResult(boolean activateFlag, String checkResult) {
        progressLeftText.setVisibility(activateFlag ? View.VISIBLE : View.GONE);
        progressLeftText.setText(checkResult);
    }

    @Override
    public void showDownloadResult(boolean ratioFlag, String downloadRatio) {
        progressRightText.setVisibility(ratioFlag ? View.VISIBLE : View.GONE);
        progressRightText.setText(downloadRatio);
    }

    @Override
    public void showUpgradeFailure() {
        // Re-shows the operation button hidden by hideOperationButton or showSuccess.
        ViewClickHelper.show(operationView);
    }

    @Override
    public void hideOperationButton() {
        ViewClickHelper.hide(operationView);
    }

    @Override
    public void showWaiting() {
        // Stops only the linear bar's animation, whichever bar is in use.
        progressBar.stopAnim();
    }

    @Override
    public void showHint(String stringResId) {
        // Sets the operation button's label from the argument.
        operationView.setText(stringResId);
    }

    /**
     * Read with isUpgrading in onBackPressed to choose between the home dialog, going home and
     * returning a result.
     */
    public abstract boolean isUpgradeFinished();

    public abstract boolean isUpgradeCancellable();

    public boolean isNightMode() {
        // Reads the extra on every call, defaulting to false, and caches it in nightModeEnabled.
        nightModeEnabled = getIntent().getBooleanExtra("isNight", false);
        return nightModeEnabled;
    }

    /**
     * Default click flow: operation button, then warning dialog, then onUpdateConfirmed on
     * confirm, which is empty here.
     */
    public void onOperationClick() {
        showUpdateWarningDialog();
    }

    public void onUpdateConfirmed() {
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_operation) {
            onOperationClick();
        }
    }

    @Override
    public void showNotice(final String notice) {
        // Posted to the UI thread, so callers on other threads can use it.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(BaseOtaUpdateActivity.this, notice);
            }
        });

    }

    @Override
    public void setUpgradeProgress(int progress) {

    }

    @Override
    public void setDownloadProgress(int progress) {
        // Stored as the OTA state rather than as a bar position; setUpgradeProgress ignores its
        // value.
        this.otaState = progress;
    }

    protected boolean isUpgrading() {
        // Only the exact value 1 counts as upgrading.
        return otaState == 1;
    }

    public void showUpdateWarningDialog() {
        FamilyDialogUtils.showInputDialog(this, getString(R.string.ota_update_warning), getString(R.string.ota_update_warning_txt),
                getString(R.string.ota_update_begin), getString(R.string.cancel), false, false,
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object selectData) {
                        onUpdateConfirmed();
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object selectData) {
                        return true;
                    }
                });
    }

    protected void setAutoUpdateChecked(boolean checked) {
        // Does not set the ignore flag, so unless the initial flag is still set, the change
        // reaches onAutoUpdateChanged.
        autoUpdateSwitch.setChecked(checked);
    }

    public void showBackToHomeDialog() {
        FamilyDialogUtils.showInputDialog(this, getString(R.string.ota_back_to_home_title), getString(R.string.ota_back_to_home_content),
                getString(R.string.ty_confirm), getString(R.string.cancel), false, false, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object selectData) {
                        // Confirm opens the home URL and finishes this screen; cancel does nothing
                        // further.
                        ActivityRouter.openUrl(BaseOtaUpdateActivity.this, "tuyaSmart://home");
                        finish();
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object selectData) {
                        return true;
                    }
                });
    }

    @Override
    public void showConfirmDialog(String title, String content, final BooleanConfirmAndCancelListener listener) {

    }

    @Override
    public void showDialogWithButtons(String title, String content, String cancel, String ok, final BooleanConfirmAndCancelListener listener) {

    }

    @Override
    public void showSuccess() {
        // Replaces the operation button with the animated loading image; updateView hides it and
        // cancels the animation.
        operationView.setVisibility(View.GONE);
        loadingImageView.setVisibility(View.VISIBLE);
        loadingImageView.startAnimation(createLoadingAnimation());
    }

    private Animation loadingAnimation;

    public Animation createLoadingAnimation() {
        // A new animation is loaded on each call and kept in loadingAnimation so updateView can
        // cancel it; the linear interpolator keeps its speed constant.
        loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.ota_update_loading_anim);
        LinearInterpolator lin = new LinearInterpolator();
        loadingAnimation.setInterpolator(lin);
        loadingAnimation.setDuration(1000);//设置动画持续时间
        return loadingAnimation;
    }

    /**
     * With no running animation it only hides the image.
     */
    @Override
    public void updateView() {
        loadingImageView.setVisibility(View.GONE);
        if (loadingAnimation != null) {
            loadingAnimation.cancel();
            loadingAnimation = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Trace: otaState 1 and not cancellable, or upgrading and finished, shows the back-to-home
        // dialog; otaState 1, cancellable and unfinished falls to the last branch; not upgrading
        // but finished opens home without finishing; otherwise otaState is returned as
        // "ota_upgrade_state" with RESULT_OK.
        if (isUpgrading() && (!isUpgradeCancellable() || isUpgradeFinished())) {
            // 正在升级的情况下
            showBackToHomeDialog();
        } else if (isUpgradeFinished()) {
            ActivityRouter.openUrl(this, "tuyaSmart://home");
        } else {
            L.d("BaseOtaUpdateActivity", "--- Back to previous page with ota state: " + otaState);
            Intent intent = new Intent();
            intent.putExtra("ota_upgrade_state", otaState);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }

    }

    public void sendUpgradeNotification() {
        // The push service is looked up by class name; when none is found no notification is
        // posted.
        PushCenterService service = (PushCenterService) ServiceManager.getInstance().findServiceByName(PushCenterService.class.getName());
        if (service != null) {
            NotificationBean bean = new NotificationBean();
            bean.setContent(getResources().getString(R.string.ty_ota_ble_push_content));
            bean.setTitle(getResources().getString(R.string.ty_ota_ble_push_title));
            bean.setId(notificationId);
            // The notification's intent targets this same activity class with MAIN and LAUNCHER.
            Intent intent = new Intent(this, this.getClass());
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            bean.setIntent(intent);

            service.showNotificaion(bean);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (!TextUtils.isEmpty(deviceId)) {
            DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceId);
            if (bean == null) {
                return;
            }
            // Posts only for the device kinds that use the circular bar and only while otaState is
            // 1; the bean is re-read and a missing bean skips the check.
            if ((bean.isBleMesh() && !bean.isSigMeshWifi()) || bean.getAbility() == 5) {
                if (isUpgrading()) {
                    sendUpgradeNotification();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears any notification posted from onStop under the shared id.
        notificationManager.cancel(notificationId);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public String getPageName() {
        return "BaseOtaUpdateActivity";
    }

    public static void applyStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // 取消设置Window半透明的Flag
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 设置Window需要填充状态栏
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // setStatusBarColor exists only from API 21, so older devices get just the window flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(color);
        }
        // Resetting visibility to 0 drops every system UI flag set on the decor view earlier.
        window.getDecorView().setSystemUiVisibility(0);
        // The first child of the content frame stops fitting system windows and insets are
        // requested again so the change applies now; a frame with no child is left alone.
        ViewGroup contentView = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
        View childView = contentView.getChildAt(0);
        if (childView != null) {
            ViewCompat.setFitsSystemWindows(childView, false);
            ViewCompat.requestApplyInsets(childView);
        }
    }
}
