package com.tuya.smart.mistbase;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.android.mist.flex.MistItemEventsTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import unnamed.R;

/**
 * A template's openPage action opens a template page on the template it names, with its title and data.
 */
@RunWith(RobolectricTestRunner.class)
public class MistOpenPageTest {

    @After
    public void closePages() {
        MistReactPageActivityTest.closeOpened();
    }

    @Test
    public void openPageActionOpensTheNamedTemplateWithItsData() throws Exception {
        Files.write(new File(RuntimeEnvironment.getApplication().getDir("tuya_dev_templates", 0), "detail").toPath(),
                "{\"layout\":{\"type\":\"text\",\"style\":{\"text\":\"${title}: ${room}\"}}}".getBytes(StandardCharsets.UTF_8));
        ViewGroup root = MistItemEventsTest.render("{\"layout\":{\"type\":\"container\",\"children\":["
                + "{\"type\":\"button\",\"style\":{\"title\":\"Open\"},\"on-tap\":{\"openPage\":"
                + "{\"name\":\"Kitchen\",\"info\":\"detail\",\"scroll\":false,\"data\":{\"room\":\"K1\"}}}}]}}");
        root.getChildAt(0).performClick();

        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MistReactPageActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MistReactPageActivity> controller = Robolectric.buildActivity(MistReactPageActivity.class, next.putExtra("_needlogin_", false)).setup();
        MistReactPageActivityTest.opened.add(controller);
        MistReactPageActivity page = controller.get();
        MistReactPageActivityTest.await(page);
        TextView text = (TextView) ((ViewGroup) page.findViewById(R.id.main_content)).getChildAt(0);
        assertEquals("Kitchen: K1", text.getText().toString());
    }
}
