/*
 * A FrameLayout wrapping the cloud video operation bar, which switches between a download mode and
 * a delete mode by toggling three inner rows. init inflates the layout, keeps references to the
 * delete-today, download and delete-selected rows, and then adds the inflated view as its child.
 * showDownloadView and showDeleteView set all three rows on each call, so the result never depends
 * on the previous mode.
 */
package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tuya.smart.camera.uiview.R;

public class CameraCloudVideoOpera extends FrameLayout {
    private View mCloudOperaLayout;
    private LinearLayout cloudDeleteToday;
    private LinearLayout cloudDownload;
    private LinearLayout cloudDeleteSelect;

    public CameraCloudVideoOpera(Context context) {
        super(context);
        init(context);
    }

    public CameraCloudVideoOpera(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CameraCloudVideoOpera(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The layout is inflated without a parent, so the attributes on its root are not applied.
        // addView then gives it this FrameLayout's default layout parameters.
        mCloudOperaLayout = mInflater
                .inflate(R.layout.video_cloud_newui_opera_layout, null);
        cloudDeleteToday = (LinearLayout) mCloudOperaLayout.findViewById(R.id.ll_cloud_delete_today);
        cloudDownload = (LinearLayout) mCloudOperaLayout.findViewById(R.id.ll_cloud_download);
        cloudDeleteSelect = (LinearLayout) mCloudOperaLayout.findViewById(R.id.ll_cloud_delete_select);
        addView(mCloudOperaLayout);
    }

    public View getChildView(int id) {
        return mCloudOperaLayout.findViewById(id);
    }

    public void showDownloadView() {
        cloudDeleteToday.setVisibility(GONE);
        cloudDownload.setVisibility(VISIBLE);
        cloudDeleteSelect.setVisibility(GONE);
    }

    /**
     * Delete mode shows both delete rows together and hides the download row.
     */
    public void showDeleteView() {
        cloudDeleteToday.setVisibility(VISIBLE);
        cloudDownload.setVisibility(GONE);
        cloudDeleteSelect.setVisibility(VISIBLE);
    }
}
