package com.tuya.smart.uispecs.component;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class AdaptiveItemViewTest {

    @Test
    public void textsThatDoNotFitTheRowAreStacked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdaptiveItemView row = new AdaptiveItemView(activity);
        activity.setContentView(row);

        row.setTexts("Name", "Lamp");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_short_title).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tv_long_title).getVisibility());

        String remark = "Turns on the hall lamp every evening at sunset and keeps it on until the last person goes to bed. "
                + "On weekdays it dims to a third at eleven, and on weekends it stays at full brightness until midnight. "
                + "When nobody is home it turns on and off at random hours so that the house looks lived in.";
        row.setTexts("Remark", remark);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, row.findViewById(R.id.tv_short_title).getVisibility());
        assertEquals(remark, ((TextView) row.findViewById(R.id.tv_long_subtitle)).getText().toString());
    }
}
