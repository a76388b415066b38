package com.tuya.smart.mistbase.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;

import unnamed.ActivityType;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class MistReactPageFragmentTest {

    public static class GreetingFragment extends MistReactPageFragment {
        @Override
        protected HashMap<String, Object> createTemplateParams() {
            HashMap<String, Object> params = new HashMap<>();
            params.put("who", "Bo");
            return params;
        }
    }

    @Test
    public void embeddedFragmentRendersItsTemplateWithItsParams() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActivityType.getInstance();
        Files.write(new File(host.getDir("tuya_dev_templates", Context.MODE_PRIVATE), "greeting").toPath(),
                "{\"layout\":{\"type\":\"text\",\"style\":{\"text\":\"Hi ${who}\"}}}".getBytes(StandardCharsets.UTF_8));
        GreetingFragment fragment = new GreetingFragment();
        Bundle args = new Bundle();
        args.putString("arg_mist_template_name", "greeting");
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        ViewGroup content = fragment.getView().findViewById(R.id.main_content);
        for (int i = 0; i < 300 && content.getChildCount() == 0; i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Hi Bo", ((TextView) content.getChildAt(0)).getText().toString());
    }
}
