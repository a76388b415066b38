package com.tuya.android.mist.flex;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.android.mist.flex.node.paging.PagingView;
import com.tuya.smart.mistbase.MistReactPageActivity;
import com.tuya.smart.mistbase.MistReactPageActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import unnamed.R;

/**
 * Template events on a rendered page: actions run through the item's controller.
 */
@RunWith(RobolectricTestRunner.class)
public class MistItemEventsTest {

    @After
    public void closePages() {
        MistReactPageActivityTest.closeOpened();
    }

    public static ViewGroup render(String template) throws Exception {
        MistReactPageActivity page = MistReactPageActivityTest.open("card", template, new HashMap<>());
        return (ViewGroup) ((ViewGroup) page.findViewById(R.id.main_content)).getChildAt(0);
    }

    @Test
    public void tapUpdatesTheStateAndTheTextIsRenderedAgain() throws Exception {
        ViewGroup root = render("{\"state\":{\"count\":1},\"layout\":{\"type\":\"container\",\"children\":["
                + "{\"type\":\"text\",\"style\":{\"text\":\"count ${state.count}\"},"
                + "\"on-tap\":{\"updateState\":{\"count\":\"${state.count + 1}\"}}}]}}");
        TextView text = (TextView) root.getChildAt(0);
        assertEquals("count 1", text.getText().toString());

        text.performClick();
        assertEquals("count 2", ((TextView) root.getChildAt(0)).getText().toString());
        ((TextView) root.getChildAt(0)).performClick();
        assertEquals("count 3", ((TextView) root.getChildAt(0)).getText().toString());
    }

    @Test
    public void onceEventFiresOneTimeAndAlertShowsItsText() throws Exception {
        ViewGroup root = render("{\"layout\":{\"type\":\"container\",\"children\":["
                + "{\"type\":\"button\",\"style\":{\"title\":\"Go\"},\"on-tap-once\":{\"alert\":\"hi ${_platform_}\"}}]}}");
        root.getChildAt(0).performClick();
        assertEquals("hi Android", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        root.getChildAt(0).performClick();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void textFieldChangeAndPageSwitchFireTheirEvents() throws Exception {
        ViewGroup root = render("{\"layout\":{\"type\":\"container\",\"style\":{\"direction\":\"vertical\"},\"children\":["
                + "{\"type\":\"textfield\",\"style\":{\"height\":\"30\",\"on-change\":{\"alert\":\"changed\"}}},"
                + "{\"type\":\"paging\",\"style\":{\"height\":\"100\"},\"on-switch\":{\"alert\":\"switched\"},"
                + "\"children\":[{\"type\":\"text\",\"style\":{\"text\":\"one\"}},{\"type\":\"text\",\"style\":{\"text\":\"two\"}}]}]}}");
        ((TextView) root.getChildAt(0)).setText("Ann");
        assertEquals("changed", ShadowToast.getTextOfLatestToast());

        ((PagingView) root.getChildAt(1)).getPager().scrollToPosition(1);
        assertEquals("switched", ShadowToast.getTextOfLatestToast());
    }
}
