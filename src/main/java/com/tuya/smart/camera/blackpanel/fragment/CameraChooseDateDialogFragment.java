/*
 * Dialog that shows the cruise-time layout but wires nothing to it. The layout id is set just
 * before the base class builds the view. The view-setup hook is left empty, so no widget gets
 * listeners or data.
 */
package com.tuya.smart.camera.blackpanel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.camera.uiview.dialog.BaseDialog;
import com.tuya.smart.camera.uiview.dialog.ViewHolder;

import unnamed.R;

@Deprecated
public class CameraChooseDateDialogFragment extends BaseDialog {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setLayoutId(R.layout.camera_fragment_cruise_time);
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    /**
     * 初始化view
     *
     * @param holder
     * @param activity
     */
    @Override
    public void convertView(ViewHolder holder, BaseDialog activity) {


    }

}
