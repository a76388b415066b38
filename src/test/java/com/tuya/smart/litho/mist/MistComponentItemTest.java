package com.tuya.smart.litho.mist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.GenericDraweeView;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.LithoView;
import com.tuya.android.mist.api.Env;
import com.tuya.android.mist.api.TemplateModel;
import com.tuya.android.mist.api.MistCore;
import com.tuya.android.mist.core.expression.ExpressionContext;
import com.tuya.android.mist.flex.template.TemplateObject;
import com.tuya.smart.litho.mist.component.MistHorizontalScrollComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import unnamed.ActivityType;

@RunWith(RobolectricTestRunner.class)
public class MistComponentItemTest {

    static final String TEMPLATE = "{\"layout\":{\"style\":{\"direction\":\"vertical\"},\"children\":["
            + "{\"type\":\"textfield\",\"style\":{\"placeholder\":\"Name\",\"height\":40},\"on-change\":{\"updateState\":\"\"}},"
            + "{\"type\":\"text\",\"class\":\"greeting\",\"style\":{\"text\":\"Hi ${state.changeText}\",\"height\":30}},"
            + "{\"type\":\"recycler\",\"style\":{\"direction\":\"vertical\"},"
            + "\"children\":[{\"repeat\":\"${rooms}\",\"type\":\"text\",\"style\":{\"text\":\"${_index_}: ${_item_}\",\"height\":25}}]}]},"
            + "\"styles\":{\"greeting\":{\"color\":\"#00ff00\",\"background-color\":\"#0000ff\"}}}";

    static final String CARD = "{\"layout\":{\"children\":["
            + "{\"type\":\"image\",\"style\":{\"image-url\":\"${icon}\",\"width\":40,\"height\":\"10%\"}},"
            + "{\"type\":\"button\",\"style\":{\"title\":\"Go\",\"flex-grow\":1},\"on-tap-once\":{\"alert\":\"hi ${name}\"}}]}}";

    private static MistComponentItem item(Activity activity, String templateId, String template, HashMap<String, Object> data) throws Exception {
        ActivityType.getInstance();
        Env env = new Env();
        env.packageName = activity.getPackageName();
        Files.write(new File(activity.getDir("tuya_dev_templates", Context.MODE_PRIVATE), templateId).toPath(), template.getBytes(StandardCharsets.UTF_8));
        TemplateModel model = new TemplateModel(templateId, "", null);
        assertTrue(MistCore.getInstance().downloadTemplate(activity, env, Collections.singletonList(model)));
        return MistComponentItem.createMistComponentItem(activity, model, env, data);
    }

    private static ViewGroup render(MistComponentItem item, Activity activity) {
        item.buildDisplayNode();
        LithoView view = item.render();
        activity.setContentView(view);
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 1000, view.getMeasuredHeight());
        // LithoView, scroll view, its content host, the template's root
        return (ViewGroup) ((ViewGroup) ((ViewGroup) view.getChildAt(0)).getChildAt(0)).getChildAt(0);
    }

    @Test
    public void templateItemBuildsTextFieldStyledTextAndListAndTypingUpdatesState() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, Object> data = new HashMap<>();
        data.put("rooms", Arrays.asList("Hall", "Kitchen"));
        MistComponentItem item = item(activity, "rooms", TEMPLATE, data);
        ViewGroup root = render(item, activity);
        float density = activity.getResources().getDisplayMetrics().density;

        EditText field = (EditText) root.getChildAt(0);
        assertEquals("Name", field.getHint().toString());
        TextView greeting = (TextView) root.getChildAt(1);
        assertEquals(0xff00ff00, greeting.getCurrentTextColor());
        assertEquals(0xff0000ff, ((ColorDrawable) greeting.getBackground()).getColor());
        assertEquals(Math.round(40 * density), greeting.getTop());
        ViewGroup list = (ViewGroup) root.getChildAt(2);
        assertEquals(2, list.getChildCount());
        assertEquals("1: Kitchen", ((TextView) list.getChildAt(1)).getText().toString());
        assertEquals(Math.round(25 * density), list.getChildAt(1).getTop());
        assertEquals(Math.round(50 * density), list.getHeight());

        field.setText("Bo");
        ViewGroup updated = (ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) item.render()).getChildAt(0)).getChildAt(0)).getChildAt(0);
        assertEquals("Hi Bo", ((TextView) updated.getChildAt(1)).getText().toString());
    }

    @Test
    public void imageTakesItsUrlAndScreenPercentSizeAndOnceTapAlertsOneTime() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, Object> data = new HashMap<>();
        data.put("icon", "http://127.0.0.1/icon.png");
        data.put("name", "Ann");
        ViewGroup root = render(item(activity, "card", CARD, data), activity);
        float density = activity.getResources().getDisplayMetrics().density;

        GenericDraweeView image = (GenericDraweeView) root.getChildAt(0);
        assertEquals(Math.round(40 * density), image.getWidth());
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels / 10, image.getHeight());
        assertTrue(image.getController() instanceof PipelineDraweeController);
        TextView button = (TextView) root.getChildAt(1);
        assertEquals("Go", button.getText().toString());
        assertEquals(1000 - Math.round(40 * density), button.getWidth());

        button.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hi Ann", ShadowToast.getTextOfLatestToast());
        button.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void tapWithAListOfActionsRunsEachOfThem() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup root = render(item(activity, "steps", "{\"layout\":{\"children\":[{\"type\":\"text\",\"style\":{\"text\":\"A\",\"height\":20}},"
                + "{\"type\":\"button\",\"style\":{\"title\":\"Go\",\"height\":20},\"on-tap\":[{\"alert\":\"one\"},{\"alert\":\"two\"}]}]}}", new HashMap<>()), activity);
        root.getChildAt(1).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("two", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void varsOfOneNodeDoNotReachItsSiblings() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, Object> data = new HashMap<>();
        data.put("name", "Ann");
        ViewGroup root = render(item(activity, "vars", "{\"layout\":{\"style\":{\"direction\":\"vertical\"},\"children\":["
                + "{\"vars\":{\"name\":\"Zed\"},\"type\":\"text\",\"style\":{\"text\":\"${name}\",\"height\":20}},"
                + "{\"type\":\"text\",\"style\":{\"text\":\"${name}\",\"height\":20}}]}}", data), activity);
        assertEquals("Zed", ((TextView) root.getChildAt(0)).getText().toString());
        assertEquals("Ann", ((TextView) root.getChildAt(1)).getText().toString());
    }

    @Test
    public void borderColorAloneDoesNotTakeAnEarlierNodesBorderWidth() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup root = render(item(activity, "borders", "{\"layout\":{\"style\":{\"direction\":\"vertical\"},\"children\":["
                + "{\"style\":{\"border-width\":5,\"border-color\":\"#00ff00\",\"height\":20}},"
                + "{\"style\":{\"border-color\":\"#ff0000\"}}]}}", new HashMap<>()), activity);
        assertEquals(0, root.getChildAt(1).getHeight());
    }

    @Test
    public void horizontalScrollTakesItsStyle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityType.getInstance();
        MistHorizontalScrollComponent.Builder builder = MistHorizontalScrollComponent.create(
                new MistComponentContext(activity, new ComponentContext(activity), new Env(), null), new ExpressionContext());
        TemplateObject style = new TemplateObject();
        style.put("background-color", "#0000ff");
        builder.parseNodeStyle(style);
        LithoView view = LithoView.create(activity, builder.build());
        assertEquals(0xff0000ff, ((ColorDrawable) view.getChildAt(0).getBackground()).getColor());
    }
}
