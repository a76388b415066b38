package com.tuya.smart.camera.blackpanel.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class MenuPopUtilTest {

    @Test
    public void theOverflowMenuOffersWhatThePanelAllowsAndReportsTheChoice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> chosen = new ArrayList<>();
        new MenuPopUtil().showMenu(activity, activity.getWindow().getDecorView(), false, true, new MenuPopUtil.MenuItemCallback() {
            @Override
            public void onReviewClick() {
                chosen.add("review");
            }

            @Override
            public void onMessageClick() {
                chosen.add("message");
            }

            @Override
            public void onSettingClick() {
                chosen.add("setting");
            }

            @Override
            public void onPhotoClick() {
                chosen.add("photo");
            }

            @Override
            public void onPrivacyClick() {
                chosen.add("privacy");
            }

            @Override
            public void onMultiSettingClick() {
                chosen.add("multi");
            }
        });
        PopupWindow popup = Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow();
        View menu = popup.getContentView();
        assertEquals(View.GONE, menu.findViewById(R.id.menu_privacy_tv).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.menu_set_multi).getVisibility());

        menu.findViewById(R.id.menu_set_tv).performClick();

        assertEquals(List.of("setting"), chosen);
        assertFalse(popup.isShowing());
    }
}
