package com.tuya.smart.control;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.SharedSteps.switchDevice;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.control.activity.DevMultiLinkActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class MultiControlSwitchTest {

    private static void addSwitchDevice(String devId, String... dpIds) {
        TuyaHomeSdk.getDataInstance().addDeviceBean(switchDevice(devId, dpIds));
    }

    /** The rows below the switch's own row on the page in view, as "device · switch". */
    private static String followers(Activity screen) {
        ViewPager below = screen.findViewById(R.id.panel_current_switch_item);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < below.getChildCount(); i++) {
            RecyclerView list = below.getChildAt(i).findViewById(R.id.rv_panel_switch_followers);
            if (below.getChildAt(i).getLeft() == below.getScrollX()) {
                list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1000, 3000);
                for (int r = 1; r < list.getChildCount(); r++) {
                    text.append(visibleText(list.getChildAt(r)));
                }
            }
        }
        return text.toString();
    }

    static String visibleText(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String child = visibleText(((ViewGroup) view).getChildAt(i));
            if (!child.isEmpty()) {
                text.append(text.length() == 0 ? "" : " · ").append(child);
            }
        }
        return text.toString();
    }

    @Test
    public void eachSwitchOfTheDeviceShowsTheSwitchesThatFollowIt() {
        TuyaHomeSdk.getUserInstance().loginSuccess(new User());
        addSwitchDevice("dual", "1", "2");
        TuyaHomeSdk.getDataInstance().getDeviceBean("dual").dpName = new HashMap<>(Map.of("1", "Left"));
        addSwitchDevice("stair", "1");
        TuyaHomeSdk.getDeviceMultiControlInstance().linkSwitches("dual", "2", "stair", "1", new IResultCallback() {
            @Override
            public void onError(String code, String error) {
            }

            @Override
            public void onSuccess() {
            }
        });

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DevMultiLinkActivity.start(host, "dual");
        DevMultiLinkActivity screen = Robolectric.buildActivity(DevMultiLinkActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        TextView current = screen.findViewById(R.id.tv_panel_multi_switch_tv);
        assertEquals("Left", current.getText().toString());
        assertEquals("", followers(screen));

        ((ViewPager) screen.findViewById(R.id.panel_choose_switch)).setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();

        assertEquals("switch_2", current.getText().toString());
        assertEquals("stair · switch_1", followers(screen));
    }
}
