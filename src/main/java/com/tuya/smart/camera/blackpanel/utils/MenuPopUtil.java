/*
 * Builds and shows the panel's popup menu. On each call showMenu inflates a fresh layout and wires
 * click listeners that dismiss the popup before calling the matching MenuItemCallback method. It
 * shows or hides the multi-view and privacy items by the two flags, then places the popup near the
 * top right of viewParent. The PopupWindow is kept in a field and created once, and later calls
 * only swap in the new content view.
 */
package com.tuya.smart.camera.blackpanel.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.camera.uiview.utils.DensityUtil;

import unnamed.R;

public class MenuPopUtil {

    /**
     * Receives menu choices, and each method runs after the popup has been dismissed.
     * onMultiSettingClick and onPrivacyClick are wired only when canSetZoom or canPrivate is true.
     */
    public interface MenuItemCallback{
        void onReviewClick();

        void onMessageClick();

        void onSettingClick();

        void onPhotoClick();

        void onPrivacyClick();

        void onMultiSettingClick();

    }

    /**
     * Created on the first showMenu call and reused after that. The listeners read this field when
     * clicked, and it is assigned before the popup is shown, so it is set by then.
     */
    private PopupWindow popupWindow;

    @SuppressLint({"ResourceAsColor", "RtlHardcoded"})
    public void showMenu(Context context, View viewParent, boolean canPrivate,boolean canSetZoom, MenuItemCallback menuItemCallback) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Assertions are normally off on Android, so a null inflater would fail on the next line
        // instead.
        assert layoutInflater != null;
        // Inflated with a null parent, so the size comes from the PopupWindow's WRAP_CONTENT
        // layout params.
        View contentView = layoutInflater.inflate(R.layout.camera_menu_cloud_platform, null);

        contentView.findViewById(R.id.menu_review_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Dismissing first means the menu is already closed when the callback runs, for
                // example if it opens another screen.
                popupWindow.dismiss();
                menuItemCallback.onReviewClick();
            }
        });

        contentView.findViewById(R.id.menu_message_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                popupWindow.dismiss();
                menuItemCallback.onMessageClick();

            }
        });

        contentView.findViewById(R.id.menu_photo_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                popupWindow.dismiss();
                menuItemCallback.onPhotoClick();
            }
        });

        contentView.findViewById(R.id.menu_set_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                popupWindow.dismiss();
                menuItemCallback.onSettingClick();
            }
        });


        // When canSetZoom is false the item is set to GONE and gets no listener on this freshly
        // inflated layout, so it cannot trigger onMultiSettingClick.
        if (canSetZoom) {
            contentView.findViewById(R.id.menu_set_multi).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.menu_set_multi).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    popupWindow.dismiss();
                    menuItemCallback.onMultiSettingClick();
                }
            });
        } else {
            contentView.findViewById(R.id.menu_set_multi).setVisibility(View.GONE);
        }

        // Works the same way as the multi-view item: the privacy item is visible and wired only
        // when canPrivate is true.
        if (canPrivate) {
            contentView.findViewById(R.id.menu_privacy_tv).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.menu_privacy_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    popupWindow.dismiss();
                    menuItemCallback.onPrivacyClick();
                }
            });
        } else {
            contentView.findViewById(R.id.menu_privacy_tv).setVisibility(View.GONE);
        }

        // The first call makes the window focusable and outside-touchable, so a tap outside closes
        // it. Later calls keep those settings and only replace the content.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
        } else {
            popupWindow.setContentView(contentView);
        }

        // dip2px turns dp into pixels, so the popup sits 5 dp from the right edge and 72 dp from
        // the top whatever the screen density.
        int marginEnd = DensityUtil.dip2px(5);
        int topMargin = DensityUtil.dip2px(72);
        popupWindow.showAtLocation(viewParent, Gravity.TOP | Gravity.RIGHT, marginEnd, topMargin);
    }
}
