package com.tuya.smart.mistbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.android.mist.core.internal.TemplateSystem;
import com.tuya.android.mist.flex.node.container.MistContainerView;
import com.tuya.android.mist.flex.node.scroll.MistHorizonScroll;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class MistReactPageActivityTest {

    static final String TEMPLATE = "{\"layout\":{\"type\":\"container\",\"style\":{\"direction\":\"vertical\",\"padding\":\"10\"},"
            + "\"children\":[{\"type\":\"text\",\"style\":{\"text\":\"Hello ${name}\",\"height\":\"40\"}},"
            + "{\"style\":{\"width\":\"50%\",\"height\":\"30\",\"background-color\":\"#ff0000\"}}]}}";

    static ActivityController<MistReactPageActivity> controller;
    static final List<ActivityController<MistReactPageActivity>> opened = new ArrayList<>();

    @After
    public void closePages() {
        closeOpened();
    }

    /** Closes the pages that open() opened, so that their template-update receivers go with them. */
    public static void closeOpened() {
        for (ActivityController<MistReactPageActivity> page : opened) {
            if (!page.get().isDestroyed()) {
                page.pause().stop().destroy();
            }
        }
        opened.clear();
    }

    /** Puts the template in the app's template folder and opens the page on it. */
    public static MistReactPageActivity open(String templateId, String template, HashMap<String, Object> data) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        if (template != null) {
            Files.write(new File(app.getDir("tuya_dev_templates", Context.MODE_PRIVATE), templateId).toPath(), template.getBytes(StandardCharsets.UTF_8));
        }
        Intent intent = new Intent(app, MistReactPageActivity.class)
                .putExtra("_template_id_", templateId)
                .putExtra("_template_data_", data)
                .putExtra("_scroll_", false)
                .putExtra("_needlogin_", false);
        controller = Robolectric.buildActivity(MistReactPageActivity.class, intent).setup();
        opened.add(controller);
        MistReactPageActivity page = controller.get();
        await(page);
        return page;
    }

    /** Lets the page's background load finish and its result reach the screen. */
    static void await(MistReactPageActivity page) throws InterruptedException {
        for (int i = 0; i < 300 && page.loadTask.getStatus() != AsyncTask.Status.FINISHED; i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void templatePageRendersTheTemplateWithItsDataAndComputedSizes() throws Exception {
        HashMap<String, Object> data = new HashMap<>();
        data.put("name", "Ann");
        MistReactPageActivity page = open("card", TEMPLATE, data);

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

    @Test
    public void updateBroadcastForThePageTemplateRendersTheNewTemplate() throws Exception {
        MistReactPageActivity page = open("card", TEMPLATE, new HashMap<>());
        Files.write(new File(page.getDir("tuya_dev_templates", Context.MODE_PRIVATE), "card").toPath(),
                "{\"layout\":{\"type\":\"text\",\"style\":{\"text\":\"new ${title}\"}}}".getBytes(StandardCharsets.UTF_8));

        LocalBroadcastManager.getInstance(page).sendBroadcastSync(new Intent("com.tuya.mist.update").putExtra("template_name", "other"));
        await(page);
        assertTrue(((ViewGroup) page.findViewById(R.id.main_content)).getChildAt(0) instanceof MistContainerView);

        LocalBroadcastManager.getInstance(page).sendBroadcastSync(new Intent("com.tuya.mist.update").putExtra("template_name", "card"));
        await(page);
        TextView text = (TextView) ((ViewGroup) page.findViewById(R.id.main_content)).getChildAt(0);
        assertEquals("new ", text.getText().toString());
    }

    @Test
    public void missingTemplateShowsFailureAndClosingThePageDropsItsTemplates() throws Exception {
        MistReactPageActivity page = open("absent", null, new HashMap<>());
        assertEquals("Failure!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ViewGroup) page.findViewById(R.id.main_content)).getChildCount());

        open("closed", TEMPLATE, new HashMap<>());
        assertNotNull(TemplateSystem.getInstance().fetchInitializedModel("closed", null));
        controller.pause().stop().destroy();
        assertNull(TemplateSystem.getInstance().fetchInitializedModel("closed", null));
    }

    @Test
    public void updateStateTapsKeepCountingAndThePageIsLaidOut() throws Exception {
        MistReactPageActivity page = open("taps", "{\"state\":{\"n\":0},\"layout\":{\"type\":\"container\",\"style\":{\"direction\":\"vertical\"},\"children\":["
                + "{\"type\":\"text\",\"style\":{\"text\":\"Taps: ${state.n}\",\"height\":\"40\"}},"
                + "{\"type\":\"button\",\"style\":{\"title\":\"Tap\",\"height\":\"40\"},\"on-tap\":{\"updateState\":{\"n\":\"${state.n + 1}\"}}}]}}", new HashMap<>());
        ViewGroup root = (ViewGroup) ((ViewGroup) page.findViewById(R.id.main_content)).getChildAt(0);
        for (int i = 1; i <= 2; i++) {
            root.getChildAt(1).performClick();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Taps: " + i, ((TextView) root.getChildAt(0)).getText().toString());
        }
        assertEquals(root.getLayoutParams().height, root.getHeight());
    }

    @Test
    public void horizontalScrollContentIsAsWideAsItsItemsAndScrollsToTheLast() throws Exception {
        MistReactPageActivity page = open("strip", "{\"layout\":{\"type\":\"container\",\"children\":[{\"type\":\"scroll\","
                + "\"style\":{\"width\":\"300\",\"height\":\"40\",\"padding\":\"10\"},\"children\":["
                + "{\"style\":{\"width\":\"200\"}},{\"style\":{\"width\":\"200\"}},{\"style\":{\"width\":\"200\"}}]}]}}", new HashMap<>());
        float density = page.getResources().getDisplayMetrics().density;
        MistHorizonScroll scroll = (MistHorizonScroll) ((ViewGroup) ((ViewGroup) page.findViewById(R.id.main_content)).getChildAt(0)).getChildAt(0);
        ViewGroup content = (ViewGroup) scroll.getChildAt(0);
        assertEquals((int) Math.ceil(620 * density), content.getWidth());
        assertEquals((int) Math.ceil(410 * density), content.getChildAt(2).getLeft());
        assertEquals((int) Math.ceil(200 * density), content.getChildAt(2).getWidth());
        scroll.scrollTo(content.getWidth(), 0);
        assertEquals(content.getWidth() - scroll.getWidth(), scroll.getScrollX());
    }
}
