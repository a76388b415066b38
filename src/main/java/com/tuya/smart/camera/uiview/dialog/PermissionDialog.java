/*
 * Shows a full-screen permission prompt with one row for the microphone and one for storage.
 * Tapping a row requests that permission, or opens the system settings when a stored flag says it
 * was asked before and no rationale can be shown. permissionChecker reads the current grant state
 * and sets icons, backgrounds and enabled flags. It enables the next button only when both
 * permissions are granted. The back key is consumed, so the dialog closes only through dismiss.
 */
package com.tuya.smart.camera.uiview.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.camera.uiview.R;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import unnamed.AppContextHolder;
import unnamed.PermissionSettingsOpener;
import unnamed.DeviceConfigReader;
import unnamed.PermissionHelper;

public class PermissionDialog extends BaseDialog {
    /**
     * Holds whichever instance getInstance created last.
     */
    private static PermissionDialog mFragment;
    private TextView mTvSkip;
    private ImageView mIvPermissionMicro;
    private ImageView mIvPermissionStorage;
    private RelativeLayout mRvMicroPermission;
    private RelativeLayout mRvStoragePermission;
    private ImageView mIvNext;
    private DialogInterface.OnDismissListener mOnDismissListener;
    /**
     * One listener serves the skip text, the next button and both rows, telling them apart by view
     * id.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ViewTrackerAgent.onClick(v);
            if (R.id.tv_permission_skip == v.getId()) {
                // When every permission in PERMISSIONS is already granted, skipping first asks for
                // confirmation and dismisses only on confirm. Otherwise it dismisses at once.
                if (PermissionHelper.hasAllPermissions(getContext(), PermissionHelper.PERMISSIONS)) {
                    FamilyDialogUtils.showConfirmDialog(getContext(), getString(R.string.ipc_permission_skip_dialog), "", new FamilyDialogUtils.ConfirmAndCancelListener() {
                        @Override
                        public void onConfirmClick() {
                            PermissionDialog.this.dismiss();
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
                } else {
                    PermissionDialog.this.dismiss();
                }

            } else if (R.id.iv_permission_next == v.getId()) {
                // This listener is attached to the next button only when both permissions are
                // granted, by permissionChecker.
                if(!PermissionHelper.hasAllPermissions(getContext(), PermissionHelper.PERMISSIONS)) {
                    PermissionDialog.this.dismiss();
                }
            } else if (R.id.rv_storage_permission == v.getId()) {
                // The stored flag picks the path. An unset flag means a direct request. A set flag
                // with a rationale available requests again, and a set flag without one sends the
                // user to the settings screen. Storage uses request code 10.
                if (!sharedPreferencesUtil.getBoolean("storage_permisson", false)) {
                    PermissionHelper.requestPermission(PermissionDialog.this.getContext(), PermissionHelper.PERMISSIONS[1], 10, R.string.pps_open_storage);
                } else {
                    if (PermissionHelper.shouldShowRationale(getActivity(), PermissionHelper.PERMISSIONS[1])) {
                        PermissionHelper.requestPermission(PermissionDialog.this.getContext(), PermissionHelper.PERMISSIONS[1], 10, R.string.pps_open_storage);
                    } else {
                        PermissionSettingsOpener.openPermissionSettings();
                    }
                }

            } else if (R.id.rv_micro_permission == v.getId()) {
                // Same decision as the storage row, using the audio flag, PERMISSIONS[0] and
                // request code 11.
                if (!sharedPreferencesUtil.getBoolean("audio_permisson", false)) {
                    PermissionHelper.requestPermission(PermissionDialog.this.getContext(), PermissionHelper.PERMISSIONS[0], 11, R.string.pps_open_recording);
                } else {
                    if (PermissionHelper.shouldShowRationale(getActivity(), PermissionHelper.PERMISSIONS[0])) {
                        PermissionHelper.requestPermission(PermissionDialog.this.getContext(), PermissionHelper.PERMISSIONS[0], 11, R.string.pps_open_recording);
                    } else {
                        PermissionSettingsOpener.openPermissionSettings();
                    }
                }
            }
        }
    };

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.mOnDismissListener = onDismissListener;
    }

    /**
     * Created in onCreate; the click handler and permissionChecker dereference it, so they rely on
     * onCreate having run.
     */
    DeviceConfigReader sharedPreferencesUtil;

