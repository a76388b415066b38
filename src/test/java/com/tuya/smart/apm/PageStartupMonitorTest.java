package com.tuya.smart.apm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tuya.smart.apm.core.ApmMonitor;
import com.tuya.smart.apm.inject.PageInject;
import com.tuya.smart.apm.page.ActivityStartupInfo;
import com.tuya.smart.apm.page.FragmentStartupInfo;
import com.tuya.smart.apm.page.IPageStartupCallback;
import com.tuya.smart.apm.page.PageStartupMonitorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PageStartupMonitorTest {

    public static class FirstActivity extends Activity {
    }

    public static class PageFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new View(inflater.getContext());
        }
    }

    @Test
    public void nextActivityIsReportedAfterItsFirstFrameAndAHiddenFragmentOnceShown() {
        List<ActivityStartupInfo> activities = new ArrayList<>();
        List<FragmentStartupInfo> fragments = new ArrayList<>();
        IPageStartupCallback callback = new IPageStartupCallback() {
            @Override
            public void onReportActivityStartup(ActivityStartupInfo info) {
                activities.add(info);
            }

            @Override
            public void onReportFragmentStartup(FragmentStartupInfo info) {
                fragments.add(info);
            }
        };
        ApmMonitor.Companion.getInstance().start(RuntimeEnvironment.getApplication());
        PageStartupMonitorManager.registerPageStartupInfoCallback(callback);
        try {
            ActivityController<FirstActivity> first = Robolectric.buildActivity(FirstActivity.class).setup();
            shadowOf(Looper.getMainLooper()).idle();
            first.pause();
            FragmentActivity second = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();

            ActivityStartupInfo info = activities.get(activities.size() - 1);
            assertEquals(FirstActivity.class.getName(), info.getPreviousActivity());
            assertEquals("FragmentActivity", info.getSimpleCurrentActivity());
            assertEquals(info.getTotalCost(), info.getPauseCost() + info.getOtherCost() + info.getLaunchCost() + info.getRenderCost());

            PageFragment fragment = new PageFragment();
            fragment.setUserVisibleHint(false);
            second.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "page").commitNow();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(fragments.isEmpty());
            PageInject.setFragmentUserVisibleHint(fragment, true);
            assertEquals("page", fragments.get(0).getFragmentTag());
            assertEquals("FragmentActivity", fragments.get(0).getSimpleAttachedActivity());
            assertTrue(PageStartupMonitorManager.getPageStartupInfoHistory().contains(fragments.get(0)));
        } finally {
            PageStartupMonitorManager.unRegisterPageStartupInfoCallback(callback);
        }
    }
}
