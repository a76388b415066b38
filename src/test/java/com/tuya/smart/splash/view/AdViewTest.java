package com.tuya.smart.splash.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class AdViewTest {

    @Test
    public void advertCountsDownAndTellsTapsAndTheEnd() {
        Fresco.initialize(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(new FrameLayout(activity));
        final List<String> heard = new ArrayList<>();
        AdView ad = new AdView(activity, 2, "https://ads.example.com/a.png", "https://ads.example.com/offer");
        ad.show(activity, new AdView.OnSplashViewActionListener() {
            @Override
            public void onSkip(boolean isClick) {
                heard.add("skip " + isClick);
            }

            @Override
            public void onImageClick(String clickUrl) {
                heard.add("open " + clickUrl);
            }
        });
        ad.findViewById(R.id.iv_ad_image).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("1", ((TextView) ad.findViewById(R.id.tv_duration_secends)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals("[open https://ads.example.com/offer, skip false]", heard.toString());
    }
}
