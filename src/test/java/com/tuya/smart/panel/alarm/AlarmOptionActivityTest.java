package com.tuya.smart.panel.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;

import com.tuya.smart.panel.alarm.activity.AlarmOptionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class AlarmOptionActivityTest {

    private static Activity open(String mode, String value, ArrayList<String> range) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlarmOptionActivity.class)
                .putExtra("mode", mode).putExtra("extra_choose_day_mode", value)
                .putStringArrayListExtra("EXTRA_ITEM_RANGE_VALUE", range);
        return Robolectric.buildActivity(AlarmOptionActivity.class, intent).setup().get();
    }

    private static void click(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.lv_choose_clock_day);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void pickedRepeatDaysGoBackToTheTimerOnBack() {
        Activity screen = open("mode_choose_day", "0111110", null);

        click(screen, 0);
        click(screen, 5);
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        ShadowActivity shadow = Shadows.shadowOf(screen);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("1111100", shadow.getResultIntent().getStringExtra("extra_choose_day_mode"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aRangeValuePickIsReturnedByItsIndex() {
        Activity screen = open("mode_on_off", "0", new ArrayList<>(Arrays.asList("off", "on", "auto")));
        ListView list = screen.findViewById(R.id.lv_choose_clock_day);
        assertEquals("auto", list.getAdapter().getItem(2));

        click(screen, 2);

        assertEquals("2", Shadows.shadowOf(screen).getResultIntent().getStringExtra("extra_choose_day_mode"));
        assertTrue(screen.isFinishing());
    }
}