    /**
     * Each call builds a new instance with the device id in its arguments and overwrites the
     * static field.
     */
    public static PermissionDialog getInstance(String deviceId) {
        mFragment = new PermissionDialog();
        Bundle bundle = new Bundle();
        bundle.putString("deviceId", deviceId);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate so the permission style replaces the base dialog style.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.permissionDialog);
        sharedPreferencesUtil = new DeviceConfigReader(AppContextHolder.getContext(), "ipc_permission");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout id must be set before the base inflation. convertView runs inside the super
        // call, so mTvSkip is already bound when the skip listener is attached.
        setLayoutId(R.layout.camera_permission_dialog);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mTvSkip.setOnClickListener(mOnClickListener);
        return view;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        mTvSkip = (TextView) holder.getView(R.id.tv_permission_skip);
        mIvPermissionMicro = (ImageView) holder.getView(R.id.iv_permission_micro);
        mIvPermissionStorage = (ImageView) holder.getView(R.id.iv_permission_storage);
        mRvMicroPermission = (RelativeLayout) holder.getView(R.id.rv_micro_permission);
        mRvStoragePermission = (RelativeLayout) holder.getView(R.id.rv_storage_permission);
        // The rows get their click listener here, but the next button gets one only through
        // permissionChecker.
        mRvMicroPermission.setOnClickListener(mOnClickListener);
        mRvStoragePermission.setOnClickListener(mOnClickListener);
        mIvNext = (ImageView) holder.getView(R.id.iv_permission_next);

        // An external listener can customise the bound views before the initial permission state
        // is drawn.
        if (mViewConvertListener != null) {
            mViewConvertListener.convertView(holder, dialog);
        }
        permissionChecker();
    }

    /**
     * Public so it can be called again to refresh the rows, for example after a permission result.
     * It does nothing while getDialog() is null.
     */
    public void permissionChecker() {
        if (getDialog() != null) {
            int audioPermission = PermissionHelper.checkPermission(getContext(), PermissionHelper.PERMISSIONS[0]);
            // 0 and -1 are compared as PackageManager's granted and denied values. Any other
            // result leaves the row as the layout drew it.
            if (audioPermission == 0) {
                mIvPermissionMicro.setImageResource(R.drawable.camera_permission_success);
                mRvMicroPermission.setBackgroundResource(R.drawable.camera_permission_unable_bg);
                mRvMicroPermission.setEnabled(false);
            } else if (audioPermission == -1) {
                mRvMicroPermission.setEnabled(true);
                if (!sharedPreferencesUtil.getBoolean("audio_permisson", false)) {
                    mIvPermissionMicro.setImageResource(R.drawable.camera_permission_microphone);
                    mRvMicroPermission.setBackgroundResource(R.drawable.camera_permission_enable_bg);
                } else {
                    if (PermissionHelper.shouldShowRationale(getActivity(), PermissionHelper.PERMISSIONS[0])) {
                        mIvPermissionMicro.setImageResource(R.drawable.camera_permission_microphone);
                        mRvMicroPermission.setBackgroundResource(R.drawable.camera_permission_enable_bg);
                    } else {
                        mIvPermissionMicro.setImageResource(R.drawable.camera_permission_failure);
                        mRvMicroPermission.setBackgroundResource(R.drawable.camera_permission_unable_bg);
                    }
                }
            }

            int storagePermission = PermissionHelper.checkPermission(getContext(), PermissionHelper.PERMISSIONS[1]);
            if (storagePermission == 0) {
                mIvPermissionStorage.setImageResource(R.drawable.camera_permission_success);
                mRvStoragePermission.setBackgroundResource(R.drawable.camera_permission_unable_bg);
                mRvStoragePermission.setEnabled(false);
            } else if (storagePermission == -1) {
                mRvStoragePermission.setEnabled(true);
                if (!sharedPreferencesUtil.getBoolean("storage_permisson", false)) {
                    mIvPermissionStorage.setImageResource(R.drawable.camera_permission_storage);
                    mRvStoragePermission.setBackgroundResource(R.drawable.camera_permission_enable_bg);
                } else {
                    if (PermissionHelper.shouldShowRationale(getActivity(), PermissionHelper.PERMISSIONS[1])) {
                        mIvPermissionStorage.setImageResource(R.drawable.camera_permission_storage);
                        mRvStoragePermission.setBackgroundResource(R.drawable.camera_permission_enable_bg);
                    } else {
                        mIvPermissionStorage.setImageResource(R.drawable.camera_permission_failure);
                        mRvStoragePermission.setBackgroundResource(R.drawable.camera_permission_unable_bg);
                    }
                }
            }

            // Only the both-granted case makes next usable. Otherwise the button is disabled,
            // loses its listener and is dimmed to 40% opacity.
            if (storagePermission == 0 && audioPermission == 0) {
                mIvNext.setEnabled(true);
                mIvNext.setAlpha(1.0f);
                mIvNext.setOnClickListener(mOnClickListener);
            } else {
                mIvNext.setEnabled(false);
                mIvNext.setOnClickListener(null);
                mIvNext.setAlpha(0.4f);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    /**
     * onActivityCreated has already run initParams with no size set, which gives full width and
     * wrap-content height. The attributes set here then replace that with a bottom-anchored window
     * that fills both width and height.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Returning true consumes both the down and the up event of the back key,
                        // so the dialog cannot be closed with it.
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            Window window = getDialog().getWindow();
            DisplayMetrics d = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(d);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }
}
