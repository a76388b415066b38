/*
 * Dialog with a close button and a configure-again button. Either button dismisses the dialog and
 * then calls the matching TimeOutDialogListener method if a listener is set. initView also picks a
 * light or dark error image depending on whether the theme color counts as light.
 */
package com.tuya.smart.netpool.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.tuya.android.tracker.core.ViewTrackerAgent;

import unnamed.BaseDialog;
import unnamed.R;
import unnamed.ThemeManager;

public class TimeOutDialog extends BaseDialog {

    public interface TimeOutDialogListener {
        void onClose();

        void onConfigAgain();
    }

    private ImageView errorImage;
    private TimeOutDialogListener listener;

    public TimeOutDialog(Context context) {
        super(context);
    }

    /**
     * The listener is optional; with none set, both buttons still close the dialog.
     */
    public void setListener(TimeOutDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void initView() {
        setContentView(R.layout.net_pool_dialog_timeout);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                // The dialog is dismissed before the callback runs, so the listener acts on an
                // already-closed dialog.
                dismiss();
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        findViewById(R.id.tv_config_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                dismiss();
                if (listener != null) {
                    listener.onConfigAgain();
                }
            }
        });
        errorImage = (ImageView) findViewById(R.id.iv_timeout);
        // A light theme color gets the light variant of the error image, and any other color gets
        // the dark variant.
        if (ThemeManager.ThemeColors.isLightColor(ThemeManager.ThemeColors.getThemeColor())) {
            errorImage.setImageResource(R.drawable.net_pool_wifi_error_light);
        } else {
            errorImage.setImageResource(R.drawable.net_pool_wifi_error_dark);
        }
    }
}
