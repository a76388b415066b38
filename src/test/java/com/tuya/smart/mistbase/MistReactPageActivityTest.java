package com.tuya.smart.mistbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.android.mist.flex.node.container.MistContainerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class MistReactPageActivityTest {

    static final String TEMPLATE = "{\"layout\":{\"type\":\"container\",\"style\":{\"direction\":\"vertical\",\"padding\":\"10\"},"
            + "\"children\":[{\"type\":\"text\",\"style\":{\"text\":\"Hello ${name}\",\"height\":\"40\"}},"
            + "{\"style\":{\"width\":\"50%\",\"height\":\"30\",\"background-color\":\"#ff0000\"}}]}}";

    static MistReactPageActivity open(String templateId, HashMap<String, Object> data) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Files.write(new File(app.getDir("tuya_dev_templates", Context.MODE_PRIVATE), "card").toPath(), TEMPLATE.getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent(app, MistReactPageActivity.class)
                .putExtra("_template_id_", templateId)
                .putExtra("_template_data_", data)
                .putExtra("_scroll_", false)
                .putExtra("_needlogin_", false);
        MistReactPageActivity page = Robolectric.buildActivity(MistReactPageActivity.class, intent).setup().get();
        ViewGroup content = page.findViewById(R.id.main_content);
        for (int i = 0; i < 200 && content.getChildCount() == 0 && page.loadTask.getStatus() != android.os.AsyncTask.Status.FINISHED; i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void templatePageRendersTheTemplateWithItsDataAndComputedSizes() throws Exception {
        HashMap<String, Object> data = new HashMap<>();
        data.put("name", "Ann");
        MistReactPageActivity page = open("card", data);

        ViewGroup content = page.findViewById(R.id.main_content);
        MistContainerView root = (MistContainerView) content.getChildAt(0);
        assertNotNull(root);
        float density = page.getResources().getDisplayMetrics().density;
        int screenWidth = page.getResources().getDisplayMetrics().widthPixels;
        assertEquals(screenWidth, root.getLayoutParams().width);
        assertEquals("Hello Ann", ((TextView) root.getChildAt(0)).getText().toString());

        View box = root.getChildAt(1);
        MistContainerView.LayoutParams lp = (MistContainerView.LayoutParams) box.getLayoutParams();
        assertEquals((int) Math.ceil((screenWidth / density - 20) / 2 * density), lp.width);
        assertEquals((int) Math.ceil(30 * density), lp.height);
        assertEquals((int) Math.ceil(10 * density), lp.x);
        assertEquals((int) Math.ceil(50 * density), lp.y);
        assertEquals((int) Math.ceil(90 * density), root.getLayoutParams().height);
    }
}
