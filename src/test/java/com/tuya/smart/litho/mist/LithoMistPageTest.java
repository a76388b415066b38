package com.tuya.smart.litho.mist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.litho.ComponentHost;
import com.facebook.litho.LithoView;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ActivityType;

@RunWith(RobolectricTestRunner.class)
public class LithoMistPageTest {

    /** The Litho page as a program would subclass it: the app's engine set-up, its own toolbar above the template. */
    public static class Page extends MistReactPageActivity {
        Toolbar toolbar;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            ActivityType.getInstance();
            super.onCreate(savedInstanceState);
        }

        @Override
        public Toolbar getToolbar() {
            if (toolbar == null) {
                toolbar = new Toolbar(this);
            }
            return toolbar;
        }
    }

    static final String TEMPLATE = "{\"layout\":{\"style\":{\"direction\":\"vertical\",\"padding\":10},"
            + "\"children\":[{\"type\":\"text\",\"style\":{\"text\":\"Hello ${name} ${state.count}\",\"height\":40},"
            + "\"on-tap\":{\"updateState\":{\"count\":\"${state.count + 1}\"}}},"
            + "{\"repeat\":2,\"style\":{\"width\":\"50%\",\"height\":30,\"background-color\":\"#ff0000\"}},"
            + "{\"gone\":\"${name == 'Ann'}\",\"style\":{\"height\":99}}]},"
            + "\"state\":{\"count\":1}}";

    private final List<ActivityController<Page>> opened = new ArrayList<>();

    /** Closes the pages a test opened, so that their template-update receivers go with them. */
    @After
    public void closePages() {
        for (ActivityController<Page> page : opened) {
            page.pause().stop().destroy();
        }
    }

    private Page open(String templateId, String template, HashMap<String, Object> data) throws InterruptedException, java.io.IOException {
        Context app = RuntimeEnvironment.getApplication();
        Files.write(new File(app.getDir("tuya_dev_templates", Context.MODE_PRIVATE), templateId).toPath(), template.getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent(app, Page.class).putExtra("_template_id_", templateId).putExtra("_template_data_", data);
        ActivityController<Page> controller = Robolectric.buildActivity(Page.class, intent).setup();
        opened.add(controller);
        Page page = controller.get();
        await(page);
        return page;
    }

    /** Lets the page's background load finish and its result reach the screen. */
    private static void await(Page page) throws InterruptedException {
        for (int i = 0; i < 300 && page.task.getStatus() != AsyncTask.Status.FINISHED; i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The template's root view: LithoView, scroll view, its content host, the root. */
    private static View templateView(Page page) {
        LithoView lithoView = (LithoView) page.root.getChildAt(page.root.getChildCount() - 1);
        return ((ViewGroup) ((ViewGroup) lithoView.getChildAt(0)).getChildAt(0)).getChildAt(0);
    }

    private static ViewGroup templateRoot(Page page) {
        return (ViewGroup) templateView(page);
    }

    @Test
    public void lithoPageRendersTheTemplateUnderItsToolbarWithComputedSizesAndTapUpdatesState() throws Exception {
        HashMap<String, Object> data = new HashMap<>();
        data.put("name", "Ann");
        Page page = open("litho_card", TEMPLATE, data);
        assertEquals(page.toolbar, page.root.getChildAt(0));

        ViewGroup root = templateRoot(page);
        float density = page.getResources().getDisplayMetrics().density;
        int screenWidth = page.getResources().getDisplayMetrics().widthPixels;
        TextView text = (TextView) root.getChildAt(0);
        assertEquals("Hello Ann 1", text.getText().toString());
        // the gone node is left out; the repeat gives two boxes
        assertEquals(3, root.getChildCount());
        assertEquals(screenWidth, root.getLayoutParams().width);
        assertEquals(Math.round((40 + 30 + 30 + 20) * density), root.getLayoutParams().height);
        View second = root.getChildAt(2);
        ComponentHost.LayoutParams box = (ComponentHost.LayoutParams) second.getLayoutParams();
        assertEquals(Math.round(screenWidth / 2f), box.width, 1);
        assertEquals(Math.round(30 * density), box.height);
        assertEquals(Math.round(10 * density), box.left);
        assertEquals(Math.round(80 * density), box.top);

        text.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        TextView updated = (TextView) templateRoot(page).getChildAt(0);
        assertNotNull(updated);
        assertEquals("Hello Ann 2", updated.getText().toString());
    }

    @Test
    public void updateBroadcastForThePageTemplateRendersTheNewTemplate() throws Exception {
        Page page = open("litho_live", "{\"layout\":{\"type\":\"text\",\"style\":{\"text\":\"one\"}}}", new HashMap<>());
        Files.write(new File(page.getDir("tuya_dev_templates", Context.MODE_PRIVATE), "litho_live").toPath(),
                "{\"layout\":{\"type\":\"text\",\"style\":{\"text\":\"two\"}}}".getBytes(StandardCharsets.UTF_8));

        LocalBroadcastManager.getInstance(page).sendBroadcastSync(new Intent("com.tuya.mist.update").putExtra("template_name", "other"));
        await(page);
        assertEquals("one", ((TextView) templateView(page)).getText().toString());

        LocalBroadcastManager.getInstance(page).sendBroadcastSync(new Intent("com.tuya.mist.update").putExtra("template_name", "litho_live"));
        await(page);
        assertEquals("two", ((TextView) templateView(page)).getText().toString());
    }

    @Test
    public void anUpdateReplacesTheTemplateViewInsteadOfAddingASecondOne() throws Exception {
        Page page = open("litho_once", "{\"layout\":{\"type\":\"text\",\"style\":{\"text\":\"one\"}}}", new HashMap<>());
        LocalBroadcastManager.getInstance(page).sendBroadcastSync(new Intent("com.tuya.mist.update").putExtra("template_name", "litho_once"));
        await(page);
        assertEquals(2, page.root.getChildCount());
    }
}
